/*
 * Stand-in for the school server: the chat commands. A private message (850) or a group message
 * (830) gets a server id and time, is answered to its sender (851 / 831) and relayed as a push of
 * the same command to the receivers, who ack it (851 / 831). Groups follow classes (ClassCommands):
 * subgroup 1 is a class's teachers and parents, subgroup 2 its teachers and students. Also the group
 * list (832), the members (840), one's card name (842), the group name (836) and the change notice
 * push (852, ack 853).
 */
package schoolserver;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps each accepted message in messages, with an id from the server's shared counter and the
 * current time as yyyy-MM-dd HH:mm:ss. Acks add the acking session's user to ackedBy by message
 * id, so an ack for an unknown id changes nothing. A private message is refused only when its
 * receiver is not a user. A group message is refused unless the sender is in the chosen subgroup,
 * which is worked out from the class's member types on each call: types 1 and 3 for subgroup 1,
 * every type but 1 for subgroup 2. Each push carries the message id in extra and the request's
 * flag, and a group push goes to each subgroup member except the sender. The group commands read
 * and write ClassCommands' classes and members directly, and every list reply puts a status and
 * header fields first, then entries each led by its length.
 */
public class ChatCommands {
    /** A message as the server keeps it; group is 0 for a private one. */
    public static class Message {
        public long id, from, to, group;
        public int subGroup, type, size;
        public String name, pic, content, time;
        /** The users who acked its push. */
        public final Set<Long> ackedBy = ConcurrentHashMap.newKeySet();
    }

    private final SchoolServer server;
    public final List<Message> messages = new CopyOnWriteArrayList<>();
    /** "userId:groupId" of each acked change notice. */
    public final Set<String> changeAcks = ConcurrentHashMap.newKeySet();

    public ChatCommands(SchoolServer server) {
        this.server = server;
        server.add(this);
        server.on(850, this::privateMessage);
        server.on(851, (s, r) -> acked(s, r.extra));
        server.on(830, this::groupMessage);
        server.on(831, (s, r) -> {
            Packet.Reader in = skipStatus(r.reader());
            in.readLong();
            acked(s, in.readLong());
        });
        server.on(832, this::groupList);
        server.on(840, this::groupMembers);
        server.on(842, this::cardName);
        server.on(836, this::groupName);
        server.on(853, (s, r) -> changeAcks.add(s.userId + ":" + r.extra));
    }

    /** Tells a user that they were added to (0) or removed from (1) a group. */
    public void groupChanged(long uid, long groupId, int changeType) {
        Packet p = new Packet(852);
        p.extra = groupId;
        p.body = new Packet.Writer().writeLong(groupId).writeInt(changeType).toByteArray();
        server.push(uid, p);
    }

    /** The members of a subgroup: 1 teachers and parents, 2 teachers and students. */
    public List<Long> members(long groupId, int subGroup) {
        List<Long> list = new ArrayList<>();
        ClassCommands.Clazz c = clazz(groupId);
        if (c != null) {
            for (ClassCommands.Member m : c.members.values()) {
                if (subGroup == 1 ? m.type == 1 || m.type == 3 : m.type != 1) {
                    list.add(m.uid);
                }
            }
        }
        return list;
    }

    private ClassCommands.Clazz clazz(long id) {
        ClassCommands classes = server.part(ClassCommands.class);
        synchronized (classes.classes) {
            return classes.classes.get(id);
        }
    }

    private static Packet.Reader skipStatus(Packet.Reader in) {
        in.readInt();
        in.readString();
        return in;
    }

    private static Packet.Writer status(String error) {
        return new Packet.Writer().writeInt(error == null ? 0 : 1).writeString(error);
    }

    private void acked(SchoolServer.Session s, long id) {
        for (Message m : messages) {
            if (m.id == id) {
                m.ackedBy.add(s.userId);
            }
        }
    }

    private Message store(long from, long to, long group) {
        Message m = new Message();
        m.id = server.ids.incrementAndGet();
        m.from = from;
        m.to = to;
        m.group = group;
        m.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        return m;
    }

    private void privateMessage(SchoolServer.Session s, Packet r) throws IOException {
        Packet.Reader in = r.reader();
        in.readLong();
        Message m = store(s.userId, r.recvId, 0);
        m.name = in.readString();
        m.pic = in.readString();
        m.type = in.readInt();
        m.content = in.readString();
        m.size = in.readInt();
        String error = server.user(r.recvId) == null ? "用户不存在" : null;
        Packet reply = r.reply(851);
        reply.body = (error == null ? status(null).writeLong(m.id).writeString(m.time) : status(error)).toByteArray();
        if (error == null) {
            messages.add(m);
        }
        s.send(reply);
        if (error == null) {
            Packet p = new Packet(850);
            p.sendId = s.userId;
            p.flag = r.flag;
            p.extra = m.id;
            p.body = new Packet.Writer().writeLong(m.id).writeString(m.name).writeString(m.pic).writeInt(m.type)
                    .writeString(m.content).writeInt(m.size).writeString(m.time).toByteArray();
            server.push(m.to, p);
        }
    }

    private void groupMessage(SchoolServer.Session s, Packet r) throws IOException {
        Packet.Reader in = r.reader();
        in.readInt();
        in.readInt();
        in.readLong();
        int sendType = in.readInt();
        String name = in.readString(), pic = in.readString();
        Message m = store(s.userId, 0, in.readLong());
        in.readLong();
        m.name = name;
        m.pic = pic;
        m.type = in.readInt();
        m.content = in.readString();
        m.size = in.readInt();
        in.readString();
        m.subGroup = in.readInt();
        List<Long> to = members(m.group, m.subGroup);
        String error = to.contains(s.userId) ? null : "不是群成员";
        if (error == null) {
            messages.add(m);
        }
        Packet reply = r.reply(831);
        reply.body = status(error).writeLong(m.group).writeLong(error == null ? m.id : 0).writeString(m.time).toByteArray();
        s.send(reply);
        if (error != null) {
            return;
        }
        byte[] entry = new Packet.Writer().writeLong(m.from).writeInt(sendType).writeString(m.name).writeString(m.pic)
                .writeLong(m.group).writeLong(m.id).writeInt(m.type).writeString(m.content).writeInt(m.size)
                .writeString(m.time).writeInt(m.subGroup).toByteArray();
        for (long uid : to) {
            if (uid != s.userId) {
                Packet p = new Packet(830);
                p.sendId = s.userId;
                p.flag = r.flag;
                p.extra = m.id;
                p.body = new Packet.Writer().writeInt(1).writeRecord(entry).toByteArray();
                server.push(uid, p);
            }
        }
    }

    /** A head then list entries, each with its length in front. */
    private static byte[] withEntries(Packet.Writer head, List<byte[]> entries) {
        for (byte[] e : entries) {
            head.writeRecord(e);
        }
        return head.toByteArray();
    }

    private void groupList(SchoolServer.Session s, Packet r) throws IOException {
        ClassCommands classes = server.part(ClassCommands.class);
        List<byte[]> entries = new ArrayList<>();
        synchronized (classes.classes) {
            for (ClassCommands.Clazz c : classes.classes.values()) {
                if (c.members.containsKey(s.userId)) {
                    entries.add(new Packet.Writer().writeLong(c.id).writeString(c.name).writeString(c.createTime)
                            .writeLong(c.creatorId).writeString(c.creator).writeInt(1).toByteArray());
                }
            }
        }
        Packet reply = r.reply(833);
        reply.body = withEntries(status(null).writeInt(0).writeInt(entries.size()), entries);
        s.send(reply);
    }

    private void groupMembers(SchoolServer.Session s, Packet r) throws IOException {
        long groupId = r.reader().readLong();
        ClassCommands.Clazz c = clazz(groupId);
        boolean member = c != null && c.members.containsKey(s.userId);
        List<byte[]> entries = new ArrayList<>();
        for (ClassCommands.Member m : member ? c.members.values() : List.<ClassCommands.Member>of()) {
            entries.add(new Packet.Writer().writeLong(m.uid).writeInt(m.type).writeString(m.shownName).writeString(m.head).toByteArray());
        }
        Packet reply = r.reply(841);
        reply.body = withEntries(status(member ? null : "不是群成员").writeLong(groupId).writeInt(0).writeInt(entries.size()), entries);
        s.send(reply);
    }

    /** One's card name in a group is one's shown name in its class. */
    private void cardName(SchoolServer.Session s, Packet r) throws IOException {
        Packet.Reader in = r.reader();
        ClassCommands.Clazz c = clazz(in.readLong());
        String value = in.readString();
        ClassCommands.Member m = c == null ? null : c.members.get(s.userId);
        if (m != null) {
            m.shownName = value;
            m.name = value;
        }
        Packet reply = r.reply(843);
        reply.body = status(m == null ? "不是群成员" : null).toByteArray();
        s.send(reply);
    }

    /** A group's name is its class's name, which only the head teacher changes. */
    private void groupName(SchoolServer.Session s, Packet r) throws IOException {
        Packet.Reader in = r.reader();
        in.readInt();
        long groupId = in.readLong();
        String text = in.readString();
        ClassCommands.Clazz c = clazz(groupId);
        String error = c == null ? "群不存在" : c.creatorId != s.userId ? "只有班主任可以修改群名称" : null;
        if (error == null) {
            c.name = text;
        }
        Packet reply = r.reply(837);
        reply.body = status(error).writeLong(groupId).toByteArray();
        s.send(reply);
    }
}
