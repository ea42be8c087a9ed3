/*
 * NioClientService starts the client. A reader thread runs a connect, read and reconnect loop; the
 * writes, the timeout check and the callbacks run on their own threads. out is shared by all
 * threads: it is non-null only while a connection is up. pending links write(), which records
 * requests, with dispatch() and checkTimeouts(), which remove them. When keepConnected is off, the
 * loop waits after a loss until a send or setKeepConnected(true) interrupts it.
 */
package com.melderio.mischool.nio;

import android.os.Handler;
import android.os.Looper;

import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.bean.UserBean;
import com.melderio.mischool.config.AppConfig;
import com.melderio.mischool.config.AppConfigManager;
import com.melderio.mischool.login.request.LoginManager;
import com.melderio.mischool.util.NetworkStateEvent;
import com.melderio.mischool.util.PhoneUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the connection to the server at AppConfig's host and port, and makes it again when it is
 * lost. Each packet read is decoded, its onStart() run, and the message posted on EventBus from
 * the main thread.
 * Requests sent with a reply expected time out after REQUEST_TIMEOUT ms.
 */
public class NioClient {
    public static final int STATUS_CONNECTED = 2;
    public static final int STATUS_LOST = 4;
    /**
     * Pause in ms between the end of one connection attempt and the next.
     */
    private static final long RETRY_DELAY = 2000;
    /**
     * Age in ms after which a request still in pending counts as lost.
     */
    private static final long REQUEST_TIMEOUT = 15000;
    private static NioClient instance;

    public interface ConnectionListener {
        void onConnectionStatus(int currentConnectStatus, int errorCode);
    }

    /**
     * Copy-on-write, so listeners can be added or removed while onConnected or onLost iterate them
     * on the reader thread.
     */
    private final List<ConnectionListener> listeners = new CopyOnWriteArrayList<>();
    // sequence of a request waiting for its reply -> [command, time sent]
    private final Map<Integer, long[]> pending = new ConcurrentHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Identifies the current reader thread; a loop whose thread is no longer this one ends, so an
     * old thread cannot run beside a new one after stop() and start().
     */
    private volatile Thread thread;
    private Timer timer;
    /**
     * One daemon thread, so packets go out in the order write() queued them and never on the
     * caller's thread.
     */
    private final ExecutorService writer = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "nio-writer");
        t.setDaemon(true);
        return t;
    });
    private volatile Socket socket;
    private volatile OutputStream out;
    private volatile boolean running;
    private volatile boolean keepConnected = true;

    public static synchronized NioClient getInstance() {
        if (instance == null) {
            instance = new NioClient();
        }
        return instance;
    }

    public void addConnectionListener(ConnectionListener listener) {
        listeners.add(listener);
    }

    public void removeConnectionListener(ConnectionListener listener) {
        listeners.remove(listener);
    }

    /**
     * out is set after a successful connect and set to null by closeSocket, so this reflects the
     * live connection.
     */
    public boolean isConnected() {
        return out != null;
    }

    /**
     * Returns at once while already running. Otherwise it starts the reader thread and a timer
     * that checks timeouts every second, starting one second later.
     */
    public synchronized void start() {
        if (running) return;
        running = true;
        thread = new Thread(this::run, "nio-client");
        thread.setDaemon(true);
        thread.start();
        timer = new Timer("nio-timeouts", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkTimeouts();
            }
        }, 1000, 1000);
    }

    /**
     * Closing the socket ends a blocked read, and the interrupt ends the retry sleep, so the
     * reader loop sees running false and exits.
     */
    public synchronized void stop() {
        running = false;
        closeSocket();
        if (thread != null) thread.interrupt();
        if (timer != null) timer.cancel();
    }

    /** false leaves the connection down when it is lost, until the next send asks for it again. */
    public void setKeepConnected(boolean keep) {
        keepConnected = keep;
        // The interrupt wakes the loop from its retry sleep or from its indefinite wait, so it
        // reconnects at once.
        if (keep && thread != null) thread.interrupt();
    }

    private void run() {
        Thread self = Thread.currentThread();
        // Each pass makes one connection, reads until it fails or ends, cleans up, then waits
        // before the next attempt.
        while (running && thread == self) {
            AppConfig config = AppConfigManager.getInstance();
            Socket s = new Socket();
            synchronized (this) {
                // Checked under the lock that stop() also holds, so a socket made after stop() is
                // never published.
                if (!running || thread != self) break;
                socket = s;
            }
            boolean connected = false;
            try {
                s.connect(new InetSocketAddress(config.getHost(), config.getPort()), 10000);
                out = s.getOutputStream();
                // A successful connect turns reconnecting back on, whatever an earlier
                // setKeepConnected(false) said.
                keepConnected = true;
                connected = true;
                onConnected();
                InputStream in = s.getInputStream();
                ByteStream packet;
                // A null packet from readPacket ends the read loop just as an exception does.
                while (running && thread == self && (packet = NetMessage.readPacket(in)) != null) {
                    dispatch(packet);
                }
            } catch (IOException | RuntimeException e) {
                android.util.Log.e("NioClient", "connection: " + e);
            }
            synchronized (this) {
                // Clears out and socket only if they still belong to this attempt, or socket is
                // already null; a socket stored by another attempt is left alone.
                if (socket == s || socket == null) closeSocket();
            }
            try {
                s.close();
            } catch (IOException ignored) {
            }
            // Listeners hear of a loss only if this attempt had connected, so failed connects do
            // not repeat STATUS_LOST every two seconds.
            if (connected && thread == self) onLost();
            try {
                // With keepConnected false the thread waits without end after the delay, until
                // setKeepConnected(true), a send or stop() interrupts it.
                Thread.sleep(RETRY_DELAY);
                while (running && !keepConnected) Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException ignored) {
            }
        }
    }

    private void dispatch(ByteStream packet) {
        try {
            NetMessage msg = NetMessage.decode(packet);
            if (msg == null) return;
            // A reply's command is the request's command plus one. A reply 551 with sequence 7
            // clears pending entry 7 only if that entry was recorded for command 550.
            onResponse(msg.getCommand() - 1, msg.getSequence());
            msg.onStart();
            // posted from the main thread, so a screen that sends in onCreate and registers in
            // onStart still gets the reply
            main.post(() -> EventBus.getDefault().post(msg));
        } catch (RuntimeException e) {
            android.util.Log.e("NioClient", "packet not handled", e);
        }
    }

    private void onConnected() {
        EventBus.getDefault().post(new NetworkStateEvent(STATUS_CONNECTED));
        for (ConnectionListener l : listeners) l.onConnectionStatus(STATUS_CONNECTED, 0);
        // a logged-in user is verified again on every new connection
        long userId = DaemonApplication.getInstance().getLoginUserId();
        if (userId > 0) {
            UserBean user = LoginManager.getInstance().loadUser(userId);
            if (user != null && user.getToken() != null && !user.getToken().isEmpty()) {
                LoginManager.getInstance().verifyAccount(user.getToken(),
                        PhoneUtils.getVersionName(DaemonApplication.getAppContext()));
            }
        }
    }

    private void onLost() {
        // Requests waiting on the lost connection are dropped, so the timeout check does not
        // report them again.
        pending.clear();
        EventBus.getDefault().post(new ConnectionDisconnectEvent());
        EventBus.getDefault().post(new NetworkStateEvent(STATUS_LOST));
        for (ConnectionListener l : listeners) l.onConnectionStatus(STATUS_LOST, 1);
    }

    private void closeSocket() {
        // out is cleared first, so write() fails at once instead of queueing data for a socket
        // that is closing.
        out = null;
        Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Writes one encoded packet; a request (expectReply) is timed until its reply comes. */
    boolean write(byte[] data, boolean expectReply) {
        OutputStream o = out;
        if (o == null) {
            // A send with no connection asks for one again, but still returns false; the caller
            // must send once more after reconnecting.
            if (!keepConnected) setKeepConnected(true);
            return false;
        }
        // Only packets with a full 34-byte header are timed: the sequence is read at offset 18,
        // the command at offset 30, and the send time is noted.
        if (expectReply && data.length >= 34) {
            ByteStream header = new ByteStream(data, 34);
            pending.put(header.readIntAt(18), new long[]{header.readIntAt(30), System.currentTimeMillis()});
        }
        // sockets may not be written on the main thread
        writer.execute(() -> {
            try {
                o.write(data);
                o.flush();
            } catch (IOException e) {
                // Closing the socket makes the blocked read in run() fail, which reports the loss
                // and starts reconnecting.
                closeSocket();
            }
        });
        return true;
    }

    /** A reply to request command requestCmd with this sequence has come: it no longer waits. */
    public void onResponse(int requestCmd, int seq) {
        long[] p = pending.get(seq);
        // The entry is removed only if the command matches, so a reply to another command that
        // reuses the sequence leaves it waiting.
        if (p != null && p[0] == requestCmd) pending.remove(seq);
    }

    private void checkTimeouts() {
        long now = System.currentTimeMillis();
        for (Iterator<long[]> it = pending.values().iterator(); it.hasNext(); ) {
            // A request sent at 1000 ms and still pending at 16001 ms is 15001 ms old, so it
            // expires; each expired request posts its own disconnect event.
            if (now - it.next()[1] > REQUEST_TIMEOUT) {
                it.remove();
                EventBus.getDefault().post(new ConnectionDisconnectEvent());
            }
        }
    }
}
