/*
 * Binds chat messages in a RecyclerArrayAdapter, choosing a received or sent view holder from each
 * MessageBean's type code (1 received, 2 sent). Every holder shares one click listener and one
 * Handler. On bind, it asks ChatTimeUtil for a time label from the previous and current message,
 * and either shows that label above the message or hides the date view when none is returned. Call
 * setListener before holders are created, because each holder receives the listener when it is
 * constructed.
 */
package com.melderio.mischool.ui.chatui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melderio.mischool.bean.MessageBean;
import com.melderio.mischool.ui.chatui.adapter.message.ChatSendViewHolder;
import com.melderio.mischool.ui.chatui.adapter.message.ReceivedMessageHolder;
import com.melderio.mischool.ui.chatui.util.ChatTimeUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class MessageAdapter extends RecyclerArrayAdapter<MessageBean> {
    private MessageItemClickListener listener;

    public MessageAdapter(Context context) {
        super(context);
    }

    /**
     * Created on the thread that builds the adapter and bound to that thread's Looper, so that
     * thread must have one.
     */
    public Handler handler = new Handler();

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        // getViewType supplies each message's type code here: 1 builds a received holder and 2
        // builds a sent holder.
        switch (viewType) {
            case 1:
                viewHolder = new ReceivedMessageHolder(parent, listener, handler);
                break;
            case 2:
                viewHolder = new ChatSendViewHolder(parent, listener, handler);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getViewType(int position) {
        return getAllData().get(position).getTypeCode();
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        // The base binding runs first, and the date label is set after it.
        super.OnBindViewHolder(holder, position);
        MessageBean messageBean = getAllData().get(position);
        MessageBean preMessageBean = null;
        // The first message has no predecessor, so null is passed as the previous message.
        if (position - 1 >= 0)
            preMessageBean = getAllData().get(position - 1);
        String time = ChatTimeUtil.getTimeLabel(preMessageBean, messageBean);
        if (time != null) {
            // The cast must match the holder made in OnCreateViewHolder: code 2 has dateText, and
            // other codes use the received holder's date view.
            if (getAllData().get(position).getTypeCode() == 2) {
                ChatSendViewHolder viewHolder = (ChatSendViewHolder)holder;
                viewHolder.dateText.setText(time);
                viewHolder.dateText.setVisibility(View.VISIBLE);
            } else {
                ReceivedMessageHolder viewHolder = (ReceivedMessageHolder)holder;
                viewHolder.date.setText(time);
                viewHolder.date.setVisibility(View.VISIBLE);
            }
        } else {
            // Recycled holders may still show a label from an earlier message, so a missing label
            // must hide the view explicitly.
            if (getAllData().get(position).getTypeCode() == 2) {
                ((ChatSendViewHolder)holder).dateText.setVisibility(View.GONE);
            } else {
                ((ReceivedMessageHolder)holder).date.setVisibility(View.GONE);
            }
        }
    }



    public void setListener(MessageItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks from the holders, each carrying the adapter position and, where given, the tapped
     * view.
     */
    public interface MessageItemClickListener {
        void onAvatarClick(int position);
        void onItemChildClick(int position, View view);
        void onResendClick(int position);
        void onTextLongClick(View view, int position);
        void onVoiceClick(ImageView imageView, int position);
        void onImageClick(View view, int position);
        void onVideoClick(ImageView imageView, int position);
        void onImageLongClick(View view, int position);
        void onFileClick(ImageView imageView, int position);
        void onVoiceLongClick(View view, int position);
        void onVideoLongClick(View view, int position);
        void onFileLongClick(View view, int position);
    }
}
