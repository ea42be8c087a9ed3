/*
 * Growable byte buffer backed by an ArrayList of Byte, used both to build outgoing messages and to
 * parse incoming ones. Writes always append to the end and ignore position. Reads start at
 * position and advance it, while readIntAt and setIntAt work at absolute offsets without moving
 * the read position. Multi-byte values are big-endian, and strings are a 4-byte length followed by
 * UTF-8 bytes. Number reads that would run past the end return 0 and leave position unchanged
 * instead of throwing.
 */
package com.melderio.mischool.nio;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * 內容簡述:自定義流，網路報文的上行下行都使用此流
 */

public class ByteStream {
	/**
	 * checkBigEndian always returns true, so every read and write takes the bigEndian
	 * branch, which puts the most significant byte first.
	 */
	public static final boolean bigEndian = checkBigEndian();

	private ArrayList<Byte> bytes;
	/**
	 * Index of the next byte to read; the write methods never use or move it.
	 */
	private int position = 0;

	public ByteStream() {
		bytes = new ArrayList<Byte>();
	}

	/**
	 * Copies the first len bytes by absolute index, so the ByteBuffer's own position is neither
	 * used nor changed; reading starts at 0.
	 */
	public ByteStream(ByteBuffer bf, int len) {
		bytes = new ArrayList<Byte>(len);
		for (int i = 0; i < len; i++) {
			bytes.add(bf.get(i));
		}
		position = 0;
	}

	public ByteStream(ArrayList<Byte> list, int len) {
		if (list.size() < len)
			throw new IndexOutOfBoundsException("ArrayList size (" + list.size() + ") is less than " + len);

		// When the list is exactly len long, the stream keeps that list itself rather than a copy,
		// so later changes to either are seen by both.
		if (list.size() == len)
			bytes = list;
		else {
			bytes = new ArrayList<Byte>(len);
			for (int i = 0; i < len; i++)
				bytes.add(list.get(i));
		}
		position = 0;
	}
	
	public ByteStream(byte[] buffer, int len) {
		if (buffer.length < len)
			throw new IndexOutOfBoundsException("buffer length (" + buffer.length + ") is less than " + len);
		
		bytes = new ArrayList<Byte>(len);
		for (int i = 0; i < len; i++) 
			bytes.add(buffer[i]);
		position = 0;
	}
	
	public ByteStream(byte[] buffer) {
		this(buffer, buffer.length);
	}

	/**
	 * No bounds check here: a position past the end makes later number reads return 0.
	 */
	public void setPosition(int pos) {
		position = pos;
	}

	public void clear() {
		bytes.clear();
		position = 0;
	}

	public int getPosition() {
		return position;
	}

	public int size() {
		return bytes.size();
	}

	public byte readByte() {
		// Past the end this returns 0 without moving position, so a 0 here can't be told apart
		// from a real zero byte.
		if (position + 1 > bytes.size()) {
			return 0;
		}
		byte result = bytes.get(position);
		position += 1;
		return result;
	}

	/**
	 * Reads at an absolute offset and then restores the previous position; decode and readPacket
	 * use it to pick header fields without disturbing sequential reads.
	 */
	public int readIntAt(int pos) {
		int old = position;
		position = pos;
		int result = readInt();
		position = old;
		return result;
	}

	//读取4byte 得到int,
	public int readInt() {
		if (position + 4 > bytes.size()) {
			return 0;
		}
		byte[] buf = new byte[4];
		for (int i = 0; i < 4; i ++)
			buf[i] = bytes.get(position + i);

		int result = 0;
		// Example: bytes 00 00 01 02 give 0x00000102 = 258; the & 0xff keeps a negative byte from
		// sign-extending into the higher bits.
		if (bigEndian)
			result = (buf[0] & 0xff) << 24 | (buf[1] & 0xff) << 16 | (buf[2] & 0xff) << 8 |  (buf[3] & 0xff) << 0;
		else
			result = (buf[3] & 0xff) << 24 | (buf[2] & 0xff) << 16 | (buf[1] & 0xff) << 8 | (buf[0] & 0xff) << 0;
		position += 4;
		return result;
	}

	public float readFloat() {
		return Float.intBitsToFloat(readInt());
	}

	public long readLong() {
		if (position + 8 > bytes.size()) {
			return 0;
		}
		byte[] buf = new byte[8];
		for (int i = 0; i < 8; i ++)
			buf[i] = bytes.get(position + i);

		long result = 0;
		if (bigEndian)
			result  = (long)(buf[0] & 0xff) << 56 | (long)(buf[1] & 0xff) << 48 | 
					     (long)(buf[2] & 0xff) << 40 | (long)(buf[3] & 0xff) << 32 | 
							 (long)(buf[4] & 0xff) << 24 | (long)(buf[5] & 0xff) << 16 | 
							 (long)(buf[6] & 0xff) << 8 |  (long)(buf[7] & 0xff) << 0;
		else
			result = (long)(buf[7] & 0xff) << 56 | (long)(buf[6] & 0xff) << 48 | 
						 	 (long)(buf[5] & 0xff) << 40 | (long)(buf[4] & 0xff) << 32 | 
							 (long)(buf[3] & 0xff) << 24 | (long)(buf[2] & 0xff) << 16 | 
 							 (long)(buf[1] & 0xff) << 8 |  (long)(buf[0] & 0xff) << 0;
		position += 8;
		return result;
	}

	//@return 返回非空串 ，当异常时 返回空串
	public String readString() {
		// A length of 0, a negative length or one above 10240 yields an empty string, and the 4
		// length bytes stay consumed either way.
		int length = readInt();
		if (length > 0 && length <= 10240) {
			try {
				byte[] buf = new byte[length];
				// If fewer than length bytes remain, bytes.get throws, the catch returns an empty
				// string, and position stays just after the length field.
				for (int i = 0; i < length; i++)
					buf[i] = bytes.get(position + i);
				position += length;
				return new String(buf, "UTF-8");
			} catch (Exception exception) {
				return "";
			}
		}
		else
		{
			com.orhanobut.logger.Logger.i("length= " + length +" BufferStream= " + bytes.toString());
			return "";
		}

	}

	public void writeByte(byte value) {
		bytes.add(value);
	}
	//将一个4 byte int 转换四个byte 后，存入 bytes 中
	public void writeInt(int value) {
		// Example: 258 is appended as 00 00 01 02.
		if (bigEndian) {
			bytes.add((byte)((value >> 24) & 0xff));
			bytes.add((byte)((value >> 16) & 0xff));
			bytes.add((byte)((value >> 8) & 0xff));
			bytes.add((byte)(value & 0xff));
		} else {
			bytes.add((byte)(value & 0xff));
			bytes.add((byte)((value >> 8) & 0xff));
			bytes.add((byte)((value >> 16) & 0xff));
			bytes.add((byte)((value >> 24) & 0xff));
		}
	}

	/**
	 * Overwrites four existing bytes starting at offset, so offset+3 must be below size or
	 * ArrayList.set throws; encode uses it to patch the length field once the body is known.
	 */
	public void setIntAt(int value, int offset) {
		if (bigEndian) {
			bytes.set(offset, (byte)((value >> 24) & 0xff));
			bytes.set(offset + 1, (byte)((value >> 16) & 0xff));
			bytes.set(offset + 2, (byte)((value >> 8) & 0xff));
			bytes.set(offset + 3, (byte)(value & 0xff));
		} else {
			bytes.set(offset, (byte)(value & 0xff));
			bytes.set(offset + 1, (byte)((value >> 8) & 0xff));
			bytes.set(offset + 2, (byte)((value >> 16) & 0xff));
			bytes.set(offset + 3, (byte)((value >> 24) & 0xff));
		}
	}

	public void writeFloat(float value) {
		writeInt(Float.floatToIntBits(value));
	}


	//将一个8 byte long 转换8 个byte 后，存入 bytes 中
	public void writeLong(long value) {
		if (bigEndian) {
			bytes.add((byte)((value >> 56) & 0xFF));
			bytes.add((byte)((value >> 48) & 0xFF));
			bytes.add((byte)((value >> 40) & 0xFF));
			bytes.add((byte)((value >> 32) & 0xFF));
			bytes.add((byte)((value >> 24) & 0xFF));
			bytes.add((byte)((value >> 16) & 0xFF));
			bytes.add((byte)((value >> 8) & 0xFF));
			bytes.add((byte)(value & 0xFF));
		} else {
			bytes.add((byte)(value & 0xFF));
			bytes.add((byte)((value >> 8) & 0xFF));
			bytes.add((byte)((value >> 16) & 0xFF));
			bytes.add((byte)((value >> 24) & 0xFF));
			bytes.add((byte)((value >> 32) & 0xFF));
			bytes.add((byte)((value >> 40) & 0xFF));
			bytes.add((byte)((value >> 48) & 0xFF));
			bytes.add((byte)((value >> 56) & 0xFF));
		}
	}
	/**
	 * 将 String 的长度和 UTF-8 字节写入 bytes 中
	 * @param str
	 */
	public void writeString(String str) {
		// Null and the empty string both write length 0 and both read back as an empty string.
		if (str == null) {
			writeInt(0);
		} else {
			try {
				// The length written is the UTF-8 byte count, not the char count: "é" writes
				// length 2 followed by 2 bytes.
				byte[] buf = str.getBytes("UTF-8");
				writeInt(buf.length);
				for (int i=0;i<buf.length;i++)
					bytes.add(buf[i]);
			} catch (Exception exception) {
			}
		}
	}

	//将 byte[]个byte 转成ArrayList<Byte> 格式
	public void writeBytes(byte[] buf) {
		for (int i=0;i<buf.length;i++)
			bytes.add(buf[i]);
	}

	/**
	 * Fills a new array, leaving the stream's contents and position as they are.
	 */
	public byte[] toByteArray() {
		byte[] buf = new byte[bytes.size()];
		for (int i=0;i<buf.length;i++)
			buf[i] = bytes.get(i);
			return buf;
	}
	
	public int length() {
		return bytes.size();
	}
	
	public String toHexString() {
	StringBuilder builder = new StringBuilder();
	int hInt, lInt;
	for (int i = 0; i < bytes.size(); i++) {
		char ch;
			byte currByte = bytes.get(i);
			// Shifting and then masking keeps only the high nibble even for negative bytes: -1
			// (0xFF) gives hInt 15 and lInt 15, printed as "FF ".
			hInt = (currByte >> 4) & 0x0F;
			lInt = currByte & 0x0F;
			if (hInt > 9) {	
				ch = (char)(hInt + 'A' - 10);
			} else {
				ch = (char)(hInt + '0');
			}
			builder.append(ch);
			if (lInt > 9) {
				ch = (char)(lInt + 'A' - 10);
			} else {
				ch = (char)(lInt + '0');
			}
			builder.append(ch);
			builder.append(" ");
		}
		return builder.toString();
	}
	
	private static boolean checkBigEndian() {
		return true;
	}
}
