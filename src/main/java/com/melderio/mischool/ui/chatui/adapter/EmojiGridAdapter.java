/*
 * Backs an emoji picker grid. Each key in emojiKeys becomes a square ImageView, emojiSize pixels
 * on a side, whose icon is looked up in EmojiResources.emojiIcons. One extra cell at the end shows
 * a delete icon, and both getItem and getView treat that last position as the delete cell.
 */
package com.melderio.mischool.ui.chatui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melderio.mischool.R;
import com.melderio.mischool.ui.chatui.util.EmojiResources;

import java.util.List;

public class EmojiGridAdapter extends BaseAdapter {
    private Context context;
    private List<String> emojiKeys;
    private int emojiSize;

    public EmojiGridAdapter(Context context, List<String> emojiKeys, int emojiSize) {
        this.context = context;
        this.emojiKeys = emojiKeys;
        this.emojiSize = emojiSize;
    }

    @Override
    public int getCount() {
        // One more than the key count: seven keys give eight cells, and the eighth is delete.
        return emojiKeys.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        if (position == this.getCount() - 1) {
            // The delete cell has no key, so callers must check for null.
            return null;
        }
        return getEmojiKey(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public String getEmojiKey(int position) {
        return this.emojiKeys.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iconImageView = new ImageView(this.context);
        // One eighth of the size pads each side: 96 gives 12 px, which leaves a 72 px icon.
        iconImageView.setPadding(emojiSize / 8, emojiSize / 8, emojiSize / 8, emojiSize / 8);
        iconImageView.setLayoutParams(new AbsListView.LayoutParams(emojiSize, emojiSize));
        if (position == this.getCount() - 1) {
            iconImageView.setImageResource(R.drawable.compose_emotion_delete);
        } else {
            String emojiKey = this.emojiKeys.get(position);
            // Every key needs an entry in EmojiResources.emojiIcons.
            iconImageView.setImageResource(EmojiResources.emojiIcons.get(emojiKey));
        }
        return iconImageView;
    }
}
