package com.melderio.mischool;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.base.PageIndex;
import com.melderio.mischool.greendao.gen.SchoolDaoSession;
import com.melderio.mischool.login.request.LoginManager;
import com.melderio.mischool.nio.NioClient;
import com.melderio.mischool.nio.NioClientService;
import com.melderio.mischool.util.SessionManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.Socket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import schoolserver.AccountCommands;
import schoolserver.Packet;
import schoolserver.SchoolServer;

/**
 * Runs the app against an in-process server stand-in: start() in @Before, stop() in @After.
 */
public class AppTestSupport {
    public static final String PASSWORD = "abc12345";
    /** App singletons whose state must not outlive a test (non-final static field "instance"). */
    private static final String[] SINGLETONS = {"nio.NioClient", "login.request.LoginManager", "sync.SyncManager",
            "base.DatabaseManager", "base.PageIndex", "mine.MineCache", "school.CurrentClassManager",
            "school.classes.ClassManager", "school.classes.ClassLeaveSync", "school.classes.ClassAttendanceSync",
            "school.classes.CurriculumManager", "school.classes.ClassFileManager", "school.classes.ClassLockSync",
            "school.classes.ClassHomeworkSync", "school.classes.ClassNoticeManager", "schoolwork.sync.SchoolWorkManager",
            "score.sync.ScoreSyncManager", "ui.chatui.message.MessageFactory", "ui.view.MessageBar"};

    public final SchoolServer server;
    public final AccountCommands accounts;
    private final List<Object> events = new CopyOnWriteArrayList<>();

    private AppTestSupport(SchoolServer server) {
        this.server = server;
        this.accounts = server.part(AccountCommands.class);
        EventBus.getDefault().register(this);
    }

    /** Records every event the app posts (replies, pushes, app events) for next(). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        events.add(event);
    }

    /** The oldest event of this type not taken yet, waiting for one if needed (screens have seen it by then). */
    public <T> T next(Class<T> type) {
        Object[] found = new Object[1];
        waitFor(() -> {
            for (Object e : events) {
                if (type.isInstance(e) && events.remove(e)) {
                    found[0] = e;
                    return true;
                }
            }
            return false;
        });
        return type.cast(found[0]);
    }

    /** Starts a stand-in on free loopback ports and points AppConfig at it; the app is not connected yet. */
    public static AppTestSupport start() throws IOException {
        reset();
        SchoolServer server = new SchoolServer(0, 0).start();
        System.setProperty("mischool.host", "127.0.0.1");
        System.setProperty("mischool.port", String.valueOf(server.getPort()));
        System.setProperty("mischool.fileserver", server.getFileServerUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PageIndex.getInstance().setIndex(1);
        return new AppTestSupport(server);
    }

    /** Does the host's part for the NioClientService the application started, and waits for the connection. */
    public AppTestSupport connect() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(NioClientService.class, started).create().startCommand(0, 1);
        waitFor(() -> NioClient.getInstance().isConnected());
        return this;
    }

    /** A user registered on the stand-in, logged in on the app's connection as LoginActivity does it. */
    public SchoolServer.User login(String phone, String name) {
        SchoolServer.User user = accounts.addUser(phone, PASSWORD, name);
        LoginManager.getInstance().login(phone, PASSWORD, "test-device");
        waitFor(() -> DaemonApplication.getInstance().getLoginUserId() == user.id
                && LoginManager.getInstance().getLoggedIn());
        return user;
    }

    public void stop() {
        NioClient.getInstance().stop();
        server.stop();
        DatabaseManager.getInstance().closeAll();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text the screen's message bar (the app's toast) shows last, or null. */
    public static String messageBar(Activity activity) {
        TextView text = activity.findViewById(R.id.mbMessage);
        return text == null ? null : text.getText().toString();
    }

    /** The text of the dialog (SweetAlertDialog) showing last, or null. */
    public static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? ((TextView) d.findViewById(R.id.sweet_content)).getText().toString() : null;
    }

    /** The class name of the screen the activity started next, or null. */
    public static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The first view of this type in the tree under root, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The first TextView under root that shows this text, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The row view at a position of a RecyclerView, laid out as on a 1080x1920 screen. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Swipes a shown row of the list to the left from its right end, as a finger on the screen would, and lets it settle. */
    public static void swipe(ListView list, int position) {
        View row = shown(list, position);
        float[] at = rowEnd(row);
        int width = row.getWidth();
        touch(list, MotionEvent.ACTION_DOWN, at[0], at[1]);
        for (int i = 1; i <= 10; i++) touch(list, MotionEvent.ACTION_MOVE, at[0] - i * width / 20f, at[1]);
        touch(list, MotionEvent.ACTION_UP, at[0] - width / 2f, at[1]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Taps a shown row of the list near its right end, where a swiped row shows its delete button. */
    public static void tapEnd(ListView list, int position) {
        float[] at = rowEnd(shown(list, position));
        touch(list, MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(list, MotionEvent.ACTION_UP, at[0], at[1]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View shown(ListView list, int position) {
        waitFor(() -> list.getChildCount() > position - list.getFirstVisiblePosition() && !list.isLayoutRequested());
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** A point 10 px inside the row's right end, in the window. */
    private static float[] rowEnd(View row) {
        int[] window = new int[2];
        row.getLocationInWindow(window);
        return new float[]{window[0] + row.getWidth() - 10, window[1] + row.getHeight() / 2f};
    }

    /** Hands a touch to the window the view is in, which passes it through its activity. */
    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.getRootView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** The logged-in user's database. */
    public static SchoolDaoSession db() {
        return DatabaseManager.getInstance().getDaoSession();
    }

    /** Idles the main looper until the condition holds; fails after 15 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void reset() {
        try {
            NioClient.getInstance().stop();
            DatabaseManager.getInstance().closeAll();
            for (String name : SINGLETONS) {
                Class<?> c;
                try {
                    c = Class.forName("com.melderio.mischool." + name);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                Field f = c.getDeclaredField("instance");
                if (Modifier.isFinal(f.getModifiers())) continue;
                f.setAccessible(true);
                f.set(null, null);
            }
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            // butterknife ignores clicks until a runnable of the last test's looper re-enables them
            Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
            // screens of the last test may still listen for downloads
            Field downloads = org.wlf.filedownloader.FileDownloader.class.getDeclaredField("LISTENERS");
            downloads.setAccessible(true);
            ((List<?>) downloads.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        SessionManager.getInstance().setCurrentUser(null);
    }

    /** Another user's app: a plain client of the stand-in that sends and receives packets. */
    public class Client implements Closeable {
        private final Socket socket;
        private final BlockingQueue<Packet> received = new LinkedBlockingQueue<>();
        public long userId;

        public Client() throws IOException {
            socket = new Socket("127.0.0.1", server.getPort());
            Thread reader = new Thread(() -> {
                try {
                    Packet p;
                    while ((p = Packet.read(socket.getInputStream())) != null) received.add(p);
                } catch (IOException ignored) {
                }
            }, "test-client");
            reader.setDaemon(true);
            reader.start();
        }

        /** Registers a user on the stand-in and logs in as that user. */
        public Client login(String phone, String name) throws IOException {
            return login(accounts.addUser(phone, PASSWORD, name));
        }

        /** Logs in as a user on the stand-in (107 → 108). */
        public Client login(SchoolServer.User user) throws IOException {
            Packet p = new Packet(107);
            p.body = new Packet.Writer().writeString(user.phone).writeString(user.password).writeInt(2)
                    .writeString("other-device").toByteArray();
            send(p);
            if (await(108).reader().readInt() != 0) throw new AssertionError("login refused");
            userId = user.id;
            return this;
        }

        public void send(Packet p) throws IOException {
            p.sendId = userId;
            synchronized (socket) {
                socket.getOutputStream().write(p.encode());
            }
        }

        /** The next packet of this command (others are dropped), idling the app meanwhile; fails after 15 s. */
        public Packet await(int command) {
            Packet[] found = new Packet[1];
            waitFor(() -> {
                Packet p;
                while (found[0] == null && (p = received.poll()) != null) {
                    if (p.command == command) found[0] = p;
                }
                return found[0] != null;
            });
            return found[0];
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }
    }
}
