/*
 * Chat screen for one private or group conversation. initViews must run before initData, because
 * initData uses the title view, the list and the adapter that bindViews creates. initData reads
 * the start object, loads one page of stored history, marks unread rows as read and shows them.
 * Outgoing messages are numbered, kept in sentMessages and sent through the MessageStore. File
 * messages are uploaded first. EventBus sent and received events then update the shown list and
 * the database. Voice and file downloads report through downloadListener, which hands completions
 * to downloadHandler so they are played and refreshed on the main thread.
 */
package com.melderio.mischool.ui.chatui.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melderio.mischool.R;
import com.melderio.mischool.sync.GroupMessageReceivedEvent;
import com.melderio.mischool.sync.GroupMessageSentEvent;
import com.melderio.mischool.sync.MessageStore;
import com.melderio.mischool.sync.PrivateMessageReceivedEvent;
import com.melderio.mischool.sync.PrivateMessageSentEvent;
import com.melderio.mischool.sync.SyncManager;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.bean.ClassMemberBean;
import com.melderio.mischool.bean.MessageBean;
import com.melderio.mischool.config.AppConfigManager;
import com.melderio.mischool.greendao.gen.SchoolDaoSession;
import com.melderio.mischool.greendao.gen.MessageBeanDao;
import com.melderio.mischool.ui.chatui.adapter.FragmentAdapter;
import com.melderio.mischool.ui.chatui.adapter.MessageAdapter;
import com.melderio.mischool.ui.chatui.image.ImageTransitionInfo;
import com.melderio.mischool.ui.chatui.message.MessageFactory;
import com.melderio.mischool.ui.chatui.ui.fragment.ChatEmotionFragment;
import com.melderio.mischool.ui.chatui.ui.fragment.ChatFunctionFragment;
import com.melderio.mischool.ui.chatui.util.EditTextHelper;
import com.melderio.mischool.ui.chatui.util.LogUtils;
import com.melderio.mischool.ui.chatui.util.ChatTimeUtil;
import com.melderio.mischool.ui.chatui.util.VoicePlayer;
import com.melderio.mischool.ui.chatui.widget.ChatInputBoard;
import com.melderio.mischool.ui.chatui.widget.NoScrollViewPager;
import com.melderio.mischool.ui.chatui.widget.StateButton;
import com.melderio.mischool.util.AudioFocusManager;
import com.melderio.mischool.util.EmojiUtils;
import com.melderio.mischool.util.FileUtil;
import com.melderio.mischool.util.ImageUploader;
import com.melderio.mischool.util.PermissionUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import id.zelory.compressor.Compressor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.simple.OnSimpleFileDownloadStatusListener;

/**
 * 聊天界面
 */
public class ChatActivity extends BaseActivity {
    /**
     * greenDAO access to stored messages, set in initViews. It is used for read flags, failure
     * states, resends and deletes.
     */
    private MessageBeanDao messageDao;
    /**
     * These three views are bound by annotation. The input views from chatList on are looked up by
     * id in bindViews instead.
     */
    @BindView(R.id.group_info_btn)
    ImageView mGroupInfoIv;
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    EasyRecyclerView chatList;
    ImageView voiceButton;
    EditText editText;
    TextView voiceText;
    ImageView emotionButton;
    ImageView functionButton;
    StateButton sendButton;
    NoScrollViewPager viewPager;
    RelativeLayout emotionLayout;
    private ChatInputBoard inputBoard;
    private ChatEmotionFragment emotionFragment;
    private ChatFunctionFragment functionFragment;
    private ArrayList<Fragment> fragments;
    private FragmentAdapter pagerAdapter;
    private MessageAdapter messageAdapter;
    private LinearLayoutManager layoutManager;
    private final String tag = "ChatActivity";
    /**
     * Decides which repository calls are used for loading, paging and sending. It is set once in
     * initData.
     */
    private int chatType;
    /**
     * The parcelable start object from the intent. It is handed to MessageFactory for every
     * outgoing message, so the factory can address it.
     */
    private Object chatObject;
    /**
     * Drawable ids chosen per voice message in onVoiceClick: typeCode 1 uses the left icons and
     * typeCode 2 the right ones. idleRes is what every reset puts back on playingIcon.
     */
    int playingRes = 0;
    int idleRes = 0;
    /**
     * Adapter position of the last voice bubble clicked, or -1 before any. A second click on the
     * same position while playing stops playback instead of restarting it.
     */
    private int playingPosition = -1;
    /**
     * Bubble icon of the voice message being played or downloaded. It is reset to idleRes on stop,
     * pause, long click, download failure and completion.
     */
    private ImageView playingIcon;
    /**
     * Animation taken from playingIcon once the playing drawable is set. It is started either
     * right away or, for a voice file that still has to be downloaded, in downloadHandler.
     */
    AnimationDrawable voiceAnimation = null;

    /**
     * Group subtype, taken from the class group type or from the stored message. It narrows
     * history loading and incoming group messages.
     */
    private int subGroup;
    /**
     * Peer user id for a private chat, or group id for a group chat. It is compared with incoming
     * messages to decide whether they belong here.
     */
    private long targetId = 0;
    private long loginUserId;
    private Context context;
    /**
     * Shared SyncManager instance, used both for paged history and for sending.
     */
    private MessageStore messageRepository = SyncManager.getInstance();
    /**
     * Static, so the counter keeps counting across every ChatActivity in the process. Each
     * outgoing message takes the next value as its key in sentMessages, and the sent events carry
     * that value back.
     */
    private static int messageSequence;
    /**
     * History page number. It starts at 0 and goes up by one on every pull to refresh, even when
     * that pull returns nothing.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    /**
     * Created on first use in showDeletePopup and set back to null after a delete, so the next
     * long click builds a new one.
     */
    private PopupWindow popupWindow;
    private LayoutInflater inflater;
    private TextView deleteMessageView;
    /**
     * Popup content, inflated once in bindListeners and reused by every delete popup.
     */
    private View deleteItemView;
    /**
     * Maps a full download URL (file server URL followed by mcontent) to its message. This lets a
     * finished download find the message again by URL.
     */
    private HashMap<String, MessageBean> pendingDownloads = new HashMap<>();
    /**
     * Messages waiting for their sent event, keyed by sequence number. Entries are removed when
     * the matching callback arrives.
     */
    private HashMap<Integer, MessageBean> sentMessages = new HashMap<>();


    @Override
    protected int getLayoutId() {
        // Layout id handed to the base activity.
        return R.layout.activity_main_chat;
    }

    /**
     * Opens group info for targetId with request code 21. onActivityResult closes this chat when
     * that screen returns RESULT_OK.
     */
    public void startGroupInfoActivity() {
        String name = mTitle.getText().toString();
        Intent intent = new Intent(this, GroupInfoActivity.class);
        intent.putExtra("groupId", targetId);
        intent.putExtra("name", name);
        startActivityForResult(intent, 21);
    }

    /**
     * EventBus registration is guarded, so a second call does not register twice. The DAO must
     * exist before any callback writes to it. bindViews must run before bindListeners, because the
     * listeners attach to views and to the adapter that bindViews creates. Audio focus changes are
     * received but ignored.
     */
    @Override
    protected void initViews() {
        context = this;
        PermissionUtils.checkPermission(this, 11);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setupToolbar(mToolbar);
        SchoolDaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        messageDao = daoSession.getMessageBeanDao();
        AudioFocusManager.getInstance(context).setFocusChangeListener(new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {

            }
        });
        bindViews();
        bindListeners();

    }

    @Override
    protected void initData() {
        // The id of the logged-in user is needed for the repository page queries below.
        loginUserId = DaemonApplication.getInstance().getLoginUserId();
        Intent oldIntent = getIntent();
        chatObject = oldIntent.getParcelableExtra("chat_object");
        String chatName = oldIntent.getStringExtra("chat_name");
        mTitle.setText(chatName);

        // Three kinds of start object are accepted. A class member opens a private chat. A class
        // opens a group chat with subGroup taken from its group type. A stored message reuses its
        // own chat type. Any other object leaves chatType at 0 and targetId at 0.
        if (chatObject instanceof ClassMemberBean) {
            targetId = ((ClassMemberBean) chatObject).getRid();
            chatType = 1;

        } else if (chatObject instanceof ClassBean) {
            targetId = ((ClassBean) chatObject).getClassId();
            subGroup = ((ClassBean) chatObject).getGroupType();
            chatType = 0;
            mGroupInfoIv.setVisibility(View.VISIBLE);
        } else if (chatObject instanceof MessageBean) {
            chatType = ((MessageBean) chatObject).getChatType();
            if (chatType == 0) {
                targetId = ((MessageBean) chatObject).getGroupId();
                subGroup = ((MessageBean) chatObject).getSubGroup();
                mGroupInfoIv.setVisibility(View.VISIBLE);
            } else if (chatType == 1) {
                targetId = ((MessageBean) chatObject).getReuserId();

            }
        }
        List<MessageBean> messages = new ArrayList<>();
        /**
         * 1为私聊，0为群
         */
        if (chatType == 1) {
            messages = messageRepository.loadMessages(loginUserId, targetId, pageIndex, pageSize);
            // Unread private messages are the rows from this peer whose GroupId is 0. They are
            // flagged read and written back in one transaction.
            List<MessageBean> messageBeanList = messageDao.queryBuilder()
                    .where(MessageBeanDao.Properties.ReuserId.eq(targetId),
                            MessageBeanDao.Properties.GroupId.eq(0),
                            MessageBeanDao.Properties.IsRead.eq(0)).list();
            for (MessageBean msg : messageBeanList) {
                msg.setIsRead(1);
            }
            messageDao.updateInTx(messageBeanList);
        } else if (chatType == 0) {
            messages = messageRepository.loadMessagesByType(loginUserId, targetId, subGroup, pageIndex, pageSize);
            // Marks every unread message of this group as read, without filtering on subGroup.
            List<MessageBean> messageBeanList = messageDao.queryBuilder()
                    .where(MessageBeanDao.Properties.GroupId.eq(targetId),
                            MessageBeanDao.Properties.IsRead.eq(0)
                    ).list();
            for (MessageBean msg : messageBeanList) {
                msg.setIsRead(1);
            }
            messageDao.updateInTx(messageBeanList);

        }

        // The page is reversed before display, so the item the store returned first ends up last
        // in the adapter, at the bottom of the list, which is then scrolled there.
        Collections.reverse(messages);
        messageAdapter.addAll(messages);
        chatList.scrollToPosition(messageAdapter.getCount() - 1);
        messageAdapter.notifyDataSetChanged();
        // Registered here and unregistered in onDestroy, so downloads report to this screen only
        // while it exists.
        FileDownloader.registerDownloadStatusListener(downloadListener);
        // The scroll is repeated after 200 ms so it also takes effect once the list has laid out
        // its items; the first scroll can run before that.
        chatList.postDelayed(new Runnable() {
            @Override
            public void run() {
                chatList.scrollToPosition(messageAdapter.getCount() - 1);
            }
        }, 200);

    }

    /**
     * Builds the input area. Pager page 0 is the emotion fragment and page 1 the function
     * fragment. ChatInputBoard ties the buttons, pager, edit text and list together. The adapter
     * created here is used later by bindListeners and initData.
     */
    private void bindViews() {
        chatList = (EasyRecyclerView) findViewById(R.id.chat_list);
        voiceButton = (ImageView) findViewById(R.id.emotion_voice);
        editText = (EditText) findViewById(R.id.edit_text);
        voiceText = (TextView) findViewById(R.id.voice_text);
        emotionButton = (ImageView) findViewById(R.id.emotion_button);
        functionButton = (ImageView) findViewById(R.id.emotion_add);
        sendButton = (StateButton) findViewById(R.id.emotion_send);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
        emotionLayout = (RelativeLayout) findViewById(R.id.emotion_layout);

        emotionFragment = new ChatEmotionFragment();
        fragments = new ArrayList<>();
        fragments.add(emotionFragment);
        functionFragment = new ChatFunctionFragment();
        fragments.add(functionFragment);
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        inputBoard = ChatInputBoard.with(this)
                .emotionLayout(emotionLayout)
                .viewPager(viewPager)
                .recyclerView(chatList)
                .editText(editText)
                .emotionButton(emotionButton)
                .functionButton(functionButton)
                .sendButton(sendButton)
                .voiceButton(voiceButton)
                .voiceText(voiceText)
                .build();

        EditTextHelper.attach(this)
                .bind(editText);
        messageAdapter = new MessageAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        chatList.setLayoutManager(layoutManager);
        chatList.setAdapter(messageAdapter);
    }

    /**
     * Wires list scrolling, pull to refresh, keeping the list scrolled down when it shrinks, the
     * delete popup content and the callbacks of the adapter, the input board and the function
     * fragment.
     */
    private void bindListeners() {
        chatList.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Pending adapter handler callbacks are dropped when scrolling starts or stops.
                // Dragging also closes the emotion panel and hides the keyboard.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        messageAdapter.handler.removeCallbacksAndMessages(null);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        messageAdapter.handler.removeCallbacksAndMessages(null);
                        inputBoard.setEmotionVisible(false);
                        inputBoard.hideKeyboard();
                        break;


                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        chatList.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Loads the next older page. It is reversed and inserted at index 0 so it appears
                // above the messages already shown. The refreshing indicator is turned off here
                // only when the page is empty or null.
                pageIndex++;
                List<MessageBean> messages = new ArrayList<>();
                if (chatType == 1) {
                    messages = messageRepository.loadMessages(loginUserId, targetId, pageIndex, pageSize);

                } else if (chatType == 0) {
                    messages = messageRepository.loadMessagesByType(loginUserId, targetId, subGroup, pageIndex, pageSize);
                }
                if (messages != null && messages.size() > 0) {
                    Collections.reverse(messages);
                    messageAdapter.insertAll(messages, 0);
                    messageAdapter.notifyDataSetChanged();
                } else {
                    chatList.setRefreshing(false);

                }
            }
        });
        chatList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Runs when the list's bottom edge moves up, for example when the view is resized
                // smaller. After 100 ms the list jumps to the last message so it stays in view.
                if (bottom < oldBottom) {
                    chatList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            chatList.scrollToPosition(messageAdapter.getAllData().size() - 1);
                        }
                    }, 100);

                }
            }
        });
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        deleteItemView = inflater.inflate(R.layout.delete_item_all_message, null);

        deleteMessageView = (TextView) deleteItemView.findViewById(R.id.delete_message_item_TV);

        // These setters need inputBoard, functionFragment and messageAdapter, all created in
        // bindViews.
        messageAdapter.setListener(messageItemListener);
        inputBoard.setInputListener(inputListener);
        functionFragment.setCallback(functionListener);
    }

    private ChatInputBoard.InputBoardListener inputListener = new ChatInputBoard.InputBoardListener() {

        @Override
        public void onSendText(String text) {
            // Text containing emoji is refused first. Then text that is blank after trimming is
            // refused, so "   " trims to "" and is rejected. Text messages are sent directly,
            // without an upload.
            if (EmojiUtils.containsEmoji(text)) {
                showShortToast("暂不支持Emoji表情");
                return;
            } else {
                if (TextUtils.isEmpty(text.trim())) {
                    showShortToast("不能发送空白消息");
                    return;
                }
            }
            MessageBean textMessage = MessageFactory.getInstance().createTextMessage(chatObject, text);
            // Numbers and records the message before sending, so the later sent event can find it
            // by sequence.
            textMessage.setSequence(++messageSequence);
            sentMessages.put(messageSequence, textMessage);
            messageAdapter.add(textMessage);
            chatList.scrollToPosition(messageAdapter.getCount() - 1);
            sendMessage(textMessage);
        }

        @Override
        public void onSendVoice(long durationMillis, String filePath) {
            // A voice recording goes through the upload path like the other file messages.
            MessageBean voiceMessage = MessageFactory.getInstance().createVoiceMessage(chatObject, durationMillis, filePath);
            sendMessageWithUpload(filePath, voiceMessage);
        }
    };
    private ChatFunctionFragment.FunctionCallback functionListener = new ChatFunctionFragment.FunctionCallback() {
        @Override
        public void onImagePicked(String imgPath) {
            try {

                // Compresses the picked image to JPEG at quality 70, within 1080 by 1920, into the
                // compress directory, and sends the compressed copy. On IOException the stack
                // trace is printed and no message is created or shown.
                String compressorPath = new Compressor(ChatActivity.this)
                        .setMaxHeight(1920)
                        .setMaxWidth(1080)
                        .setQuality(70)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .setDestinationDirectoryPath(FileUtil.getCompressDir())
                        .compressToFile(new File(imgPath))
                        .getAbsolutePath();
                MessageBean imageMessage = MessageFactory.getInstance().createImageMessage(chatObject, compressorPath);
                Log.e("ChatActivity", "compressorPath= " + compressorPath);
                sendMessageWithUpload(compressorPath, imageMessage);

            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onVideoRecorded(String videoPath) {
            // The video file is uploaded as is, without compression.
            final MessageBean videoMessage = MessageFactory.getInstance().createVideoMessage(chatObject, videoPath);
            sendMessageWithUpload(videoPath, videoMessage);
        }

        @Override
        public void onFilePicked(String filePath) {
            MessageBean fileMessage = MessageFactory.getInstance().createFileMessage(chatObject, filePath);
            sendMessageWithUpload(filePath, fileMessage);
        }

    };

    /**
     * Shows the message at once under a new sequence number. It then uploads the file only when
     * FileUtil recognizes its type. Upload state 1 marks the message failed. State 0 replaces
     * mcontent with the returned server path and then sends it. Any other state, or an
     * unrecognized type, leaves the message shown but unsent.
     */
    private void sendMessageWithUpload(String filePath, final MessageBean message) {
        message.setSequence(++messageSequence);
        sentMessages.put(messageSequence, message);
        messageAdapter.add(message);
        chatList.scrollToPosition(messageAdapter.getCount() - 1);
        String fileType = FileUtil.getFileType(filePath);
        if (fileType != null) {
            ImageUploader.getInstance().upload(filePath, fileType, new ImageUploader.UploadCallback() {
                @Override
                public void onUploadResult(int stateCode, String imagePath, String errMsg) {

                    if (stateCode == 1) {
                        markMessageFailed(message);
                    } else if (stateCode == 0) {
                        message.setMcontent(imagePath);
                        sendMessage(message);
                    }
                }
            });
        }

    }

    /**
     * chatType 0 sends a group message and 1 a private one. A false result marks the message
     * failed. Any other chatType sends nothing but still scrolls. The scroll waits 100 ms so it
     * happens after the list has updated.
     */
    private void sendMessage(MessageBean message) {
        boolean requestResult;
        switch (chatType) {
            case 0:
                requestResult = messageRepository.sendGroupMessage(message);
                if (!requestResult) {
                    markMessageFailed(message);
                }
                break;
            case 1:
                requestResult = messageRepository.sendPrivateMessage(message);
                if (!requestResult) {
                    markMessageFailed(message);
                }
                break;
        }
        chatList.postDelayed(new Runnable() {
            @Override
            public void run() {
                chatList.scrollToPosition(messageAdapter.getCount() - 1);
            }
        }, 100);

    }

    /**
     * State 4 is the same failed state that the sent callbacks set when the code is not 0.
     * insertOrReplace stores the row whether or not it already exists. The refresh goes through a
     * main-looper Handler, so the adapter is updated on the main thread whichever thread calls
     * this, such as the upload callback.
     */
    private void markMessageFailed(MessageBean message) {
        message.setIsSend(4);
        messageDao.insertOrReplace(message);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                messageAdapter.notifyDataSetChanged();
            }
        });

    }

    private MessageAdapter.MessageItemClickListener messageItemListener = new MessageAdapter.MessageItemClickListener() {
        @Override
        public void onResendClick(final int position) {
            // A resend removes the old row and list entry, sets state 3 and appends the message
            // again at the end. Type 0 (text) is sent directly under a new sequence number. Types
            // 1 to 4 are uploaded again from their local path. Any other type is removed and not
            // added back.
            MessageBean mb = (MessageBean) messageAdapter.getItem(position);
            messageDao.delete(mb);
            messageAdapter.remove(mb);
            mb.setIsSend(3);
            switch (mb.getMessageType()) {
                case 0:
                    mb.setSequence(++messageSequence);
                    sentMessages.put(messageSequence, mb);
                    messageAdapter.add(mb);
                    chatList.scrollToPosition(messageAdapter.getCount() - 1);
                    sendMessage(mb);

                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                    sendMessageWithUpload(mb.getLocalityContent(), mb);
                    break;
            }
        }

        @Override
        public void onItemChildClick(int position, View v) {

        }

        @Override
        public void onAvatarClick(int position) {
            // The whole message is handed to PersonalActivity as the "object" extra.
            MessageBean mb = (MessageBean) messageAdapter.getItem(position);
            Intent intent = new Intent(context, PersonalActivity.class);
            intent.putExtra("object", mb);
            startActivity(intent);

        }

        @Override
        public void onImageClick(View v, int position) {
            // The thumbnail's screen position and size are posted as a sticky event, so
            // FullImageActivity can read them after it starts. typeCode 1 uses the server URL and
            // typeCode 2 the local path. Turning off the transition animation leaves the opening
            // motion to FullImageActivity.
            final int[] location = new int[2];
            v.getLocationOnScreen(location);
            ImageTransitionInfo info = new ImageTransitionInfo();
            info.setLeft(location[0]);
            info.setTop(location[1]);
            info.setWidth(v.getWidth());
            info.setHeight(v.getHeight());
            MessageBean messageBean = (MessageBean) messageAdapter.getItem(position);
            switch (messageBean.getTypeCode()) {
                case 1:
                    info.setImageUrl(AppConfigManager.getInstance().getFileServerUrl() + messageBean.getMcontent());
                    break;
                case 2:
                    info.setImageUrl(messageBean.getLocalityContent());
                    break;
            }
            EventBus.getDefault().postSticky(info);
            startActivity(new Intent(ChatActivity.this, FullImageActivity.class));
            overridePendingTransition(0, 0);
        }

        @Override
        public void onVoiceClick(ImageView v, int position) {


            MessageBean messageBean = (MessageBean) messageAdapter.getItem(position);

            //判断如果当前播放是否有音乐播放
            if (VoicePlayer.isPlaying() && playingPosition == position) {
                VoicePlayer.stop();
                playingIcon.setImageResource(idleRes);
                AudioFocusManager.getInstance(context).abandonFocus();
            } else {
                //停止播放图片
                if (playingIcon != null) {
                    playingIcon.setImageResource(idleRes);
                    playingIcon = null;
                }
                switch (messageBean.getTypeCode()) {
                    case 1:
                        playingRes = R.drawable.voice_left;
                        idleRes = R.drawable.icon_voice_left3;
                        break;
                    case 2:
                        playingRes = R.drawable.voice_right;
                        idleRes = R.drawable.icon_voice_right3;
                        break;
                }
                playingIcon = v;
                playingIcon.setImageResource(playingRes);
                voiceAnimation = (AnimationDrawable) v.getDrawable();

                String localityContent = messageBean.getLocalityContent();
                // A local path that is null or at most 3 characters long counts as not downloaded.
                // The file is then fetched by URL, and downloadHandler plays it on completion.
                // Otherwise it plays at once with audio focus held until it completes.
                if (localityContent == null || localityContent.length() <= 3) {
                    String url = AppConfigManager.getInstance().getFileServerUrl() + messageBean.getMcontent();
                    pendingDownloads.put(url, messageBean);
                    FileDownloader.start(url);

                } else {
                    voiceAnimation.start();

                    AudioFocusManager.getInstance(context).requestFocus();
                    VoicePlayer.play(messageBean.getLocalityContent(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            playingIcon.setImageResource(idleRes);
                            AudioFocusManager.getInstance(context).abandonFocus();
                        }
                    });
                }

            }
            // Runs in both branches: the clicked position is remembered and the message is stored
            // as played (audioPlay 1), so its row is redrawn.
            playingPosition = position;
            messageBean.setAudioPlay(1);
            messageDao.update(messageBean);
            messageAdapter.notifyItemChanged(position);


        }

        @Override
        public void onVideoClick(ImageView v, int position) {
            MessageBean message = (MessageBean) messageAdapter.getItem(position);

            String localPath = message.getLocalityContent();
            Intent intent = new Intent(context, MediaPlayerActivity.class);

            // For typeCode 1 without a local copy, the player gets the remote URL with
            // videoPathType 1 and the message, and the URL is recorded in pendingDownloads. No
            // download is started here. Otherwise the local path is played.
            switch (message.getTypeCode()) {
                case 1:
                    if (localPath == null || localPath.length() <= 3) {
                        String url = AppConfigManager.getInstance().getFileServerUrl() + message.getMcontent();
                        intent.putExtra("videoPath", url);
                        intent.putExtra("videoPathType", 1);
                        intent.putExtra("messageBean", message);
                        pendingDownloads.put(url, message);
                    } else {
                        intent.putExtra("videoPath", localPath);

                    }
                    startActivity(intent);
                    break;
                case 2:
                    intent.putExtra("videoPath", localPath);
                    startActivity(intent);
                    break;
            }

        }

        @Override
        public void onFileClick(ImageView v, int position) {
            MessageBean message = (MessageBean) messageAdapter.getItem(position);
            String localPath = message.getLocalityContent();
            // typeCode 1 always starts a download. downloadHandler then only refreshes the list,
            // because playback there is limited to wav and amr files. typeCode 2 opens the local
            // file with the intent that ChatTimeUtil builds.
            switch (message.getTypeCode()) {
                case 1:
                    String url = AppConfigManager.getInstance().getFileServerUrl() + message.getMcontent();
                    pendingDownloads.put(url, message);
                    FileDownloader.start(url);
                    break;
                case 2:
                    Intent intent = ChatTimeUtil.createOpenIntent(localPath, context);
                    context.startActivity(intent);
                    break;
            }

        }

        @Override
        public void onTextLongClick(View v, int position) {
            // Every long click opens the same delete popup over the pressed view.
            showDeletePopup(position, v);

        }

        @Override
        public void onImageLongClick(View v, int position) {
            showDeletePopup(position, v);


        }

        @Override
        public void onVoiceLongClick(View v, int position) {
            // Playback is stopped and the icon reset before the popup appears over the voice
            // bubble.
            VoicePlayer.stop();
            if (playingIcon != null) {
                playingIcon.setImageResource(idleRes);
            }
            showDeletePopup(position, v);

        }

        @Override
        public void onVideoLongClick(View v, int position) {
            showDeletePopup(position, v);


        }

        @Override
        public void onFileLongClick(View v, int position) {
            showDeletePopup(position, v);


        }


    };
    /**
     * Created while the activity is being constructed, so it runs on that thread's looper. Message
     * 7 carries a finished DownloadFileInfo. The extension is the text after the last dot, so
     * "a.b.amr" gives "amr". The list is refreshed for every message, whatever its what value.
     */
    private Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 7:

                    DownloadFileInfo task = (DownloadFileInfo) msg.obj;
                    String url = task.getUrl();
                    String fileName = task.getFileName();
                    String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
                    // Focus is requested only for voice downloads, which are played.
                    if (extension.equals("wav") || extension.equals("amr")) {
                        AudioFocusManager.getInstance(context).requestFocus();
                        MessageBean messageBean = pendingDownloads.get(url);
                        // The downloaded file's directory and name become the local path. They are
                        // stored, so later clicks play the file without downloading it again.
                        messageBean.setLocalityContent(task.getFileDir() + File.separator + fileName);
                        messageDao.update(messageBean);
                        String localPath = messageBean.getLocalityContent();
                        voiceAnimation.start();
                        VoicePlayer.play(localPath, new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                playingIcon.setImageResource(idleRes);
                                AudioFocusManager.getInstance(context).abandonFocus();
                            }
                        });
                    }

                    break;

            }
            messageAdapter.notifyDataSetChanged();
        }
    };
    /**
     * Download callbacks. A failure is reported on the handler's thread by resetting the icon when
     * nothing is playing and showing a toast; the branches on the fail reason take no action. A
     * completion is forwarded to downloadHandler as message 7.
     */
    private OnFileDownloadStatusListener downloadListener = new OnSimpleFileDownloadStatusListener() {
        @Override
        public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadTask, OnFileDownloadStatusListener.FileDownloadStatusFailReason failReason) {
            downloadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!VoicePlayer.isPlaying() && playingIcon != null) {
                        playingIcon.setImageResource(idleRes);
                    }
                    showShortToast("下载失败");
                }
            });
            try {
                String failType = failReason.getType();

                if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_URL_ILLEGAL.equals(failType)) {
                    // 下载时出现url错误

                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL.equals(failType)) {
                    // 下载时出现本地存储空间不足

                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_NETWORK_DENIED.equals(failType)) {
                    // 下载时出现无法访问网络

                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT.equals(failType)) {
                    // 下载时出现连接超时

                } else {
                    // 更多错误....

                }

            } catch (Exception e) {
            }
        }

        @Override
        public void onFileDownloadStatusWaiting(DownloadFileInfo downloadTask) {
        }

        @Override
        public void onFileDownloadStatusRetrying(DownloadFileInfo downloadTask, int retryTimes) {
        }

        // Prepared and downloading states are only logged.
        @Override
        public void onFileDownloadStatusPrepared(DownloadFileInfo downloadTask) {
            LogUtils.info("onFileDownloadStatusPrepared", downloadTask.toString());
        }

        @Override
        public void onFileDownloadStatusPreparing(DownloadFileInfo downloadTask) {
        }

        @Override
        public void onFileDownloadStatusDownloading(DownloadFileInfo downloadTask, float downloadSpeed, long remainingTime) {
            LogUtils.info("onFileDownloadStatusDownloading", downloadTask.toString());
        }

        @Override
        public void onFileDownloadStatusPaused(DownloadFileInfo downloadTask) {
        }

        @Override
        public void onFileDownloadStatusCompleted(DownloadFileInfo downloadTask) {
            String url = downloadTask.getUrl();
            LogUtils.debug("ChatActivity", "dev onFileDownloadStatusCompleted   " + downloadTask);
            LogUtils.debug("ChatActivity", "dev onFileDownloadStatusCompleted" + downloadTask.getUrl());
            if (downloadTask != null && downloadTask.getUrl() != null) {
                // Message.obtain reuses a pooled Message instead of allocating a new one.
                Message msg = Message.obtain();
                msg.what = 7;
                msg.obj = downloadTask;
                downloadHandler.sendMessage(msg);
            }


        }
    };

    /**
     * @param position 要删除的消息位置
     * @param view     弹出删除按钮的popupwindow的锚点
     */
    private void showDeletePopup(final int position, View view) {
        // Default size used until deleteItemView has been laid out and reports a real width and
        // height.
        int defaultHeight = 125;
        int defaultWidth = 400;
        if (popupWindow == null) {

            popupWindow = new PopupWindow(deleteItemView, defaultWidth, defaultHeight, true);
        }
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // The click listener is replaced on every call, so it always deletes the position from the
        // latest long click. The item is taken from the adapter, removed from both the list and
        // the database, and then the popup is dropped.
        deleteMessageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MessageBean messageBean = (MessageBean) messageAdapter.getItem(position);
                messageAdapter.remove(messageBean);
                messageDao.delete(messageBean);
                messageAdapter.notifyDataSetChanged();
                popupWindow.dismiss();
                popupWindow = null;
            }
        });

        int popHeight = deleteItemView.getHeight();
        if (popHeight == 0) {
            popHeight = defaultHeight;
        } else {
            popHeight = deleteItemView.getHeight();
        }
        int popWidth = deleteItemView.getWidth();
        if (popWidth == 0) {
            popWidth = defaultWidth;
        } else {
            popWidth = deleteItemView.getWidth();
        }
        // x centers the popup on the anchor: an anchor 600 wide and a popup 400 wide give (600 -
        // 400) / 2 = 100. y lifts it from the anchor's bottom to just above its top: an anchor 200
        // tall and a popup 125 tall give -325.
        popupWindow.showAsDropDown(view,  (view.getWidth() - popWidth) / 2, -view.getHeight() - popHeight);
    }

    @Override
    public void onBackPressed() {
        // The input board gets the back press first. The activity handles it only when the board
        // reports it did not.
        if (!inputBoard.consumeBackPress())
            super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from the group info screen (request 21) closes this chat as well.
        if (resultCode == RESULT_OK) {
            if (requestCode == 21) {
                finish();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Resets the playing icon while the recording popup is showing. The touch is always passed on.
        if (inputBoard.recordingPopup != null && inputBoard.recordingPopup.isShowing()) {
            if (playingIcon != null) {
                playingIcon.setImageResource(idleRes);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Playback is stopped whenever the screen leaves the foreground, and the bubble icon is reset
     * to match.
     */
    @Override
    protected void onPause() {
        super.onPause();
        VoicePlayer.stop();
        if (playingIcon != null) {
            playingIcon.setImageResource(idleRes);
        }
    }

    /**
     * A recording still open when the screen is no longer visible is cancelled.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (inputBoard.recordingPopup != null && inputBoard.recordingPopup.isShowing()) {
            inputBoard.cancelRecording();
        }
    }

    /**
     * Unregisters from EventBus and FileDownloader, so neither keeps delivering to this activity
     * after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().removeStickyEvent(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        FileDownloader.unregisterDownloadStatusListener(downloadListener);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendPrivateMsgCallBack(PrivateMessageSentEvent localMessageResp) {
        // The sent message is found by sequence and removed from the map. Unknown sequences are
        // ignored, so events for other instances' messages do nothing here. Code 0 stores the
        // server id and time and sets state 5. Any other code sets failed state 4 and shows the
        // server info text. Both outcomes are persisted.
        MessageBean message = sentMessages.remove(localMessageResp.getSequence());
        if (message == null) {
            return;
        }
        if (localMessageResp.getCode() == 0) {
            message.setMessageId(localMessageResp.getId());
            message.setCreateTime(localMessageResp.getTimeString());
            message.setIsSend(5);
        } else {
            message.setIsSend(4);
            showShortToast(localMessageResp.getInfo());
        }
        messageDao.insertOrReplace(message);
        messageAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivePrivateMsgCallBack(PrivateMessageReceivedEvent receiveMessageResp) {
        MessageBean mb = receiveMessageResp.getMessage();
        // Only messages with a non-zero id from the current peer are shown. A full refresh happens
        // only when the sender picture differs from the previous item's. Shown messages are stored
        // as read.
        if (mb.getMessageId() != 0 && mb.getReuserId() == targetId) {
            messageAdapter.add(mb);
            chatList.scrollToPosition(messageAdapter.getCount() - 1);
            if (messageAdapter.getCount() > 1 && !TextUtils.equals(mb.getReuserPic(), messageAdapter.getItem(messageAdapter.getCount() - 2).getReuserPic())) {
                messageAdapter.notifyDataSetChanged();
            }
            mb.setIsRead(1);
            messageDao.update(mb);
        }
    }

    /**
     * Same flow as sendPrivateMsgCallBack, except the id comes from getMessageId and the time from
     * getTimeText.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendGroupMsgCallBack(GroupMessageSentEvent localGroupMessageResp) {
        MessageBean message = sentMessages.remove(localGroupMessageResp.getSequence());
        if (message == null) {
            return;
        }
        if (localGroupMessageResp.getCode() == 0) {
            message.setMessageId(localGroupMessageResp.getMessageId());
            message.setCreateTime(localGroupMessageResp.getTimeText());
            message.setIsSend(5);
        } else {
            message.setIsSend(4);
            showShortToast(localGroupMessageResp.getInfo());
        }
        messageDao.insertOrReplace(message);
        messageAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveGroupMsgCallBack(GroupMessageReceivedEvent receiveGroupMessageResp) {
        // One event can carry several messages, and each one is checked on its own.
        List<MessageBean> messageResps = receiveGroupMessageResp.getMessages();
        for (MessageBean mb : messageResps) {
            // Group messages must match both targetId and subGroup. Others in the batch are
            // skipped.
            if (mb.getMessageId() != 0 && mb.getGroupId() == targetId && mb.getSubGroup() == subGroup) {
                messageAdapter.add(mb);
                chatList.scrollToPosition(messageAdapter.getCount() - 1);
                if (messageAdapter.getCount() > 1 && !TextUtils.equals(mb.getReuserPic(), messageAdapter.getItem(messageAdapter.getCount() - 2).getReuserPic())) {
                    messageAdapter.notifyDataSetChanged();
                }
                mb.setIsRead(1);
                messageDao.update(mb);
            }
        }
    }


}
