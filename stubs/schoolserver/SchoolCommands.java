/*
 * Stand-in for the school server: a class's lock periods, notices, documents, homework and schedule,
 * kept per class id in memory. Notices, documents and homework published or deleted are pushed to the
 * class's other users (its members in ClassCommands and the users who used that class here).
 */
package schoolserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SchoolCommands {
    /** One stored item: its rid and its record as the list replies carry it (without the length). */
    public static class Item {
        public final long rid;
        public final Object[] fields;

        Item(long rid, Object... fields) {
            this.rid = rid;
            this.fields = fields;
        }
    }

    private final SchoolServer server;
    public final Map<Long, Map<Long, Item>> locks = new ConcurrentHashMap<>();
    public final Map<Long, Map<Long, Item>> notices = new ConcurrentHashMap<>();
    public final Map<Long, Map<Long, Item>> documents = new ConcurrentHashMap<>();
    public final Map<Long, Map<Long, Item>> homework = new ConcurrentHashMap<>();
    /** Per class: the submissions of its students, by resourceId. */
    public final Map<Long, Map<Long, Item>> submissions = new ConcurrentHashMap<>();
    /** Per class: the schedule as uploaded (from the cid on), answered as it came. */
    public final Map<Long, byte[]> schedules = new ConcurrentHashMap<>();
    /** Per class: 0 all phones locked, 1 unlocked. */
    public final Map<Long, Integer> classLock = new ConcurrentHashMap<>();
    private final Map<Long, Set<Long>> seen = new ConcurrentHashMap<>();

    public SchoolCommands(SchoolServer server) {
        this.server = server;
        server.add(this);
        server.on(1090, (s, p) -> {
            Packet.Reader r = p.reader();
            long cid = r.readLong();
            int type = r.readInt();
            long rid = r.readLong();
            Object[] f = {r.readString(), r.readString(), r.readString(), r.readInt(), r.readInt(), r.readInt(),
                    r.readInt(), r.readInt()};
            save(s, p, 1091, classOf(locks, cid, s), type, rid, f);
        });
        server.on(1092, (s, p) -> {
            long cid = p.reader().readLong();
            list(s, p, 1093, cid, classOf(locks, cid, s));
        });
        server.on(1094, (s, p) -> {
            Packet.Reader r = p.reader();
            classLock.put(r.readLong(), r.readInt());
            reply(s, p, 1095, 0, "");
        });
        server.on(1130, (s, p) -> publish(s, p, notices, 1131, false));
        server.on(1132, (s, p) -> {
            long cid = p.reader().readLong();
            list(s, p, 1133, 0, classOf(notices, cid, s));
        });
        server.on(1140, (s, p) -> publish(s, p, documents, 1141, false));
        server.on(1142, (s, p) -> {
            long cid = p.reader().readLong();
            list(s, p, 1143, 0, classOf(documents, cid, s));
        });
        server.on(1110, (s, p) -> publish(s, p, homework, 1111, true));
        server.on(1112, (s, p) -> {
            Packet.Reader r = p.reader();
            long cid = r.readLong();
            r.readString();
            r.readLong();
            int type = r.readInt();
            Map<Long, Item> own = classOf(homework, cid, s);
            Map<Long, Item> shown = new LinkedHashMap<>();
            for (Item h : own.values()) {
                if (type == 2 || (int) h.fields[2] == type) {
                    int count = 0;
                    for (Item sub : classOf(submissions, cid, null).values()) {
                        count += (long) sub.fields[8] == h.rid ? 1 : 0;
                    }
                    Object[] f = java.util.Arrays.copyOf(h.fields, h.fields.length + 1);
                    f[f.length - 1] = count;
                    shown.put(h.rid, new Item(h.rid, f));
                }
            }
            list(s, p, 1113, 0, shown);
        });
        server.on(1116, (s, p) -> {
            Packet.Reader r = p.reader();
            long cid = r.readLong();
            r.readString();
            r.readLong();
            long hid = r.readLong();
            Map<Long, Item> shown = new LinkedHashMap<>();
            for (Item sub : classOf(submissions, cid, s).values()) {
                if ((long) sub.fields[8] == hid) {
                    shown.put(sub.rid, sub);
                }
            }
            list(s, p, 1117, 0, shown);
        });
        server.on(1118, (s, p) -> {
            Packet.Reader r = p.reader();
            long cid = r.readLong();
            long student = r.readLong();
            Item sub = classOf(submissions, cid, s).get(r.readLong());
            int score = r.readInt();
            if (sub == null || (long) sub.fields[2] != student || score < 1 || score > 3) {
                reply(s, p, 1119, 1, "作业不存在");
                return;
            }
            sub.fields[7] = score;
            reply(s, p, 1119, 0, "");
        });
        server.on(1050, (s, p) -> {
            long cid = p.reader().readLong();
            schedules.put(cid, p.body);
            reply(s, p, 1051, 0, "");
        });
        server.on(1052, (s, p) -> {
            long cid = p.reader().readLong();
            byte[] stored = schedules.get(cid);
            s.send(ok(p, 1053, stored != null ? stored : new Packet.Writer().writeLong(cid).writeInt(0).toByteArray()));
        });
    }

    /** A student's submission to a homework (the app sends none; its students do this elsewhere). */
    public long submit(long cid, long homeworkId, long studentId, String name, String content, String attach) {
        long rid = server.ids.incrementAndGet();
        classOf(submissions, cid, null).put(rid, new Item(rid, cid, rid, studentId, name, content, attach, now(), 0,
                homeworkId));
        return rid;
    }

    /** Notices, documents and homework: op 0 publishes, op 1 deletes; the others in the class get the same packet. */
    private void publish(SchoolServer.Session s, Packet p, Map<Long, Map<Long, Item>> store, int answer, boolean isHomework)
            throws IOException {
        Packet.Reader r = p.reader();
        int op = r.readInt();
        long cid = r.readLong();
        long rid = r.readLong();
        Integer type = isHomework ? r.readInt() : null;
        String course = r.readString(), name = r.readString();
        String[] rest = new String[store == notices ? 2 : 3];
        for (int i = 0; i < rest.length; i++) {
            rest[i] = r.readString();
        }
        Map<Long, Item> items = classOf(store, cid, s);
        if (op == 1 ? items.remove(rid) == null : op != 0) {
            reply(s, p, answer, 1, "操作失败");
            return;
        }
        if (op == 0) {
            rid = server.ids.incrementAndGet();
            Object[] f = isHomework ? new Object[]{cid, rid, type, course, name, rest[0], rest[1], rest[2], now()}
                    : store == documents ? new Object[]{cid, rid, course, name, rest[1], rest[0], rest[2], now()}
                    : new Object[]{cid, rid, course, name, rest[0], rest[1], now()};
            items.put(rid, new Item(rid, f));
        }
        s.send(ok(p, answer, new Packet.Writer().writeLong(rid).toByteArray()));
        Packet.Writer w = new Packet.Writer().writeInt(op).writeLong(cid).writeLong(rid);
        if (isHomework) {
            w.writeInt(type);
        }
        w.writeString(course).writeString(name);
        for (String v : rest) {
            w.writeString(v);
        }
        for (long member : members(cid)) {
            if (member != s.userId) {
                Packet push = new Packet(p.command);
                push.sendId = s.userId;
                push.extra = rid;
                push.body = w.toByteArray();
                server.push(member, push);
            }
        }
    }

    /** Lock periods: type 0 adds, 1 deletes, 2 replaces the period with that rid. */
    private void save(SchoolServer.Session s, Packet p, int answer, Map<Long, Item> items, int type, long rid,
                      Object[] f) throws IOException {
        if (type == 0) {
            rid = server.ids.incrementAndGet();
        } else if (!items.containsKey(rid) || type != 1 && type != 2) {
            reply(s, p, answer, 1, "操作失败");
            return;
        }
        if (type == 1) {
            items.remove(rid);
        } else {
            Object[] all = new Object[f.length + 1];
            all[0] = rid;
            System.arraycopy(f, 0, all, 1, f.length);
            items.put(rid, new Item(rid, all));
        }
        s.send(ok(p, answer, new Packet.Writer().writeLong(rid).toByteArray()));
    }

    /** A list reply in pages that stay under the packet limit; subCode 0 marks the last page. */
    private void list(SchoolServer.Session s, Packet p, int answer, long sendId, Map<Long, Item> items) throws IOException {
        List<byte[]> records = new ArrayList<>();
        for (Item item : items.values()) {
            records.add(write(item.fields));
        }
        int i = 0;
        do {
            ByteArrayOutputStream page = new ByteArrayOutputStream();
            int n = 0;
            while (i < records.size() && (n == 0 || page.size() + records.get(i).length < 8000)) {
                page.writeBytes(new Packet.Writer().writeInt(records.get(i).length).toByteArray());
                page.writeBytes(records.get(i++));
                n++;
            }
            Packet reply = ok(p, answer, new Packet.Writer().writeInt(i < records.size() ? 1 : 0).writeInt(n).toByteArray(),
                    page.toByteArray());
            reply.sendId = sendId;
            s.send(reply);
        } while (i < records.size());
    }

    private static byte[] write(Object[] fields) {
        Packet.Writer w = new Packet.Writer();
        for (Object f : fields) {
            if (f instanceof Long) {
                w.writeLong((Long) f);
            } else if (f instanceof Integer) {
                w.writeInt((Integer) f);
            } else {
                w.writeString((String) f);
            }
        }
        return w.toByteArray();
    }

    private void reply(SchoolServer.Session s, Packet p, int answer, int code, String info) throws IOException {
        Packet reply = p.reply(answer);
        reply.body = new Packet.Writer().writeInt(code).writeString(info).toByteArray();
        s.send(reply);
    }

    /** The class's items in a store; the user asking is remembered as one of the class's users. */
    private Map<Long, Item> classOf(Map<Long, Map<Long, Item>> store, long cid, SchoolServer.Session s) {
        if (s != null && s.userId != 0) {
            seen.computeIfAbsent(cid, k -> ConcurrentHashMap.newKeySet()).add(s.userId);
        }
        return store.computeIfAbsent(cid, k -> java.util.Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    private Set<Long> members(long cid) {
        Set<Long> all = new java.util.HashSet<>(seen.getOrDefault(cid, Set.of()));
        ClassCommands classes = server.part(ClassCommands.class);
        if (classes != null) {
            synchronized (classes.classes) {
                ClassCommands.Clazz c = classes.classes.get(cid);
                if (c != null) {
                    all.addAll(c.members.keySet());
                }
            }
        }
        return all;
    }

    /** A success answer: code 0 and empty info, then the parts. */
    private static Packet ok(Packet p, int answer, byte[]... parts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.writeBytes(new Packet.Writer().writeInt(0).writeString("").toByteArray());
        for (byte[] part : parts) {
            body.writeBytes(part);
        }
        Packet reply = p.reply(answer);
        reply.body = body.toByteArray();
        return reply;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
