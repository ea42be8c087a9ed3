/*
 * Outgoing message with command 808 whose body is one big-endian int count.
 */
package com.melderio.mischool.nio;

/**
 * command 为 808 的消息，消息体为一个 int 计数
 * */
public class CountMsg extends NetMessage {
	private int count;
	public CountMsg(int count) {
		this.count = count;
		setCommand(808);
	}
	@Override
	public void writeFields(ByteStream buf) {
		super.writeFields(buf);
		buf.writeInt(count);
	}
}
