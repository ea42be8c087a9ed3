/*
 * Base for server replies whose body starts with an int code and a length-prefixed info string;
 * readFields fills both, logs a non-empty info, and posts a StatusEvent on EventBus only for code
 * 20.
 */
package com.melderio.mischool.nio;

/**
 * 消息应答(登录等)接口 {@link NetMessage#decode(ByteStream)} 内容简述:
 * 1,服务器收到请求后的返回值，封装到这里
 * 2,其实就是收到返回值 后的接口定义
 * 3,后续收到包的业务处理，这里处理
 */
public class ResponseMsg extends NetMessage {
	private int code = 0;
	private String info = null;

	public ResponseMsg() {
		super();
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	// sendId|recevId|type|flag|Sequence|Extra|Command|Length|(Code|Info)...
	@Override
	public void writeFields(ByteStream buf) {
		buf.writeInt(getCode());
		buf.writeString(getInfo());
	}

	@Override
	public void readFields(ByteStream buf) {
		super.readFields(buf);
		setCode(buf.readInt());
		// Info is read only if 4 bytes remain; when only the terminator is left, its value is
		// taken as the length, exceeds 10240, and info becomes empty.
		if (buf.getPosition() + 4 <= buf.size())
			setInfo(buf.readString());
		else
			setInfo("");
		if (getInfo() != null && !getInfo().equals("")) {
			com.orhanobut.logger.Logger.d("NioManager", getInfo());
		}
		//返回值 不为0
		if (getCode() != 0) {
			StatusEvent e = new StatusEvent();
			e.setCode(getCode());
			e.setMessage(getInfo());
			if (getCode() == 20) {
				org.greenrobot.eventbus.EventBus.getDefault().post(e);
			}
		}
	}
}
