/*
 * Stand-in for the school server: conduct (1220-1227), school work (1230-1237), exams and scores
 * (1200-1209), kept per class id in memory. Conduct and school work share one layout (Book): one row
 * per student for a date and subject. Only teachers of the class (ClassCommands) may send them.
 */
package schoolserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GradesCommands {
    public static final int PAGE = 10;

    /** One student's row: level (-1 none) and comment; mark is the row's flag the app shows as an icon. */
    public static class Entry {
        public long id;
        public String date, subject, name, course, comment, extra;
        public int level, mark;
    }

    public static class Exam {
        public long id, classId;
        public String subject, date;
        public int type, fullMarks;
        public final Map<Long, Score> scores = new LinkedHashMap<>();
    }

    public static class Score {
        public long id;
        public String student, course;
        public float score;
    }

    /** Conduct (base 1220) or school work (base 1230): publish +0, detail +2, edit/delete +4, summary +6. */
    public class Book {
        public final Map<Long, List<Entry>> classes = new HashMap<>();

        Book(int base) {
            server.on(base, (s, r) -> publish(s, r, base));
            server.on(base + 2, (s, r) -> detail(s, r, base));
            server.on(base + 4, (s, r) -> change(s, r, base));
            server.on(base + 6, (s, r) -> summary(s, r, base));
        }

        public synchronized List<Entry> of(long classId) {
            return classes.computeIfAbsent(classId, k -> new ArrayList<>());
        }

        private synchronized void publish(SchoolServer.Session s, Packet r, int base) throws IOException {
            Packet.Reader in = r.reader();
            long classId = in.readLong();
            String subject = in.readString(), date = in.readString();
            String error = teacher(s, classId);
            for (int n = in.readInt(); error == null && n > 0; n--) {
                in.readInt();
                Entry e = new Entry();
                e.id = server.ids.incrementAndGet();
                e.date = date;
                e.subject = subject;
                e.name = in.readString();
                e.course = in.readString();
                e.level = in.readInt();
                e.comment = in.readString();
                e.extra = in.readString();
                of(classId).add(e);
            }
            reply(s, r, base + 1, error, new byte[0]);
        }

        /** The rows of a class, of one subject unless it is "" and of one date unless it is "". */
        private synchronized void detail(SchoolServer.Session s, Packet r, int base) throws IOException {
            Packet.Reader in = r.reader();
            long classId = in.readLong();
            String date = in.readString(), subject = in.readString();
            List<byte[]> records = new ArrayList<>();
            for (Entry e : of(classId)) {
                if ((subject.isEmpty() || subject.equals(e.subject)) && (date.isEmpty() || date.equals(e.date))) {
                    records.add(new Packet.Writer().writeLong(e.id).writeString(e.name).writeString(e.course)
                            .writeInt(e.level).writeString(e.comment).writeString(e.extra).writeInt(e.mark)
                            .writeString(e.date).writeString(e.subject).toByteArray());
                }
            }
            parts(s, r, base + 3, records);
        }

        /** kind 0 saves the rows sent (by id), kind 1 deletes them. */
        private synchronized void change(SchoolServer.Session s, Packet r, int base) throws IOException {
            Packet.Reader in = r.reader();
            long classId = in.readLong();
            in.readString();
            int kind = in.readInt();
            String error = teacher(s, classId);
            for (int n = in.readInt(); error == null && n > 0; n--) {
                in.readInt();
                long id = in.readLong();
                in.readString();
                String name = in.readString(), course = in.readString();
                int level = in.readInt();
                String comment = in.readString(), extra = in.readString();
                int mark = in.readInt();
                for (Entry e : new ArrayList<>(of(classId))) {
                    if (e.id == id && kind == 1) {
                        of(classId).remove(e);
                    } else if (e.id == id) {
                        e.name = name;
                        e.course = course;
                        e.level = level;
                        e.comment = comment;
                        e.extra = extra;
                        e.mark = mark;
                    }
                }
            }
            reply(s, r, base + 5, error, new byte[0]);
        }

        /** One record per date and subject, oldest first (the app turns the list round). */
        private synchronized void summary(SchoolServer.Session s, Packet r, int base) throws IOException {
            Packet.Reader in = r.reader();
            long classId = in.readLong();
            in.readString();
            String subject = in.readString();
            Map<String, Entry> groups = new LinkedHashMap<>();
            List<Entry> sorted = new ArrayList<>(of(classId));
            sorted.sort((a, b) -> a.date.compareTo(b.date));
            for (Entry e : sorted) {
                if (subject.isEmpty() || subject.equals(e.subject)) {
                    groups.putIfAbsent(e.date + "\n" + e.subject, e);
                }
            }
            List<byte[]> records = new ArrayList<>();
            for (Entry e : groups.values()) {
                records.add(new Packet.Writer().writeLong(e.id).writeString(e.date).writeString(e.subject).toByteArray());
            }
            parts(s, r, base + 7, records);
        }
    }

    private final SchoolServer server;
    public final Book conduct, work;
    public final Map<Long, Exam> exams = new LinkedHashMap<>();

    public GradesCommands(SchoolServer server) {
        this.server = server;
        server.add(this);
        conduct = new Book(1220);
        work = new Book(1230);
        server.on(1200, this::createExam);
        server.on(1202, (s, r) -> saveScores(s, r, 1203));
        server.on(1204, this::examList);
        server.on(1206, this::scoreList);
        server.on(1208, (s, r) -> saveScores(s, r, 1209));
    }

    /** null when the user is a teacher (type 3) of the class, else the reason. */
    private String teacher(SchoolServer.Session s, long classId) {
        ClassCommands part = server.part(ClassCommands.class);
        synchronized (part.classes) {
            ClassCommands.Clazz c = part.classes.get(classId);
            ClassCommands.Member m = c == null ? null : c.members.get(s.userId);
            return c == null ? "班级不存在" : m == null || m.type != 3 ? "不是本班老师" : null;
        }
    }

    /** code 0 and empty info, or code 1 and the error; then the tail. */
    private void reply(SchoolServer.Session s, Packet r, int cmd, String error, byte[] tail) throws IOException {
        Packet p = r.reply(cmd);
        p.body = new Packet.Writer().writeInt(error == null ? 0 : 1).writeString(error == null ? "" : error).writeBytes(tail)
                .toByteArray();
        s.send(p);
    }

    /** A list in parts of PAGE records sharing the request's sequence: status 1 while more follow, 0 on the last. */
    private void parts(SchoolServer.Session s, Packet r, int cmd, List<byte[]> records) throws IOException {
        int n = records.size();
        for (int from = 0; from == 0 || from < n; from += PAGE) {
            int to = Math.min(n, from + PAGE);
            Packet.Writer w = new Packet.Writer().writeInt(to < n ? 1 : 0).writeInt(to - from);
            for (byte[] rec : records.subList(from, to)) {
                w.writeRecord(rec);
            }
            reply(s, r, cmd, null, w.toByteArray());
        }
    }

    private synchronized void createExam(SchoolServer.Session s, Packet r) throws IOException {
        Packet.Reader in = r.reader();
        Exam e = new Exam();
        e.subject = in.readString();
        e.date = in.readString();
        e.classId = in.readLong();
        e.fullMarks = in.readInt();
        e.type = in.readInt();
        String error = teacher(s, e.classId);
        if (error == null && (e.subject.isEmpty() || e.date.isEmpty() || e.fullMarks <= 0)) {
            error = "考试信息不完整";
        }
        if (error == null) {
            e.id = server.ids.incrementAndGet();
            exams.put(e.id, e);
        }
        reply(s, r, 1201, error, new Packet.Writer().writeLong(e.id).toByteArray());
    }

    /** 1202 (first publish: the list replaces the exam's scores) and 1208 (flag 0 saves by id, 1 deletes). */
    private synchronized void saveScores(SchoolServer.Session s, Packet r, int cmd) throws IOException {
        Packet.Reader in = r.reader();
        Exam e = exams.get(in.readLong());
        long classId = in.readLong();
        int flag = in.readInt();
        String error = e == null || e.classId != classId ? "考试不存在" : teacher(s, classId);
        Map<Long, Score> next = new LinkedHashMap<>(cmd == 1203 || e == null ? Map.of() : e.scores);
        for (int n = in.readInt(); error == null && n > 0; n--) {
            in.readInt();
            Score sc = new Score();
            sc.id = cmd == 1203 ? server.ids.incrementAndGet() : in.readLong();
            sc.student = in.readString();
            sc.course = in.readString();
            sc.score = in.readFloat();
            if (flag == 1) {
                next.remove(sc.id);
            } else if (sc.score < 0 || sc.score > e.fullMarks) {
                error = "分数超过满分";
            } else if (cmd == 1203 || next.containsKey(sc.id)) {
                next.put(sc.id, sc);
            }
        }
        if (error == null) {
            e.scores.clear();
            e.scores.putAll(next);
        }
        reply(s, r, cmd, error, new byte[0]);
    }

    /** The class's exams, newest first, of one subject unless it is "". */
    private synchronized void examList(SchoolServer.Session s, Packet r) throws IOException {
        Packet.Reader in = r.reader();
        in.readLong();
        long classId = in.readLong();
        String subject = in.readString();
        List<byte[]> records = new ArrayList<>();
        for (Exam e : exams.values()) {
            if (e.classId == classId && (subject.isEmpty() || subject.equals(e.subject))) {
                records.add(0, new Packet.Writer().writeLong(e.id).writeString(e.subject).writeString(e.date)
                        .writeInt(e.fullMarks).writeInt(e.fullMarks).writeInt(e.type).toByteArray());
            }
        }
        parts(s, r, 1205, records);
    }

    /** An exam's scores, best first, with the class rank and the rank among the same exam of all classes. */
    private synchronized void scoreList(SchoolServer.Session s, Packet r) throws IOException {
        Exam e = exams.get(r.reader().readLong());
        List<Score> scores = new ArrayList<>(e == null ? List.of() : e.scores.values());
        scores.sort((a, b) -> Float.compare(b.score, a.score));
        float sum = 0;
        for (Score sc : scores) {
            sum += sc.score;
        }
        List<byte[]> records = new ArrayList<>();
        for (Score sc : scores) {
            int rank = 1, level = 1;
            for (Exam x : exams.values()) {
                boolean same = x.date.equals(e.date) && x.subject.equals(e.subject) && x.type == e.type;
                for (Score o : same ? x.scores.values() : List.<Score>of()) {
                    rank += x == e && o.score > sc.score ? 1 : 0;
                    level += o.score > sc.score ? 1 : 0;
                }
            }
            records.add(new Packet.Writer().writeLong(sc.id).writeString(sc.student).writeString(sc.course)
                    .writeFloat(sc.score).writeFloat(0).writeFloat(0).writeFloat(sc.score).writeInt(rank)
                    .writeFloat(sum / scores.size()).writeInt(level).toByteArray());
        }
        parts(s, r, 1207, records);
    }
}
