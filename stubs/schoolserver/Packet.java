/*
 * Stand-in for the school server, which is not here: one packet of the app's protocol (nio/NetMessage),
 * big-endian: a 38-byte header sendId(8) recvId(8) type(1) flag(1) sequence(4) extra(8) command(4)
 * length(4), the body, then the terminator 0x6F7E8D9C; length counts the whole packet.
 */
package schoolserver;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class Packet {
    public static final int TERMINATOR = 0x6F7E8D9C;
    public static final int HEADER = 38;
    public static final int MAX = 10240;

    public long sendId;
    public long recvId;
    public byte type = 3;
    public byte flag;
    public int sequence;
    public long extra;
    public int command;
    public byte[] body = new byte[0];

    public Packet() {
    }

    public Packet(int command) {
        this.command = command;
    }

    /** A reply to this request: the same sequence and extra, addressed back to its sender. */
    public Packet reply(int command) {
        Packet p = new Packet(command);
        p.recvId = sendId;
        p.sequence = sequence;
        p.extra = extra;
        return p;
    }

    public Reader reader() {
        return new Reader(body);
    }

    public byte[] encode() {
        ByteBuffer b = ByteBuffer.allocate(HEADER + body.length + 4);
        b.putLong(sendId).putLong(recvId).put(type).put(flag).putInt(sequence).putLong(extra).putInt(command)
                .putInt(HEADER + body.length + 4).put(body).putInt(TERMINATOR);
        return b.array();
    }

    /** Reads one packet; null at the end of the stream. Throws on a length or terminator that is wrong. */
    public static Packet read(InputStream stream) throws IOException {
        DataInputStream in = new DataInputStream(stream);
        byte[] head = new byte[HEADER];
        try {
            in.readFully(head);
        } catch (java.io.EOFException e) {
            return null;
        }
        ByteBuffer h = ByteBuffer.wrap(head);
        Packet p = new Packet();
        p.sendId = h.getLong();
        p.recvId = h.getLong();
        p.type = h.get();
        p.flag = h.get();
        p.sequence = h.getInt();
        p.extra = h.getLong();
        p.command = h.getInt();
        int length = h.getInt();
        if (length < HEADER + 4 || length > MAX) {
            throw new IOException("bad packet length " + length);
        }
        byte[] rest = new byte[length - HEADER];
        in.readFully(rest);
        ByteBuffer r = ByteBuffer.wrap(rest);
        p.body = new byte[rest.length - 4];
        r.get(p.body);
        if (r.getInt() != TERMINATOR) {
            throw new IOException("bad packet terminator");
        }
        return p;
    }

    /** Reads a body: ints, longs, bytes and floats big-endian, strings as a byte count and UTF-8. */
    public static class Reader {
        private final ByteBuffer b;

        public Reader(byte[] body) {
            b = ByteBuffer.wrap(body);
        }

        public byte readByte() {
            return b.remaining() >= 1 ? b.get() : 0;
        }

        public int readInt() {
            return b.remaining() >= 4 ? b.getInt() : 0;
        }

        public long readLong() {
            return b.remaining() >= 8 ? b.getLong() : 0;
        }

        public float readFloat() {
            return Float.intBitsToFloat(readInt());
        }

        public String readString() {
            int n = readInt();
            if (n <= 0 || n > b.remaining()) {
                return "";
            }
            byte[] s = new byte[n];
            b.get(s);
            return new String(s, StandardCharsets.UTF_8);
        }
    }

    /** Writes a body in the form Reader reads it; a null string is written as length 0. */
    public static class Writer {
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private final DataOutputStream out = new DataOutputStream(bytes);

        public Writer writeByte(int v) {
            try {
                out.writeByte(v);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        public Writer writeInt(int v) {
            try {
                out.writeInt(v);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        public Writer writeLong(long v) {
            try {
                out.writeLong(v);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        public Writer writeFloat(float v) {
            return writeInt(Float.floatToIntBits(v));
        }

        public Writer writeString(String s) {
            if (s == null) {
                return writeInt(0);
            }
            return writeRecord(s.getBytes(StandardCharsets.UTF_8));
        }

        public Writer writeBytes(byte[] b) {
            try {
                out.write(b);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        /** A record: its length, then its bytes. */
        public Writer writeRecord(byte[] record) {
            return writeInt(record.length).writeBytes(record);
        }

        public byte[] toByteArray() {
            return bytes.toByteArray();
        }
    }
}
