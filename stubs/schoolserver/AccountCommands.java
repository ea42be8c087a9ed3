/*
 * Stand-in for the school server: the account commands (register, login, passwords, profile, ...).
 * Bodies are read as the app's request classes write them and answered as its response classes read them.
 */
package schoolserver;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Handles the account commands on the shared SchoolServer, and every reply uses the command one
 * above the request (101 to 102 up to 550 to 551) with a body that starts with a result code and
 * text. A 101 stores one six-digit code per phone, replacing any earlier code. Register (103),
 * password reset (113) and phone change (115 type 3) accept only a stored code of their own type,
 * and register also needs the device that asked for it; each removes the code when it succeeds.
 * Login (107) gives the user a new random token, binds the session and sends 119 to the user's
 * other sessions, unbinding them. Verify (105) binds a session by its token instead and sets code
 * 38 or 55 by comparing dotted versions part by part as numbers against minVersion and
 * latestVersion. Other commands go through user(), which answers code 20 unless the session's user
 * still holds a token, so a session must log in or verify before using them.
 */
public class AccountCommands {
    static final String PASSWORD_RULE = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$";

    /** An SMS code sent to a phone: what it is for (101's login type) and the device that asked. */
    static class Code {
        String code;
        int type;
        String device;
    }

    private final SchoolServer server;
    private final Random random = new Random();
    private final Map<String, Code> codes = new ConcurrentHashMap<>();
    /** PC logins waiting for a scan: QR value -> user id that confirmed it (0 while waiting). */
    public final Map<String, Long> pcLogins = new ConcurrentHashMap<>();
    public final List<String[]> feedback = new CopyOnWriteArrayList<>();
    public volatile String latestVersion = "1.0";
    public volatile String minVersion = "1.0";
    public volatile String updateText = "";

    public AccountCommands(SchoolServer server) {
        this.server = server;
        server.add(this);
        server.on(101, this::sendCode);
        server.on(103, this::register);
        server.on(105, this::verify);
        server.on(107, this::login);
        server.on(109, this::logout);
        server.on(111, this::changePassword);
        server.on(113, this::resetPassword);
        server.on(115, this::updateProfile);
        server.on(117, this::userInfo);
        server.on(120, this::stateCheck);
        server.on(128, this::pcLogin);
        server.on(550, this::feedback);
    }

    /** A registered user, as register (103) makes one. */
    public SchoolServer.User addUser(String phone, String password, String name) {
        SchoolServer.User u = new SchoolServer.User();
        u.id = server.ids.incrementAndGet();
        u.phone = phone;
        u.password = password;
        u.name = name;
        u.head = "";
        u.schoolCode = "";
        server.users.put(u.id, u);
        return u;
    }

    /** The SMS code last sent to a phone (what the user would read on the phone). */
    public String codeFor(String phone) {
        Code c = codes.get(phone);
        return c == null ? null : c.code;
    }

    /** A PC asks to log in: the value its QR code carries. */
    public String newPcLogin() {
        String value = UUID.randomUUID().toString();
        pcLogins.put(value, 0L);
        return value;
    }

    /** Ends a user's session: the token is dropped and the connections closed. */
    public void expireSession(long userId) {
        SchoolServer.User u = server.user(userId);
        if (u != null) u.token = null;
        for (SchoolServer.Session s : server.sessionsOf(userId)) s.close();
    }

    private static Packet.Writer result(int code, String info) {
        return new Packet.Writer().writeInt(code).writeString(info);
    }

    private static void answer(SchoolServer.Session s, Packet req, int cmd, Packet.Writer body) throws IOException {
        Packet reply = req.reply(cmd);
        reply.body = body.toByteArray();
        s.send(reply);
    }

    // 101: account, device id, type (0 register, 1 forgotten password, 5 bind phone) -> 102: code, info, SMS code
    private void sendCode(SchoolServer.Session s, Packet req) throws IOException {
        Packet.Reader r = req.reader();
        String phone = r.readString();
        String device = r.readString();
        int type = r.readInt();
        SchoolServer.User owner = server.userByPhone(phone);
        String error = !phone.matches("1\\d{10}") ? "手机号码无效"
                : type == 1 && owner == null ? "该手机号未注册"
                : type != 1 && owner != null ? "该手机号已注册"
                : type == 5 && s.userId == 0 ? "请先登录" : null;
        if (error != null) {
            answer(s, req, 102, result(1, error).writeString(""));
            return;
        }
        Code c = new Code();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.type = type;
        c.device = device;
        codes.put(phone, c);
        answer(s, req, 102, result(0, "").writeString(c.code));
    }

    private Code takeCode(String phone, int type) {
        Code c = codes.get(phone);
        if (c == null || c.type != type) return null;
        codes.remove(phone);
        return c;
    }

    // 103: type, nickname=phone, avatar=device id, address=model, birthday, phone=password, email=school code -> 104
    private void register(SchoolServer.Session s, Packet req) throws IOException {
        Packet.Reader r = req.reader();
        r.readInt();
        String phone = r.readString();
        String device = r.readString();
        r.readString();
        r.readString();
        String password = r.readString();
        String school = r.readString();
        Code c = codes.get(phone);
        String error = c == null || c.type != 0 || !c.device.equals(device) ? "请先获取验证码"
                : server.userByPhone(phone) != null ? "该手机号已注册"
                : !password.matches(PASSWORD_RULE) ? "密码须为8-16位字母和数字"
                : school.isEmpty() ? "请输入学校唯一码" : null;
        if (error == null) {
            takeCode(phone, 0);
            addUser(phone, password, phone).schoolCode = school;
        }
        answer(s, req, 104, result(error == null ? 0 : 1, error).writeLong(System.currentTimeMillis()));
    }

    // 107: account, password, type, device id -> 108: code, info, user id, token
    private void login(SchoolServer.Session s, Packet req) throws IOException {
        Packet.Reader r = req.reader();
        String phone = r.readString();
        String password = r.readString();
        SchoolServer.User u = server.userByPhone(phone);
        if (u == null || !u.password.equals(password)) {
            answer(s, req, 108, result(1, u == null ? "账号不存在" : "密码错误"));
            return;
        }
        u.token = UUID.randomUUID().toString();
        for (SchoolServer.Session other : server.sessionsOf(u.id)) {
            if (other != s) {
                Packet kick = new Packet(119);
                kick.body = result(0, "帐号已在别处登录").toByteArray();
                other.userId = 0;
                try {
                    other.send(kick);
                } catch (IOException e) {
                    other.close();
                }
            }
        }
        s.userId = u.id;
        answer(s, req, 108, result(0, "").writeLong(u.id).writeString(u.token));
    }

    // 105: type, client version, token, "" -> 106: code (0 latest, 55 update, 38 update needed, 20 expired),
    // info (download URL), token, status, level, update text
    private void verify(SchoolServer.Session s, Packet req) throws IOException {
        Packet.Reader r = req.reader();
        r.readInt();
        String version = r.readString();
        String token = r.readString();
        SchoolServer.User u = null;
        for (SchoolServer.User x : server.users.values()) {
            if (x.token != null && x.token.equals(token)) u = x;
        }
        if (u == null) {
            answer(s, req, 106, result(20, "会话过期").writeString("").writeInt(0).writeInt(0).writeString(""));
            return;
        }
        s.userId = u.id;
        int code = compare(version, minVersion) < 0 ? 38 : compare(version, latestVersion) < 0 ? 55 : 0;
        String url = code == 0 ? "" : server.getFileServerUrl() + "/files/app-" + latestVersion + ".apk";
        answer(s, req, 106, result(code, url).writeString(u.token).writeInt(1).writeInt(0).writeString(updateText));
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    /** The logged-in user of a session, or null after answering code 20 (session expired). */
    public SchoolServer.User user(SchoolServer.Session s, Packet req, int replyCmd) throws IOException {
        SchoolServer.User u = server.user(s.userId);
        if (u != null && u.token != null) return u;
        answer(s, req, replyCmd, result(20, "会话过期"));
        return null;
    }

    // 109 -> 110: logs the user out of this session
    private void logout(SchoolServer.Session s, Packet req) throws IOException {
        SchoolServer.User u = user(s, req, 110);
        if (u == null) return;
        u.token = null;
        s.userId = 0;
        answer(s, req, 110, result(0, ""));
    }

    // 120 -> 121: whether the session's user is still logged in
    private void stateCheck(SchoolServer.Session s, Packet req) throws IOException {
        if (user(s, req, 121) != null) answer(s, req, 121, result(0, ""));
    }

    // 111: new password, old password -> 112
    private void changePassword(SchoolServer.Session s, Packet req) throws IOException {
        SchoolServer.User u = user(s, req, 112);
        if (u == null) return;
        Packet.Reader r = req.reader();
        String newPassword = r.readString();
        String oldPassword = r.readString();
        String error = !u.password.equals(oldPassword) ? "原密码错误"
                : !newPassword.matches(PASSWORD_RULE) ? "密码须为8-16位字母和数字" : null;
        if (error == null) u.password = newPassword;
        answer(s, req, 112, result(error == null ? 0 : 1, error));
    }

    // 113: account, new password (after a type 1 code) -> 114: code, info, time
    private void resetPassword(SchoolServer.Session s, Packet req) throws IOException {
        Packet.Reader r = req.reader();
        String phone = r.readString();
        String password = r.readString();
        SchoolServer.User u = server.userByPhone(phone);
        String error = u == null ? "该手机号未注册"
                : !password.matches(PASSWORD_RULE) ? "密码须为8-16位字母和数字"
                : takeCode(phone, 1) == null ? "请先获取验证码" : null;
        if (error == null) u.password = password;
        answer(s, req, 114, result(error == null ? 0 : 1, error).writeLong(System.currentTimeMillis()));
    }

    // 115: type (1 name, 2 head, 3 phone after a type 5 code), value -> 116
    private void updateProfile(SchoolServer.Session s, Packet req) throws IOException {
        SchoolServer.User u = user(s, req, 116);
        if (u == null) return;
        Packet.Reader r = req.reader();
        int type = r.readInt();
        String value = r.readString();
        String error = value.trim().isEmpty() ? "内容不能为空" : null;
        if (error == null && type == 1) {
            u.name = value;
        } else if (error == null && type == 2) {
            u.head = value;
        } else if (error == null && type == 3) {
            error = server.userByPhone(value) != null ? "该手机号已注册"
                    : takeCode(value, 5) == null ? "请先获取验证码" : null;
            if (error == null) u.phone = value;
        } else if (error == null) {
            error = "未知的修改类型";
        }
        answer(s, req, 116, result(error == null ? 0 : 1, error));
    }

    // 117: user id -> 118 from that user (sendId): code, info, phone, name, head, school code
    private void userInfo(SchoolServer.Session s, Packet req) throws IOException {
        if (user(s, req, 118) == null) return;
        long id = req.reader().readLong();
        SchoolServer.User u = server.user(id);
        Packet reply = req.reply(118);
        reply.sendId = id;
        reply.body = (u == null ? result(1, "用户不存在")
                : result(0, "").writeString(u.phone).writeString(u.name).writeString(u.head).writeString(u.schoolCode))
                .toByteArray();
        s.send(reply);
    }

    // 128: QR value of a PC login -> 129
    private void pcLogin(SchoolServer.Session s, Packet req) throws IOException {
        SchoolServer.User u = user(s, req, 129);
        if (u == null) return;
        String value = req.reader().readString();
        boolean waiting = pcLogins.replace(value, 0L, u.id);
        answer(s, req, 129, waiting ? result(0, "") : result(1, "二维码已失效"));
    }

    // 550: contact, text -> 551
    private void feedback(SchoolServer.Session s, Packet req) throws IOException {
        SchoolServer.User u = user(s, req, 551);
        if (u == null) return;
        Packet.Reader r = req.reader();
        String contact = r.readString();
        String text = r.readString();
        if (text.trim().isEmpty()) {
            answer(s, req, 551, result(1, "请填写您的意见"));
            return;
        }
        feedback.add(new String[]{String.valueOf(u.id), contact, text});
        answer(s, req, 551, result(0, ""));
    }
}
