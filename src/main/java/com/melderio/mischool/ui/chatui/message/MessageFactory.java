/*
 * Builds outgoing chat messages of five kinds (text 0, voice 1, image 2, video 3, file 4) for a
 * target given as a class member, a class or an earlier message. Each create method first calls
 * buildBaseMessage, which reloads the logged-in user from the database and fills the target,
 * sender, id and time fields. It then sets the type, the local path and messageSize. messageSize
 * changes meaning by type: 0 for text, seconds for voice, packed width and height for image and
 * video, and unset for files. A single lazily created instance holds currentUser, which each build
 * overwrites.
 */
package com.melderio.mischool.ui.chatui.message;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.bean.ClassMemberBean;
import com.melderio.mischool.bean.MessageBean;
import com.melderio.mischool.bean.UserBean;
import com.melderio.mischool.greendao.gen.ClassMemberBeanDao;
import com.melderio.mischool.util.TimeUtils;

/**
 * Message factory
 */

public class MessageFactory {
    /**
     * Created by the first getInstance call and reused afterwards.
     */
    private static MessageFactory instance = null;
    /**
     * Reloaded at the start of every buildBaseMessage and read by fillSenderName, so it only
     * reflects the user of the message being built.
     */
    private UserBean currentUser;

    private MessageFactory(){}

    public static MessageFactory getInstance(){
        if (null == instance){
            instance = new MessageFactory();
        }
        return instance;
    }

    /**
     * Text messages are messageType 0 and carry no media data, so messageSize is 0.
     */
    public MessageBean createTextMessage(Object obj, String msg){
        MessageBean message = buildBaseMessage(obj);
        message.setMessageType(0);
        message.setMcontent(msg);
        message.setMessageSize(0);
        return message;
    }

    public MessageBean createVoiceMessage(Object obj, long timeSpan, String filePath){
        MessageBean message = buildBaseMessage(obj);
        message.setMessageType(1);
        message.setLocalityContent(filePath);
        // messageSize holds the duration in whole seconds, and the millisecond span is truncated:
        // 4999 ms gives 4.
        message.setMessageSize((int)(timeSpan/1000));
        return message;
    }

    public MessageBean createImageMessage(Object obj, String imagePath){
        MessageBean message = buildBaseMessage(obj);
        message.setMessageType(2);
        message.setLocalityContent(imagePath);
        // get image parameters
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile reads only the dimensions into outWidth and
        // outHeight and returns no bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        // width in the high 16 bits, height in the low 16 bits
        int size = (int) (options.outWidth << 16|options.outHeight);
        // For example, a 640x480 image gives 640<<16 = 41943040, OR 480 = 41943520; size >> 16
        // gives back 640 and size & 0xFFFF gives back 480, as long as the height fits in 16 bits.
        message.setMessageSize(size);
        return message;

    }

    public MessageBean createVideoMessage(Object obj, String videoPath){
        MessageBean message = buildBaseMessage(obj);
        message.setMessageType(3);
        message.setLocalityContent(videoPath);
        // get video parameters
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        int size;
        try {
            // Width and height come back as decimal strings; if either is missing, parseInt throws
            // NumberFormatException, and the exception leaves the method after release has run.
            retriever.setDataSource(videoPath);
            String sWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String sHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            // Packed like images: 1280x720 gives 1280*65536 + 720 = 83886800.
            size = (Integer.parseInt(sWidth) << 16|Integer.parseInt(sHeight));
        } finally {
            // release runs on every path; any exception it throws is swallowed, so it cannot
            // replace the result or an earlier exception.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        message.setMessageSize(size);
        return message;
    }

    public MessageBean createFileMessage(Object obj, String filePath){
        MessageBean message = buildBaseMessage(obj);
        // File messages leave messageSize unset.
        message.setMessageType(4);
        message.setLocalityContent(filePath);
        return message;
    }

    /**
     * Sets the session from a class member (chatType 1), a class (chatType 0) or an existing
     * message (its own type). Any other object leaves target and class fields unset. Sender, id
     * and status fields are filled for every message.
     */
    private MessageBean buildBaseMessage(Object obj){
        // load returns null if no user row exists for the login id; currentUser is dereferenced on
        // every path below, so the user must be stored before any message is built.
        long userId = DaemonApplication.getInstance().getLoginUserId();
        // get current user bean.
        currentUser = DatabaseManager.getInstance().getDaoSession().getUserBeanDao().load(userId);

        MessageBean result = new MessageBean();
        // fill the session fields from the chat target
        if (obj instanceof ClassMemberBean){
            ClassMemberBean item = (ClassMemberBean) obj;
            // Private chat: the member's rid becomes the receiver, and the member's type is copied
            // into sendType and also chooses the display name in getDisplayName.
            result.setReuserId(item.getRid());
            result.setReuserName(getDisplayName(item));
            result.setReuserPic(item.getAttach());
            result.setSendType(item.getType());
            result.setChatType(1);
            fillSenderName(result, item.getClassId());
        }else if (obj instanceof ClassBean) {
            ClassBean item = (ClassBean) obj;
            result.setGroupId(item.getClassId());
            // Group chat: sendType is always 1 and subGroup takes the class's group type; the
            // class id doubles as the groupId used to find the sender's membership.
            result.setSendType(1);
            result.setChatType(0);
            result.setSubGroup(item.getGroupType());
            fillSenderName(result, item.getClassId());
        }else if(obj instanceof MessageBean){
            MessageBean item = (MessageBean) obj;
            // The new message inherits the earlier message's chat type. A group copy looks up the
            // sender name again through fillSenderName. A private copy uses the plain user name.
            // Any other chat type fills no target fields.
            int type = item.getChatType();
            result.setChatType(type);
            switch (type){
                case 0:
                    result.setGroupId(item.getGroupId());
                    result.setSendType(1);
                    result.setSubGroup(item.getSubGroup());
                    fillSenderName(result, item.getGroupId());
                    break;
                case 1:
                    result.setReuserId(item.getReuserId());
                    result.setReuserName(item.getReuserName());
                    result.setReuserPic(item.getReuserPic());
                    result.setSendType(item.getSendType());
                    result.setUserName(currentUser.getUserName());
                    break;
                default:
                    break;
            }
        }
        // The id is the current time in milliseconds, so messages built within the same
        // millisecond get equal ids.
        result.setMessageId(Long.valueOf(System.currentTimeMillis()));
        result.setUserId(currentUser.getUserId().longValue());
        result.setUserPic(currentUser.getImgUrl());
        // The following constants are set the same way for every message this factory builds,
        // whatever its type or target.
        result.setReceType(3);
        result.setIsSend(1);
        result.setCreateTime(TimeUtils.formatTime(System.currentTimeMillis()));
        result.setTypeCode(2);
        result.setIsRead(1);
        return result;
    }

    /**
     * According to class session Id to find class member and fill the sender name
     */
    private void fillSenderName(MessageBean message, long classId){
        // Finds the current user's membership row in this class; unique returns null when no row
        // matches, and greenDAO throws if more than one does.
        ClassMemberBean member = DatabaseManager.getInstance().getDaoSession().getClassMemberBeanDao()
            .queryBuilder()
            .where(ClassMemberBeanDao.Properties.ClassId.eq(classId), ClassMemberBeanDao.Properties.Rid.eq(currentUser.getUserId()))
            .unique();
        if (null != member) {
            // For example, folder "A" and name "B" give "[A]B"; without a membership row the plain
            // user name is used.
            message.setUserName("[" + member.getFolder() + "]" + member.getName());
        }else {
            message.setUserName(currentUser.getUserName());
        }
    }

    /**
     * Get user display name
     */
    private String getDisplayName(ClassMemberBean item){
        // Only type 3 gets the bracketed folder prefix, as in "[A]B"; types 1 and 2 and any other
        // value return the bare name.
        switch (item.getType()){
            case 1:
                return item.getName();
            case 2:
                return item.getName();
            case 3:
                return "[" + item.getFolder() + "]" + item.getName();
            default:
                // set default name
                return item.getName();
        }
    }

}
