package com.melderio.mischool.nio;

/**
 * 未处理的包：extra 不为 0 时回送一条 command 为 8888 的消息
 * */
public class RelayMsg extends NetMessage {
	@Override
	public void onStart() {
		// Extra 0 means no reply; otherwise it echoes sequence and extra with command 8888.
		if (getExtra() == 0){
			return;
		}
		super.onStart();
		RelayMsg msg = new RelayMsg();
		msg.setCommand(8888);
		msg.setSequence(getSequence());
		msg.setExtra(getExtra());
		NetworkClient.getInstance().send(msg.encode(), false);
	}
}
