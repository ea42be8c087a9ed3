/*
 * Stand-in for the school server: the class commands (classes, members, join and quit requests,
 * transfer, dissolve, attendance and leave). Everything is kept in memory here. Students and parents
 * use other apps; what those apps would send comes in through the public methods (join, quit, leave).
 */
package schoolserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicLong;

public class ClassCommands {
    public static final int PAGE = 10;

    public static class Clazz {
        public long id, creatorId;
        public String school, name, icon, creator, relation, createTime;
        public final Map<Long, Member> members = new LinkedHashMap<>();
        public final Map<Long, Join> joins = new LinkedHashMap<>();
        public final Map<Long, Member> quits = new LinkedHashMap<>();
        public final List<Attendance> attendance = new ArrayList<>();
        public final List<Leave> leaves = new ArrayList<>();
    }

    /** A member: type 1 parent, 2/5 student, 3 teacher; label = subject or relation. */
    public static class Member {
        public long uid;
        public int type;
        public String shownName, label, head, phone, name;
    }

    public static class Join {
        public long cid, uid;
        public int type, phoneOpen;
        public String name, relation, head, phone, stuId;
    }

    public static class Attendance {
        public long rid, did;
        public String date;
        public int index, status;
    }

    public static class Leave {
        public long rid, did, parentId;
        public String startTime, endTime, reason, createTime;
        public int status;
    }

    private final SchoolServer server;
    private final AtomicLong ids = new AtomicLong(500);
    public final Map<Long, Clazz> classes = new LinkedHashMap<>();

    public ClassCommands(SchoolServer server) {
        this.server = server;
        server.add(this);
        server.on(1000, this::schoolNames);
        server.on(1004, this::create);
        server.on(1006, this::list);
        server.on(1008, this::info);
        server.on(1010, this::modify);
        server.on(1012, this::dissolve);
        server.on(1014, (s, r) -> reply(s, r, 1015, join(s.userId, readJoin(r.reader(), s.userId)), new byte[0]));
        server.on(1016, this::review);
        server.on(1018, this::quitOrRemove);
        server.on(1020, this::transfer);
        server.on(1022, this::members);
        server.on(1024, this::reviewQuit);
        server.on(1072, this::leaveList);
        server.on(1076, this::reviewLeave);
        server.on(1080, this::setAttendance);
        server.on(1084, this::attendanceList);
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private void reply(SchoolServer.Session s, Packet r, int cmd, String error, Packet.Writer tail) throws IOException {
        reply(s, r, cmd, error, tail.toByteArray());
    }

    /** A reply: code 0 and empty info then the tail, or code 1 and the error alone. */
    private void reply(SchoolServer.Session s, Packet r, int cmd, String error, byte[] tail) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(new Packet.Writer().writeInt(error == null ? 0 : 1).writeString(error == null ? "" : error).toByteArray());
        if (error == null) {
            b.write(tail);
        }
        Packet p = r.reply(cmd);
        p.body = b.toByteArray();
        s.send(p);
    }

    /** Sends a list in pages of PAGE records, all with the request's sequence; the last page has subCode 0. */
    private void pages(SchoolServer.Session s, Packet r, int cmd, byte[] head, List<byte[]> records) throws IOException {
        int n = records.size();
        for (int from = 0; from == 0 || from < n; from += PAGE) {
            int to = Math.min(n, from + PAGE);
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            b.write(head);
            b.write(new Packet.Writer().writeInt(to < n ? 1 : 0).writeInt(to - from).toByteArray());
            for (byte[] rec : records.subList(from, to)) {
                b.write(new Packet.Writer().writeInt(rec.length).toByteArray());
                b.write(rec);
            }
            reply(s, r, cmd, null, b.toByteArray());
        }
    }

    private void push(long uid, int cmd, long sendId, long extra, Packet.Writer body) {
        Packet p = new Packet(cmd);
        p.sendId = sendId;
        p.extra = extra;
        p.body = body.toByteArray();
        server.push(uid, p);
    }

    /** Tells a user, through the chat part, that they joined (0) or left (1) the class's group. */
    private void groupChanged(long uid, long cid, int changeType) {
        ChatCommands chat = server.part(ChatCommands.class);
        if (chat != null) {
            chat.groupChanged(uid, cid, changeType);
        }
    }

    private Clazz clazz(long id) {
        synchronized (classes) {
            return classes.get(id);
        }
    }

    private static Packet.Writer classRecord(Clazz c, long uid) {
        return new Packet.Writer().writeLong(c.id).writeString(c.school).writeString(c.name).writeString(c.icon)
                .writeInt(c.creatorId == uid ? 1 : 0).writeString(c.creator).writeString(c.createTime)
                .writeString(c.relation).writeLong(c.creatorId);
    }

    public Member member(long uid, int type, String shownName, String label) {
        Member m = new Member();
        SchoolServer.User u = server.user(uid);
        m.uid = uid;
        m.type = type;
        m.shownName = shownName;
        m.label = label;
        m.head = u == null ? "" : u.head;
        m.phone = u == null ? "" : u.phone;
        m.name = shownName;
        return m;
    }

    /** Creates a class with the user as head teacher; answers its id. */
    public long createClass(long uid, String school, String name, String teacher, String subject, String icon) {
        Clazz c = new Clazz();
        c.id = ids.incrementAndGet();
        c.school = school;
        c.name = name;
        c.icon = icon;
        c.creator = teacher;
        c.relation = subject;
        c.creatorId = uid;
        c.createTime = now("yyyy-MM-dd HH:mm:ss");
        c.members.put(uid, member(uid, 3, teacher, subject));
        synchronized (classes) {
            classes.put(c.id, c);
        }
        return c.id;
    }

    private void schoolNames(SchoolServer.Session s, Packet r) throws IOException {
        String keyword = r.reader().readString();
        TreeSet<String> names = new TreeSet<>();
        synchronized (classes) {
            for (Clazz c : classes.values()) {
                if (c.school.contains(keyword)) {
                    names.add(c.school);
                }
            }
        }
        Packet.Writer w = new Packet.Writer().writeInt(0).writeInt(names.size());
        for (String n : names) {
            byte[] rec = new Packet.Writer().writeString(n).toByteArray();
            w.writeInt(rec.length).writeString(n);
        }
        reply(s, r, 1001, null, w);
    }

    private void create(SchoolServer.Session s, Packet r) throws IOException {
        Packet.Reader in = r.reader();
        String school = in.readString(), name = in.readString(), teacher = in.readString(), subject = in.readString();
        String icon = in.readString();
        if (school.isEmpty() || name.isEmpty() || teacher.isEmpty()) {
            reply(s, r, 1005, "班级信息不完整", new byte[0]);
            return;
        }
        reply(s, r, 1005, null, new Packet.Writer().writeLong(createClass(s.userId, school, name, teacher, subject, icon)));
    }

    private void list(SchoolServer.Session s, Packet r) throws IOException {
        long uid = r.reader().readLong();
        List<byte[]> records = new ArrayList<>();
        synchronized (classes) {
            for (Clazz c : classes.values()) {
                if (c.members.containsKey(uid)) {
                    records.add(classRecord(c, uid).toByteArray());
                }
            }
        }
        pages(s, r, 1007, new byte[0], records);
    }

    private void info(SchoolServer.Session s, Packet r) throws IOException {
        Clazz c = clazz(r.reader().readLong());
        reply(s, r, 1009, c == null ? "班级不存在" : null, c == null ? new byte[0] : classRecord(c, s.userId).toByteArray());
    }

    /** Who may change a class: its head teacher only; null when allowed. */
    private String headOnly(Clazz c, long uid) {
        return c == null ? "班级不存在" : c.creatorId != uid ? "只有班主任可以操作" : null;
    }

    private void modify(SchoolServer.Session s, Packet r) throws IOException {
        Packet.Reader in = r.reader();
        Clazz c = clazz(in.readLong());
        in.readInt();
        String error = headOnly(c, s.userId);
        if (error == null) {
            c.school = in.readString();
            c.name = in.readString();
            c.icon = in.readString();
            for (long uid : c.members.keySet()) {
                if (uid != s.userId) {
                    push(uid, 1010, s.userId, 0, new Packet.Writer().writeLong(c.id).writeInt(1).writeString(c.school)
                            .writeString(c.name).writeString(c.icon));
                }
            }
        }
        reply(s, r, 1011, error, new byte[0]);
    }

    private void dissolve(SchoolServer.Session s, Packet r) throws IOException {
        long id = r.reader().readLong();
        Clazz c = clazz(id);
        String error = headOnly(c, s.userId);
        if (error == null) {
            synchronized (classes) {
                classes.remove(id);
            }
            for (long uid : c.members.keySet()) {
                if (uid != s.userId) {
                    push(uid, 1012, s.userId, 0, new Packet.Writer().writeLong(id));
                }
            }
        }
        reply(s, r, 1013, error, new Packet.Writer().writeLong(id));
    }

    private static Join readJoin(Packet.Reader in, long uid) {
        Join j = new Join();
        j.uid = uid;
        j.cid = in.readLong();
        j.type = in.readInt();
        j.name = in.readString();
        j.relation = in.readString();
        j.head = in.readString();
        j.phone = in.readString();
        j.phoneOpen = in.readInt();
        j.stuId = in.readString();
        return j;
    }

    /** A join request from a user (the app's teachers, or a student or parent app); pushed to the head teacher. */
    public String join(long uid, Join j) {
        Clazz c = clazz(j.cid);
        if (c == null) {
            return "班级不存在";
        }
        if (c.members.containsKey(uid)) {
            return "已加入过班级";
        }
        c.joins.put(uid, j);
        push(c.creatorId, 1014, uid, 0, new Packet.Writer().writeLong(j.cid).writeInt(j.type).writeString(j.name)
                .writeString(j.relation).writeString(j.head).writeString(j.phone).writeInt(j.phoneOpen).writeString(j.stuId));
        return null;
    }

    private void review(SchoolServer.Session s, Packet r) throws IOException {
        Packet.Reader in = r.reader();
        Clazz c = clazz(in.readLong());
        long uid = in.readLong();
        in.readInt();
        in.readString();
        in.readString();
        in.readInt();
        int agree = in.readInt();
        String error = headOnly(c, s.userId);
        Join j = error == null ? c.joins.remove(uid) : null;
        if (error == null && j == null) {
            error = c.members.containsKey(uid) ? "已加入过班级" : "没有该申请";
        }
        if (error == null) {
            if (agree == 0) {
                Member m = member(uid, j.type, j.name, j.relation);
                m.head = j.head;
                m.phone = j.phone;
                c.members.put(uid, m);
                groupChanged(uid, c.id, 0);
            }
            push(uid, 1016, s.userId, 0, new Packet.Writer().writeLong(c.id).writeLong(uid).writeInt(j.type)
                    .writeString(j.name).writeString(j.relation).writeInt(j.phoneOpen).writeInt(agree).writeString(j.head)
                    .writeString(j.phone).writeString(j.stuId));
        }
        reply(s, r, 1017, error, new byte[0]);
    }

    /** Tells the class that a member left (removedId 0: the member itself; else removed by the head teacher). */
    private void announceLeft(Clazz c, Member m, long removedId, long exclude, String name) {
        Packet.Writer body = new Packet.Writer().writeLong(c.id).writeLong(removedId).writeString(name);
        groupChanged(m.uid, c.id, 1);
        List<Long> to = new ArrayList<>(c.members.keySet());
        to.add(m.uid);
        for (long uid : to) {
            if (uid != exclude) {
                push(uid, 1018, m.uid, 0, body);
            }
        }
    }

    /** A member quits (students and parents' quits wait for the head teacher); answers the reply status. */
    public int quit(long uid, long cid, String name) {
        Clazz c = clazz(cid);
        Member m = c == null ? null : c.members.get(uid);
        if (m == null || uid == c.creatorId) {
            return -1;
        }
        if (m.type == 2 || m.type == 5) {
            c.quits.put(uid, m);
            Packet p = new Packet(1018);
            p.sendId = uid;
            p.type = (byte) m.type;
            p.body = new Packet.Writer().writeLong(cid).writeLong(0).writeString(name).toByteArray();
            server.push(c.creatorId, p);
            return 1;
        }
        c.members.remove(uid);
        announceLeft(c, m, 0, uid, name);
        return 0;
    }

    private void quitOrRemove(SchoolServer.Session s, Packet r) throws IOException {
        Packet.Reader in = r.reader();
        long cid = in.readLong(), memberId = in.readLong();
        String name = in.readString();
        Clazz c = clazz(cid);
        String error;
        int status = 0;
        if (memberId == 0) {
            status = quit(s.userId, cid, name);
            error = status < 0 ? (c != null && c.creatorId == s.userId ? "班主任不能退出班级" : "不是班级成员") : null;
        } else {
            error = headOnly(c, s.userId);
            Member m = error == null ? c.members.get(memberId) : null;
            if (error == null && (m == null || memberId == s.userId)) {
                error = "不能删除该成员";
            }
            if (error == null) {
                c.members.remove(memberId);
                announceLeft(c, m, memberId, s.userId, name);
            }
        }
        reply(s, r, 1019, error, new Packet.Writer().writeInt(status));
    }

    private void reviewQuit(SchoolServer.Session s, Packet r) throws IOException {
        Packet.Reader in = r.reader();
        int agree = in.readInt();
        Clazz c = clazz(in.readLong());
        long uid = in.readLong();
        String error = headOnly(c, s.userId);
        Member m = error == null ? c.quits.remove(uid) : null;
        if (error == null && m == null) {
            error = "没有该申请";
        }
        if (error == null) {
            if (agree == 0) {
                c.members.remove(uid);
                groupChanged(uid, c.id, 1);
            }
            push(uid, 1024, s.userId, 0, new Packet.Writer().writeInt(agree).writeLong(c.id).writeLong(uid).writeString(c.name));
        }
        reply(s, r, 1025, error, new byte[0]);
    }

    private void transfer(SchoolServer.Session s, Packet r) throws IOException {
        Packet.Reader in = r.reader();
        Clazz c = clazz(in.readLong());
        long uid = in.readLong();
        String error = headOnly(c, s.userId);
        Member m = error == null ? c.members.get(uid) : null;
        if (error == null && (m == null || m.type != 3 || uid == s.userId)) {
            error = "只能转让给本班老师";
        }
        if (error == null) {
            c.creatorId = uid;
            c.creator = m.shownName;
            c.relation = m.label;
            push(uid, 1020, s.userId, 0, new Packet.Writer().writeLong(c.id).writeLong(uid));
        }
        reply(s, r, 1021, error, new byte[0]);
    }

    private void members(SchoolServer.Session s, Packet r) throws IOException {
        Clazz c = clazz(r.reader().readLong());
        if (c == null || !c.members.containsKey(s.userId)) {
            reply(s, r, 1023, "不是班级成员", new byte[0]);
            return;
        }
        List<byte[]> records = new ArrayList<>();
        for (Member m : c.members.values()) {
            records.add(new Packet.Writer().writeLong(m.uid).writeInt(m.type).writeString(m.shownName).writeString(m.label)
                    .writeString(m.head).writeString(m.phone).writeString(m.name).toByteArray());
        }
        pages(s, r, 1023, new Packet.Writer().writeLong(c.id).toByteArray(), records);
    }

    /** A parent's leave request for a student, as the parents' app sends it; pushed to the head teacher. Answers its id. */
    public long leave(long parentId, long cid, long did, String startTime, String endTime, String reason) {
        Clazz c = clazz(cid);
        Leave l = new Leave();
        l.rid = ids.incrementAndGet();
        l.did = did;
        l.parentId = parentId;
        l.startTime = startTime;
        l.endTime = endTime;
        l.reason = reason;
        l.createTime = now("yyyy-MM-dd HH:mm:ss");
        synchronized (c.leaves) {
            c.leaves.add(l);
        }
        push(c.creatorId, 1070, parentId, l.rid, new Packet.Writer().writeLong(cid).writeLong(did).writeString(startTime)
                .writeString(endTime).writeLong(parentId).writeString(reason));
        return l.rid;
    }

    private void leaveList(SchoolServer.Session s, Packet r) throws IOException {
        Packet.Reader in = r.reader();
        Clazz c = clazz(in.readLong());
        long did = in.readLong();
        in.readInt();
        String day = in.readString();
        if (c == null || !c.members.containsKey(s.userId)) {
            reply(s, r, 1073, "不是班级成员", new byte[0]);
            return;
        }
        List<byte[]> records = new ArrayList<>();
        synchronized (c.leaves) {
            for (Leave l : c.leaves) {
                if ((did == 0 || did == l.did) && (day.isEmpty()
                        || l.startTime.substring(0, 10).compareTo(day) <= 0 && l.endTime.substring(0, 10).compareTo(day) >= 0)) {
                    Member student = c.members.get(l.did), parent = c.members.get(l.parentId);
                    records.add(new Packet.Writer().writeLong(l.rid).writeLong(l.did).writeString(student == null ? "" : student.shownName)
                            .writeString(l.startTime).writeString(l.endTime).writeLong(l.parentId)
                            .writeString(parent == null ? "" : parent.label).writeString(l.reason).writeInt(l.status)
                            .writeString(l.createTime).toByteArray());
                }
            }
        }
        pages(s, r, 1073, new byte[0], records);
    }

    private void reviewLeave(SchoolServer.Session s, Packet r) throws IOException {
        Packet.Reader in = r.reader();
        Clazz c = clazz(in.readLong());
        long rid = in.readLong();
        int action = in.readInt();
        String error = headOnly(c, s.userId);
        if (error == null) {
            error = "没有该请假";
            synchronized (c.leaves) {
                for (Leave l : c.leaves) {
                    if (l.rid == rid && (action == 1 || action == 2)) {
                        l.status = action;
                        error = null;
                    }
                }
            }
        }
        reply(s, r, 1077, error, new byte[0]);
    }

    /** The check a new record falls in: today, morning (1) before noon, else noon (2). */
    private static int currentIndex() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12 ? 1 : 2;
    }

    private void setAttendance(SchoolServer.Session s, Packet r) throws IOException {
        Packet.Reader in = r.reader();
        Clazz c = clazz(in.readLong());
        String error = headOnly(c, s.userId);
        int n = in.readInt();
        for (int i = 0; error == null && i < n; i++) {
            in.readInt();
            long rid = in.readLong(), did = in.readLong();
            int status = in.readInt();
            synchronized (c.attendance) {
                Attendance a = null;
                for (Attendance old : c.attendance) {
                    if (old.rid == rid) {
                        a = old;
                    }
                }
                if (a == null) {
                    a = new Attendance();
                    a.rid = ids.incrementAndGet();
                    a.did = did;
                    a.date = now("yyyy-MM-dd HH:mm:ss");
                    a.index = currentIndex();
                    c.attendance.add(a);
                }
                a.status = status;
            }
        }
        reply(s, r, 1081, error, new byte[0]);
    }

    private void attendanceList(SchoolServer.Session s, Packet r) throws IOException {
        Packet.Reader in = r.reader();
        Clazz c = clazz(in.readLong());
        in.readLong();
        in.readInt();
        String day = in.readString();
        int index = in.readInt();
        if (c == null || !c.members.containsKey(s.userId)) {
            reply(s, r, 1085, "不是班级成员", new byte[0]);
            return;
        }
        List<byte[]> records = new ArrayList<>();
        synchronized (c.attendance) {
            for (Attendance a : c.attendance) {
                Member m = c.members.get(a.did);
                if (a.date.startsWith(day) && a.index == index) {
                    records.add(new Packet.Writer().writeLong(a.rid).writeLong(a.did).writeString(m == null ? "" : m.shownName)
                            .writeString(a.date).writeInt(a.index).writeInt(a.status).toByteArray());
                }
            }
        }
        pages(s, r, 1085, new byte[0], records);
    }
}
