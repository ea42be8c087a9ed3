/*
 * Stand-in for the school server, which is not here. A plain Java program that listens on loopback,
 * speaks the app's packet protocol (see Packet), keeps its users and their data in memory and answers
 * from that data. Each area of the app adds its commands in a part of its own (AccountCommands, ...),
 * which registers its handlers with on(command, handler). Its HTTP side stores uploaded files
 * (POST /upload?name=FILE, body = the file's bytes, answer = the stored path) and gives them back (GET path).
 *
 * Run: java -cp target/classes schoolserver.SchoolServer [port] [httpPort]; a parent's leave request (which the
 * parents' app would send) is read from standard input as leave|PARENT_ID|CLASS_ID|STUDENT_ID|START|END|REASON.
 */
package schoolserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class SchoolServer {

    /** What a part does with one request from one connection. */
    public interface Handler {
        void handle(Session session, Packet request) throws IOException;
    }

    /** One user of the school, as the parts share it. */
    public static class User {
        public long id;
        public String phone;
        public String password;
        public String name;
        public String head;
        public String schoolCode;
        public String token;
    }

    /** One connected client; userId is 0 until it logs in. */
    public class Session {
        private final Socket socket;
        private final OutputStream out;
        public volatile long userId;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        public void send(Packet p) throws IOException {
            synchronized (out) {
                out.write(p.encode());
                out.flush();
            }
        }

        public void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    public final Map<Long, User> users = new ConcurrentHashMap<>();
    public final AtomicLong ids = new AtomicLong(10000);
    private final AtomicInteger pushSequence = new AtomicInteger(1);
    private final Map<Integer, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<Class<?>, Object> parts = new ConcurrentHashMap<>();
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final ServerSocket server;
    private final HttpServer http;
    private volatile boolean running;

    public SchoolServer(int port, int httpPort) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = new ServerSocket(port, 50, loopback);
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        http.createContext("/", this::serveHttp);
        new AccountCommands(this);
        new GradesCommands(this);
        new ChatCommands(this);
        new ClassCommands(this);
        new SchoolCommands(this);
    }

    /** Registers a part, so that other parts can find it with part(type). */
    public void add(Object part) {
        parts.put(part.getClass(), part);
    }

    public <T> T part(Class<T> type) {
        return type.cast(parts.get(type));
    }

    public void on(int command, Handler handler) {
        handlers.put(command, handler);
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public int getHttpPort() {
        return http.getAddress().getPort();
    }

    public String getFileServerUrl() {
        return "http://127.0.0.1:" + getHttpPort();
    }

    public User user(long id) {
        return users.get(id);
    }

    public User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone != null && u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    public List<Session> sessionsOf(long userId) {
        List<Session> list = new ArrayList<>();
        for (Session s : sessions) {
            if (userId != 0 && s.userId == userId) {
                list.add(s);
            }
        }
        return list;
    }

    /** Sends a server push to every connection of a user, with a sequence of the server's own. */
    public void push(long userId, Packet p) {
        p.recvId = userId;
        if (p.sequence == 0) {
            p.sequence = pushSequence.getAndIncrement();
        }
        for (Session s : sessionsOf(userId)) {
            try {
                s.send(p);
            } catch (IOException e) {
                s.close();
            }
        }
    }

    /** Stores a file as an upload does; returns its path on the file server. */
    public String store(String name, byte[] bytes) {
        String stored = "/files/" + ids.incrementAndGet() + "/" + name;
        files.put(stored, bytes);
        return stored;
    }

    public SchoolServer start() {
        running = true;
        http.start();
        Thread accept = new Thread(() -> {
            while (running) {
                try {
                    Socket socket = server.accept();
                    Session session = new Session(socket);
                    sessions.add(session);
                    Thread t = new Thread(() -> serve(session), "school-session");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    if (!running) {
                        return;
                    }
                }
            }
        }, "school-accept");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public void stop() {
        running = false;
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Session s : sessions) {
            s.close();
        }
        http.stop(0);
    }

    private void serve(Session session) {
        try (InputStream in = session.socket.getInputStream()) {
            Packet p;
            while ((p = Packet.read(in)) != null) {
                Handler h = handlers.get(p.command);
                if (h != null) {
                    h.handle(session, p);
                }
            }
        } catch (IOException e) {
            // a bad packet or a lost connection ends this session
        } finally {
            sessions.remove(session);
            session.close();
        }
    }

    private void serveHttp(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] answer;
        int status = 200;
        if ("POST".equals(ex.getRequestMethod()) && path.equals("/upload")) {
            String query = ex.getRequestURI().getRawQuery();
            String name = query != null && query.startsWith("name=") ? query.substring(5) : "file";
            answer = store(name, ex.getRequestBody().readAllBytes()).getBytes(StandardCharsets.UTF_8);
        } else if (files.containsKey(ex.getRequestURI().getRawPath())) {
            answer = files.get(ex.getRequestURI().getRawPath());
        } else {
            status = 404;
            answer = new byte[0];
        }
        ex.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8866;
        int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : 8867;
        SchoolServer s = new SchoolServer(port, httpPort).start();
        System.out.println("school server stand-in on 127.0.0.1:" + s.getPort() + ", files on " + s.getFileServerUrl());
        // What the parents' app would send comes in on standard input, one request a line:
        // leave|PARENT_ID|CLASS_ID|STUDENT_ID|START|END|REASON
        java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\|");
            ClassCommands classes = s.part(ClassCommands.class);
            if (w.length == 7 && w[0].equals("leave") && classes.classes.containsKey(Long.parseLong(w[2]))) {
                long rid = classes.leave(Long.parseLong(w[1]), Long.parseLong(w[2]), Long.parseLong(w[3]), w[4], w[5], w[6]);
                System.out.println("leave " + rid + " pushed to the head teacher");
            } else {
                System.out.println("not a leave request of a known class: " + line);
            }
        }
        Thread.currentThread().join();
    }
}
