/*
 * Shows recent conversations, both groups and single members, as swipeable list rows built on
 * BaseSwipeAdapter. generateView inflates a row, and fillValues fills it from the ChatRecentItem
 * at that position: a Picasso avatar, the name, a last-message preview chosen by messageType, a
 * formatted time and an unread badge. The list is held by reference and replaced through setItems,
 * which asks for a redraw. A row's delete menu reports its position to the OnGroupClickListener
 * and then closes that row.
 */
package com.melderio.mischool.ui.chatui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.ui.chatui.widget.CircleImageView;
import com.melderio.mischool.ui.swipe.SwipeLayout;
import com.melderio.mischool.ui.swipe.adapter.BaseSwipeAdapter;
import com.melderio.mischool.util.ImageUploader;
import com.melderio.mischool.util.TimeFormatter;
import com.melderio.mischool.util.TimeUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ChatRecentAdapter extends BaseSwipeAdapter {
    private List<ChatRecentItem> items = null;
    private Context context;

    public ChatRecentAdapter(Context context, List<ChatRecentItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Optional: when null, tapping delete only closes the row.
     */
    private OnGroupClickListener listener;

    public void setListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<ChatRecentItem> items) {
        // The list is stored as given, so later changes the caller makes to it show only after
        // another notifyDataSetChanged.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Closes each swipe row that getOpenLayouts reports as open at the time of the call.
     */
    public void closeAllSwipeMenus() {
        for (SwipeLayout swipeLayout : getOpenLayouts()) {
            swipeLayout.close();
        }
    }

    @Override
    public int getCount() {
        // items must be non-null whenever the list is shown, because the size is read directly.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every position returns the same SwipeLayout id from the item_group layout.
        return R.id.chat_recent_swipe;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        return mInflater.inflate(R.layout.item_group, parent, false);
    }

    @Override
    public void fillValues(int position, View convertView) {
        CircleImageView headIconImageView = (CircleImageView)convertView.findViewById(R.id.group_icon);
        TextView mainTitleTv = (TextView)convertView.findViewById(R.id.main_title);
        TextView subTitleTv = (TextView)convertView.findViewById(R.id.sub_title);
        TextView timeTv = (TextView)convertView.findViewById(R.id.time);
        TextView msgCountTv = (TextView)convertView.findViewById(R.id.msg_count);
        LinearLayout deleteMenu = (LinearLayout)convertView.findViewById(R.id.swipe_delete_menu);
        ChatRecentItem chatRecentItem = items.get(position);
        // Only groups without an avatar get the bundled group icon. Members without one still go
        // through ImageUploader.getFullUrl, with the default head as fallback.
        if (chatRecentItem.type == 0 && TextUtils.isEmpty(chatRecentItem.avatarUrl)) {
            Picasso.with(context)
                    .load(R.drawable.group_icon_default)
                    .placeholder(R.drawable.group_icon_default)
                    .error(R.drawable.group_icon_default)
                    .into(headIconImageView);
        }
        else {
            Picasso.with(context).
                    load(ImageUploader.getFullUrl(chatRecentItem.avatarUrl)).placeholder(R.mipmap.chat_default_head).error(R.mipmap.chat_default_head).into(headIconImageView);
        }
        mainTitleTv.setText(chatRecentItem.name);
        // messageType 0 shows lastMessage as it is. Types 2, 1, 4 and 3 show an image, voice, file
        // or video tag, and group rows put lastMessage before the tag: a group with lastMessage
        // "x" and type 2 shows "x[图片]", while a member shows just "[图片]". Any other type sets no
        // text.
        switch (chatRecentItem.messageType) {
            case 0:
                subTitleTv.setText(chatRecentItem.lastMessage);
                break;
            case 2:
                if (chatRecentItem.type == 0) {
                    subTitleTv.setText(String.format("%s[图片]", chatRecentItem.lastMessage));
                } else {
                    subTitleTv.setText("[图片]");
                }
                break;
            case 1:
                if (chatRecentItem.type == 0) {
                    subTitleTv.setText(String.format("%s[语音]", chatRecentItem.lastMessage));
                } else {
                    subTitleTv.setText("[语音]");
                }
                break;
            case 4:
                if (chatRecentItem.type == 0) {
                    subTitleTv.setText(String.format("%s[文件]", chatRecentItem.lastMessage));
                } else {
                    subTitleTv.setText("[文件]");
                }
                break;
            case 3:
                if (chatRecentItem.type == 0) {
                    subTitleTv.setText(String.format("%s[视频]", chatRecentItem.lastMessage));
                } else {
                    subTitleTv.setText("[视频]");
                }
                break;
        }
        // The stored time string is parsed by TimeUtils and then formatted for display by
        // TimeFormatter.
        timeTv.setText(TimeFormatter.formatTime(TimeUtils.parseTime(chatRecentItem.time)));
        int unreadCount = items.get(position).unreadCount;
        // A count of 0 hides the badge, 100 or more shows "99+", and any other count shows the
        // number itself.
        if (unreadCount == 0) {
            msgCountTv.setVisibility(View.GONE);
        } else {
            msgCountTv.setVisibility(View.VISIBLE);
            if (unreadCount > 99) {
                msgCountTv.setText("99+");
            } else {
                msgCountTv.setText(String.valueOf(unreadCount));
            }
        }
        // The handler is set again on each fill and captures this fill's position. It calls the
        // listener first and then closeItem, so the listener runs while the row is still open.
        deleteMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDeleteClick(position);
                }
                closeItem(position);
            }
        });
    }

    /**
     * Receives the adapter position of the row whose delete menu was tapped.
     */
    public interface OnGroupClickListener{
        void onDeleteClick(int position);
    }

    /**
     * Public mutable fields read directly by fillValues. type 0 changes both the avatar fallback
     * and the preview prefix.
     */
    public static class ChatRecentItem {
        public long id;
        public int type; // 0 group; 1 member
        public String avatarUrl; // group or member avatar url
        public String name; // group or member name
        public int messageType; // group or member message type
        public String lastMessage; // group or member last message
        public String time; // group or member last message update time
        public int unreadCount; // group or member unread message count
        public int subGroup;
    }
}
