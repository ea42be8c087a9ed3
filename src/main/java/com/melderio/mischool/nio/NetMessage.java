/*
 * Base class for every message on the socket: each message is a fixed 38-byte header, a
 * command-specific body and a 4-byte terminator. Sending goes through encode, which writes the
 * header, lets the subclass's writeFields add the body, appends the terminator and then patches
 * the total length in at offset 34. Receiving goes through readPacket, which pulls one whole
 * packet from an InputStream, and then decode, which picks a subclass by the command at offset 30,
 * fills its header, checks length and terminator, and calls that subclass's readFields. Every
 * constructor call, including those made inside decode, takes a number from the shared
 * sequenceCounter.
 */
package com.melderio.mischool.nio;

import android.util.Log;

import com.melderio.mischool.sync.SingleMessageRequest;
import com.melderio.mischool.sync.MessageBatchRequest;
import com.melderio.mischool.sync.MessageAckResponse;
import com.melderio.mischool.sync.GroupListResponse;
import com.melderio.mischool.sync.ReadAckResponse;
import com.melderio.mischool.sync.GroupMemberSyncRequest;
import com.melderio.mischool.sync.AckResponse;
import com.melderio.mischool.sync.GroupMemberListResponse;
import com.melderio.mischool.sync.KeyRequest;
import com.melderio.mischool.sync.EmptyAck;
import com.melderio.mischool.sync.TimeSyncResponse;
import com.melderio.mischool.sync.GroupChangeNotice;
import com.melderio.mischool.sync.GroupChangeAck;
import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.login.request.TimestampResponse;
import com.melderio.mischool.login.request.SyncResponse;
import com.melderio.mischool.login.request.LoginResponse;
import com.melderio.mischool.login.request.SyncTimeResponse;
import com.melderio.mischool.login.request.UserSettingsResponse;
import com.melderio.mischool.login.request.SessionResponse;
import com.melderio.mischool.login.request.EmptyResponse;
import com.melderio.mischool.login.request.ProfileUpdateResponse;
import com.melderio.mischool.login.request.ContactDetailResponse;
import com.melderio.mischool.login.request.LogoutResponse;
import com.melderio.mischool.login.request.NoticeResponse;
import com.melderio.mischool.login.request.CommonResponse;
import com.melderio.mischool.mine.account.AccountResponse;
import com.melderio.mischool.school.classes.ClassInfoResponse;
import com.melderio.mischool.school.classes.ClassStatusResponse;
import com.melderio.mischool.school.classes.ClassTransferRequest;
import com.melderio.mischool.school.classes.ClassActionResponse;
import com.melderio.mischool.school.classes.ClassLeaveResponse;
import com.melderio.mischool.school.classes.CurriculumDetailResponse;
import com.melderio.mischool.school.classes.CurriculumActionResponse;
import com.melderio.mischool.school.classes.ClassFileListResponse;
import com.melderio.mischool.school.classes.ClassFileUpdateRequest;
import com.melderio.mischool.school.classes.ClassFileDeleteResponse;
import com.melderio.mischool.school.classes.HomeworkResponse;
import com.melderio.mischool.school.classes.ClassHomeworkListRsp;
import com.melderio.mischool.school.classes.ClassHomeworkUpdateReq;
import com.melderio.mischool.school.classes.ClassHomeworkDeleteReq;
import com.melderio.mischool.school.classes.HomeworkSubmitListRsp;
import com.melderio.mischool.school.classes.ClassHomeworkSyncRsp;
import com.melderio.mischool.school.classes.ClassLeaveAckRsp;
import com.melderio.mischool.school.classes.ClassLeaveDeleteRsp;
import com.melderio.mischool.school.classes.ClassLeaveListRsp;
import com.melderio.mischool.school.classes.ClassLeaveDetailRsp;
import com.melderio.mischool.school.classes.ClassLeaveRemoveReq;
import com.melderio.mischool.school.classes.ClassLockListResponse;
import com.melderio.mischool.school.classes.ClassLockAckResponse;
import com.melderio.mischool.school.classes.ClassLockIdResponse;
import com.melderio.mischool.school.classes.ClassNoticeListResponse;
import com.melderio.mischool.school.classes.ClassNoticeSaveRequest;
import com.melderio.mischool.school.classes.ClassNoticeDeleteResponse;
import com.melderio.mischool.school.classes.ClassTagListResponse;
import com.melderio.mischool.school.classes.ClassCreateReq;
import com.melderio.mischool.school.classes.ClassDeleteReq;
import com.melderio.mischool.school.classes.ClassNameUpdate;
import com.melderio.mischool.school.classes.ClassNameQuery;
import com.melderio.mischool.school.classes.ClassIdResponse;
import com.melderio.mischool.school.classes.ClassListResponse;
import com.melderio.mischool.school.classes.ClassInfoResponse2;
import com.melderio.mischool.school.classes.ClassDeleteRequest;
import com.melderio.mischool.school.classes.ClassJoinResponse;
import com.melderio.mischool.school.classes.ClassEditRequest;
import com.melderio.mischool.school.classes.ClassRemoveResponse;
import com.melderio.mischool.school.classes.ClassUpdateRequest;
import com.melderio.mischool.school.classes.ClassExitResponse;
import com.melderio.mischool.school.classes.ClassMembersRsp;
import com.melderio.mischool.school.classes.ClassAckResponse;
import com.melderio.mischool.school.classes.ClassMemberListResponse;
import com.melderio.mischool.score.packet.LastSyncResponse;
import com.melderio.mischool.score.packet.ExamAckResponse;
import com.melderio.mischool.score.packet.ExamListResponse;
import com.melderio.mischool.score.packet.ScoreListResponse;
import com.melderio.mischool.score.packet.ScoreAckResponse;
import com.melderio.mischool.schoolbehave.b.DeleteAckResponse;
import com.melderio.mischool.schoolbehave.b.BehaveListResponse;
import com.melderio.mischool.schoolbehave.b.BehaveAckResponse;
import com.melderio.mischool.schoolbehave.b.BehaveSyncResponse;
import com.melderio.mischool.schoolwork.protocol.SchoolWorkEmptyResponse;
import com.melderio.mischool.schoolwork.protocol.SchoolWorkListResponse;
import com.melderio.mischool.schoolwork.protocol.ModifySchoolWorkResponse;
import com.melderio.mischool.schoolwork.protocol.SchoolWorkPageResponse;

import java.io.IOException;
import java.io.InputStream;

/**
 * 消息体。<br>
 * 按照服务器的格式封装消息发送，按照服务器的格式封装收到的服务器发过来的消息
 */
public class NetMessage {
	public static final byte[] terminatorBytes = new byte[] { 111, 126, -115, -100 };
	/**
	 * 消息的结束标志
	 */
	public static final int terminator = 0x6F7E8D9C;
	/**
	 * Shared by all instances: each constructor copies the current value into sequence and then
	 * increments it. Decoded messages consume a number too, but their sequence is then overwritten
	 * from the received header.
	 */
	public static int sequenceCounter = 1;
	/**
	 * Guards only the increment of sequenceCounter.
	 */
	private static Object lock = new Object();
	// 8
	private Long sendId;
	// 8
	private Long recvId;
	// 1
	private byte type;
	// 1
	private byte flag;
	/**
	 * 消息序列号/包的特征码
	 */
	private int sequence;
	// 8
	private Long extra;
	// 4
	/**
	 * 用来区分发送的命令
	 */
	private int command;
	// 4
	private int length;
	// 4
	private int trailer;

	public NetMessage() {
		super();

		// The sender id comes from the logged-in user; 0 and -1 are treated as no user.
		long loginUserId=DaemonApplication.getInstance().getLoginUserId();

		// In that case the message is still built, with sendId 0, and a StatusEvent with code 20
		// is posted on the default EventBus, the same code ResponseMsg posts when a reply carries
		// code 20.
		if (loginUserId ==0||loginUserId==-1){
			Log.e("CommonMsg ","userId="+loginUserId);
			sendId=0L;
			StatusEvent statusEvent=new StatusEvent();
			statusEvent.setCode(20);
			statusEvent.setMessage("");
			org.greenrobot.eventbus.EventBus.getDefault().post(statusEvent);
		}else {
			sendId=loginUserId;
		}

		// Default header values; subclasses set command, usually in their constructor as CountMsg
		// does with 808.
		recvId = 0L;
		type = 3;
		flag = 0;

		sequence = sequenceCounter;
		synchronized (lock) {
			sequenceCounter++;
		}
		extra = 0L;
		command = 0;
		length = 0;
		trailer = 0;
	}

	/**
	 * 写消息头。sendId|recvId|type|flag|sequence|extra|command|length
	 * 
	 * @param buf
	 */
	private void writeHeader(ByteStream buf) {
		// Field sizes 8+8+1+1+4+8+4+4 make a fixed 38-byte header: sequence at offset 18, command
		// at 30, length at 34. decode and readPacket read at these offsets.
		buf.writeLong(getSendId());
		buf.writeLong(getRecvId());
		buf.writeByte(getType());
		buf.writeByte(getFlag());
		buf.writeInt(getSequence());
		buf.writeLong(getExtra());
		buf.writeInt(getCommand());
		buf.writeInt(getLength());
	}

	/**
	 * 写一条消息，并设置长度，返回写好的消息。
	 * 
	 * @return 返回一个byte[]类型的buf数组(这个数组通过buf.toByteArray()转换了一下)
	 */
	public byte[] encode() {
		ByteStream buf = new ByteStream();
		writeHeader(buf);
		writeFields(buf);
		buf.writeInt(terminator);
		// The length is known only after the body and terminator are written, so the 0 from
		// writeHeader is overwritten here with the full packet size. Example: a CountMsg is 38
		// header + 4 count + 4 terminator = 46 bytes, so 46 is written at offset 34.
		buf.setIntAt(buf.length(), 34);
		Log.d("NioManager", buf.toHexString());
		return buf.toByteArray();
	}

	/**
	 * 解析一条消息。长度不足42、长度字段与实际长度不符或结束标志错误时返回null，
	 * 否则返回解析出来的一条网络消息。
	 */
	public static NetMessage decode(ByteStream buf) {
		// 不足最小包长
		if (buf.length() < 42)
			return null;
		//从第30 位读取包类型
		int command = buf.readIntAt(8 + 8 + 1 + 1 + 4 + 8);
		// Offset 18 = 8+8+1+1 is the sequence field; it is what the onResponse calls below
		// receive.
		int sequence=buf.readIntAt(8 + 8 + 1 + 1); //定位到包的SEQ 位置

		Log.d("CommonMsg", "recv command=" + command);

		NetMessage msg = null;
		// Each case creates an empty instance whose readFields will parse the body. Where
		// NioClient.getInstance().onResponse is called, it gets the command one below the received
		// one (831 gives 830) together with this sequence, and it is called before the reply
		// object is created.
		switch (command) {
			case 102:
				msg = new SessionResponse();
				break;
			case 104:
				msg = new SyncTimeResponse();
				break;
			case 106:
				NioClient.getInstance().onResponse(105, sequence);
				msg = new UserSettingsResponse();
				break;
			case 108:
				msg = new LoginResponse();
				break;
			case 110:
				msg = new SyncResponse();
				break;
			case 112:
				msg = new EmptyResponse();
				break;
			case 114:
				msg = new TimestampResponse();
				break;
			case 116:
				msg = new ProfileUpdateResponse();
				break;
			case 118:
				msg = new ContactDetailResponse();
				break;
			case 119:
				msg = new LogoutResponse();
				break;
			case 121:
				msg = new NoticeResponse();
				break;
			case 129:
				msg = new CommonResponse();
				break;
			case 151:
				msg = new GroupRelationResponse();
				break;
			case 551:
					msg = new AccountResponse();
				break;
			case 809:
				msg = new EmptyResponseMsg();
				break;
			case 830:
				msg = new MessageBatchRequest();
				break;
			case 831:
				NioClient.getInstance().onResponse(830, sequence);
				msg = new MessageAckResponse();
				break;
			case 833:
				NioClient.getInstance().onResponse(832, sequence);
				msg = new GroupListResponse();
				break;
			case 837:
				NioClient.getInstance().onResponse(836, sequence);
				msg = new ReadAckResponse();
				break;
			case 838:
				msg = new GroupMemberSyncRequest();
				break;
			case 839:
				NioClient.getInstance().onResponse(838, sequence);
				msg = new AckResponse();
				break;
			case 841:
				NioClient.getInstance().onResponse(840, sequence);
				msg = new GroupMemberListResponse();
				break;
			case 842:
				msg = new KeyRequest();
				break;
			case 843:
				NioClient.getInstance().onResponse(842, sequence);
				msg = new EmptyAck();
				break;
			case 850:
				msg =new SingleMessageRequest();
				break;
			case 851:
				NioClient.getInstance().onResponse(850, sequence);
				msg = new TimeSyncResponse();
				break;
			case 852:
				msg = new GroupChangeNotice();
				break;
			case 853:
				NioClient.getInstance().onResponse(852, sequence);
				msg = new GroupChangeAck();
				break;
			case 1001:
				msg = new ClassTagListResponse();
				break;
			case 1005:
				msg = new ClassIdResponse();
				break;
			case 1007:
				msg = new ClassListResponse();
				break;
			case 1009:
				msg = new ClassInfoResponse2();
				break;
			case 1010:
				msg = new ClassCreateReq();
				break;
			case 1011:
				msg = new ClassDeleteReq();
				break;
			case 1012:
				msg = new ClassDeleteRequest();
				break;
			case 1013:
				msg = new ClassJoinResponse();
				break;
			case 1014:
				msg = new ClassEditRequest();
				break;
			case 1015:
				msg = new ClassRemoveResponse();
				break;
			case 1016:
				msg = new ClassUpdateRequest();
				break;
			case 1017:
				msg = new ClassExitResponse();
				break;
			case 1018:
				msg = new ClassInfoResponse();
				break;
			case 1019:
				msg = new ClassStatusResponse();
				break;
			case 1020:
				msg = new ClassTransferRequest();
				break;
			case 1021:
				msg = new ClassActionResponse();
				break;
			case 1023:
				msg = new ClassMembersRsp();
				break;
			case 1024:
				msg = new ClassNameUpdate();
				break;
			case 1025:
				msg = new ClassNameQuery();
				break;
			case 1051:
				msg = new CurriculumActionResponse();
				break;
			case 1053:
				msg = new CurriculumDetailResponse();
				break;
			case 1055:
				msg = new ClassLeaveResponse();
				break;
			case 1070:
				msg = new ClassLeaveDetailRsp();
				break;
			case 1071:
				msg = new ClassLeaveRemoveReq();
				break;
			case 1073:
				msg = new ClassLeaveListRsp();
				break;
			case 1075:
				msg = new ClassLeaveDeleteRsp();
				break;
			case 1077:
				msg = new ClassLeaveAckRsp();
				break;
			case 1081:
				msg = new ClassAckResponse();
				break;
			case 1085:
				msg = new ClassMemberListResponse();
				break;
			case 1091:
				msg = new ClassLockIdResponse();
				break;
			case 1093:
				msg = new ClassLockListResponse();
				break;
			case 1095:
				msg = new ClassLockAckResponse();
				break;
			case 1110:
				msg = new ClassHomeworkUpdateReq();
				break;
			case 1111:
				msg = new ClassHomeworkDeleteReq();
				break;
			case 1113:
				msg = new ClassHomeworkListRsp();
				break;
			case 1117:
				msg = new HomeworkSubmitListRsp();
				break;
			case 1119:
				msg = new HomeworkResponse();
				break;
			case 1121:
				msg = new ClassHomeworkSyncRsp();
				break;
			case 1130:
				msg = new ClassNoticeSaveRequest();
				break;
			case 1131:
				msg = new ClassNoticeDeleteResponse();
				break;
			case 1133:
				msg = new ClassNoticeListResponse();
				break;
			case 1140:
				msg = new ClassFileUpdateRequest();
				break;
			case 1141:
				msg = new ClassFileDeleteResponse();
				break;
			case 1143:
				msg = new ClassFileListResponse();
				break;
			case 1201:
				msg = new LastSyncResponse();
				break;
			case 1203:
				msg = new ExamAckResponse();
				break;
			case 1205:
				msg = new ExamListResponse();
				break;
			case 1207:
				msg = new ScoreListResponse();
				break;
			case 1209:
				msg = new ScoreAckResponse();
				break;
			case 1221:
				msg = new DeleteAckResponse();
				break;
			case 1223:
				msg = new BehaveListResponse();
				break;
			case 1225:
				msg = new BehaveAckResponse();
				break;
			case 1227:
				msg = new BehaveSyncResponse();
				break;
			case 1231:
				msg = new SchoolWorkEmptyResponse();
				break;
			case 1233:
				msg = new SchoolWorkListResponse();
				break;
			case 1235:
				msg = new ModifySchoolWorkResponse();
				break;
			case 1237:
				msg = new SchoolWorkPageResponse();
				break;
			default:
				com.orhanobut.logger.Logger.d("CommonMsg", "未处理的包");
				// An unknown command still yields a message: RelayMsg, whose onStart sends back
				// command 8888 with the same sequence and extra when extra is non-zero.
				msg = new RelayMsg();
				break;
		}
		// Header fields are read sequentially from the current position, so buf must be at
		// position 0, as readPacket's result is; afterwards position is 38, where the body begins.
		msg.setSendId(buf.readLong());
		msg.setRecvId(buf.readLong());
		msg.setType(buf.readByte());
		msg.setFlag(buf.readByte());
		msg.setSequence(buf.readInt());
		msg.setExtra(buf.readLong());
		msg.setCommand(buf.readInt());
		msg.setLength(buf.readInt());
		com.orhanobut.logger.Logger.d("decodeMsg " + buf.toHexString());
		com.orhanobut.logger.Logger.d("msg head " + command + " | " + 
				"Sendid=" + msg.getSendId()
				+ " Recvid=" + msg.getRecvId()
				+ " Sequence=" + msg.getSequence()
				+ " Length=" + msg.getLength());			
		// 没能读到消息结尾，考虑字节流是被截断了
		if (msg.getLength() != buf.length()) {
			// The length field must equal the number of bytes actually held, for example 46 for a
			// packet with a 4-byte body; any mismatch drops the packet.
			return null;
		//读取 msg 消息尾部 检验 ，并判断 消息类型解析
		} 
		else
		{
			// 检查消息结束标志，解析消息。
			msg.setTrailer(buf.readIntAt(msg.getLength() - 4));
			// The trailer is read at length-4 by absolute offset, so position stays at 38 for
			// readFields.
			if (msg.getTrailer() != terminator) {
				com.orhanobut.logger.Logger.d("CommonMsg", "解析包错误");
				return null;
			}
			// readFields reads from offset 38 onward; the terminator bytes are still in buf, so a
			// subclass that reads past its body will meet them.
			msg.readFields(buf);
			return msg;
		}
	} // end decode

	// 从输入流中读取一个报文：先读38字节报文头，再按长度字段读取剩余部分
	public static ByteStream readPacket(InputStream in) {
		// The 38-byte header is read in full first because the total length lives inside it at
		// offset 34.
		byte[] head = new byte[38];
		int readHead = 0;
		while (readHead  <38){

			try {
				// InputStream.read may return fewer bytes than asked, so the loop continues until
				// the header is complete; end of stream (-1) or an IOException returns null and
				// the partial header is dropped.
				int n = in.read(head, readHead, 38 - readHead);
				if (n < 0) {
					return null;
				}
				readHead += n;
			} catch (IOException e) {
				return null;
			}
		}
		ByteStream bytes = new ByteStream(head);

		int length = bytes.readIntAt(34);
		int readBody = 0;
		// Lengths below 38 can't hold a header, and those above 10240 are refused; a total of 38
		// means an empty body. decode still needs at least 42, so such packets pass here but are
		// rejected there.
		if (length > 10240 || length < 38) {
			return null;
		}
		// Example: a length field of 46 leaves 8 more bytes to read after the header.
		length-=38;
		byte[] body = new byte[length];
		while (readBody < length) {
			try {
				int n = in.read(body, readBody, length - readBody);
				if (n < 0) {
					return null;
				}
				readBody += n;
			} catch (IOException e) {
				return null;
			}
		}
		// The body is appended after the header, giving one stream of exactly length bytes with
		// position still 0, ready for decode.
		bytes.writeBytes(body);
		return bytes;
	}

	/**
	 * Hook for a message after it is built; empty here, and RelayMsg overrides it to send its
	 * reply.
	 */
	public void onStart() {
	}

	// 写消息体，由子类实现
	public void writeFields(ByteStream buf) {
	}

	// 读消息体，由子类实现
	public void readFields(ByteStream buf) {
	}

	public Long getSendId() {
		return sendId;
	}

	public void setSendId(Long sendId) {
		this.sendId = sendId;
	}

	public Long getRecvId() {
		return recvId;
	}

	public void setRecvId(Long recvId) {
		this.recvId = recvId;
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public byte getFlag() {
		return flag;
	}

	public void setFlag(byte flag) {
		this.flag = flag;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public Long getExtra() {
		return extra;
	}

	public void setExtra(Long extra) {
		this.extra = extra;
	}

	public int getCommand() {
		return command;
	}

	public void setCommand(int command) {
		this.command = command;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public int getTrailer() {
		return trailer;
	}

	public void setTrailer(int trailer) {
		this.trailer = trailer;
	}
}
