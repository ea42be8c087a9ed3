/*
 * Carries a status code and message, posted on EventBus when a reply, or the NetMessage
 * constructor, reports code 20.
 */
package com.melderio.mischool.nio;

/**
 * 功能描述：服务器端发送数据过来后没有处理或处理不成功要给客户端做解释{@link ResponseMsg#readFields(ByteStream)}
 * 
 */
public class StatusEvent { 
	private int code;
	private String message;
	
	public int getCode() {
		return code;
	}
	
	public void setCode(int code) {
		this.code = code;
	}
	
	public String getMessage() {
		return message;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
}
