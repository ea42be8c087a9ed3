/*
 * Lists class group chats, one row per ClassBean. Each row shows the class icon, loaded with
 * Picasso, and the class name plus a suffix chosen by group type. Rows reuse the inflated view and
 * the holder kept in its tag, and item ids are simply positions.
 */
package com.melderio.mischool.ui.chatui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.ui.chatui.widget.CircleImageView;
import com.melderio.mischool.util.ImageUploader;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GroupListAdapter extends BaseAdapter{

    private String tag = "GroupAdapter";

    private List<ClassBean> groups = null;
    private Context context = null;

    public GroupListAdapter(Context context, List<ClassBean> objects) {
        this.context = context;
        this.groups = objects;
    }

    @Override
    public int getCount() {
        return this.groups.size();
    }

    @Override
    public Object getItem(int position) {
        return this.groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassBean group = this.groups.get(position);

        GroupItemHolder holder = null;

        if (convertView == null) {
            holder = new GroupItemHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_chat_group, null);
            holder.icon = (CircleImageView) convertView
                    .findViewById(R.id.group_icon);
            holder.name = (TextView) convertView.findViewById(R.id.group_name);
            convertView.setTag(holder);
        }else{
            holder = (GroupItemHolder)convertView.getTag();
        }
        String url = ImageUploader.getFullUrl(group.getClassIcon());
        // The stored icon value is turned into a full address before loading, and Picasso shows
        // the default group icon both while loading and when the load fails.
        Picasso.with(context).load(url).placeholder(context.getResources().getDrawable(R.drawable.group_icon_default))
                .error(context.getResources().getDrawable(R.drawable.group_icon_default))
                .into(holder.icon);
        int groupType = group.getGroupType();
        // Only types 1 and 2 set the label; any other type keeps the text the recycled view had,
        // or the layout's own text on a fresh view.
        switch (groupType) {
            case 1:
                holder.name.setText(group.getClassName() + "-老师家长群");
                break;
            case 2:
                holder.name.setText(group.getClassName() + "-老师学生群");
                break;
        }


        return convertView;
    }

    /**
     * Kept in each row's tag so recycled rows skip their view lookups; as a non-static inner
     * class, each instance also holds a reference to the adapter.
     */
    public final class GroupItemHolder {
        CircleImageView icon;
        TextView name;
    }

}
