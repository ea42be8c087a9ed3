/*
 * Shows contacts as an expandable list in which each name in groupNames heads the inner list at
 * the same index of childMembers. Both lists are held by reference. Group and child rows reuse
 * convertView through view holders stored as tags. A ClassMemberBean child gets an avatar, a
 * display name built from its type and a button that opens PersonalActivity with the member and
 * that name. The logged-in user is shown as "我" (me) with no button.
 */
package com.melderio.mischool.ui.chatui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.bean.ClassMemberBean;
import com.melderio.mischool.ui.chatui.ui.activity.PersonalActivity;
import com.melderio.mischool.ui.chatui.widget.CircleImageView;
import com.melderio.mischool.util.ImageUploader;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ContactsAdapter extends BaseExpandableListAdapter {
    private List<String> groupNames;
    private List<List<?>> childMembers;
    private Context context;

    public ContactsAdapter(Context context, List<String> groupNames, List<List<?>> childMembers) {
        this.context = context;
        this.groupNames = groupNames;
        this.childMembers = childMembers;
    }

    @Override
    public int getGroupCount() {
        return groupNames.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with no matching inner list counts as empty: with three names and two member
        // lists, group 2 reports 0 children.
        if (childMembers.size() <= groupPosition) return 0;
        return childMembers.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int i) {
        return groupNames.get(i);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // There is no bounds guard here, so the indexes must be below getGroupCount and
        // getChildrenCount.
        return childMembers.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child id is only its position within its group, so children in different groups share
        // ids; hasStableIds returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // 获取标题项
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.expandableliseview_grorp_item, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.nameText = (TextView)convertView.findViewById(R.id.group_name_TV);
            groupViewHolder.countText = (TextView)convertView.findViewById(R.id.group_count_TV);
            groupViewHolder.arrowImage = (ImageView)convertView.findViewById(R.id.open_close_group_IM);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder)convertView.getTag();
        }
        // The arrow follows the expanded state, and the count comes from getChildrenCount, so a
        // group past the end of childMembers shows 0.
        groupViewHolder.arrowImage.setImageResource(isExpanded ? R.mipmap.ic_expand : R.mipmap.ic_intent);
        groupViewHolder.nameText.setText(groupNames.get(groupPosition));
        groupViewHolder.countText.setText(String.valueOf(getChildrenCount(groupPosition)));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_class_member, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.name = (TextView) convertView.findViewById(R.id.title);
            childViewHolder.avatar = (CircleImageView) convertView.findViewById(R.id.contactsPic);
            childViewHolder.personalButton = (ImageView) convertView.findViewById(R.id.personal_IB);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder)convertView.getTag();
        }
        final Object child = childMembers.get(groupPosition).get(childPosition);
        // A reused row may still hold another member's image load, text and click handler.
        // Cancelling the Picasso request and resetting all three first keeps a late image or an
        // old click from landing on this member.
        Picasso.with(context).cancelRequest(childViewHolder.avatar);
        childViewHolder.avatar.setImageResource(R.mipmap.chat_default_head);
        childViewHolder.name.setText("");
        // A null child hides the personal button and keeps the default head and empty name.
        childViewHolder.personalButton.setVisibility(child != null ? View.VISIBLE : View.GONE);
        childViewHolder.personalButton.setOnClickListener(null);
        if (child != null) {
            if (child instanceof ClassMemberBean) {
                ClassMemberBean classMemberBean = (ClassMemberBean) child;
                String url;
                url = ImageUploader.getFullUrl(classMemberBean.getAttach());
                Picasso.with(context).load(url).placeholder(R.mipmap.chat_default_head).error(R.mipmap.chat_default_head).into(childViewHolder.avatar);
                // The logged-in user's own row reads "我" and hides the personal button.
                if (classMemberBean.getRid() == DaemonApplication.getInstance().getLoginUserId()) {
                    childViewHolder.name.setText("我");
                    childViewHolder.personalButton.setVisibility(View.GONE);
                } else {
                    childViewHolder.personalButton.setVisibility(View.VISIBLE);
                    // With name "A" and folder "B", type 1 shows "A的B" ("A's B"), type 3 shows
                    // "[B]A", and type 2 or any other type shows "A".
                    switch (classMemberBean.getType()) {
                        case 1:
                            childViewHolder.name.setText(classMemberBean.getName() + "的" + classMemberBean.getFolder());
                            break;
                        case 2:
                            childViewHolder.name.setText(classMemberBean.getName());
                            break;
                        case 3:
                            childViewHolder.name.setText("[" + classMemberBean.getFolder() + "]" + classMemberBean.getName());
                            break;
                        default:
                            childViewHolder.name.setText(classMemberBean.getName());
                            break;
                    }
                }
            }
            // The click handler captures the name as displayed now, so a child that is not a
            // ClassMemberBean passes an empty string.
            final String name = childViewHolder.name.getText().toString();

            childViewHolder.personalButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonalActivity.class);
                    // The child must implement Parcelable for this cast to succeed.
                    intent.putExtra("object", (Parcelable)child);
                    intent.putExtra("name", name);
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // All children are selectable, so taps on child rows reach the list's click handling.
        return true;
    }


    /**
     * Child View
     */
    static final class ChildViewHolder {
        CircleImageView avatar;
        TextView name;
        ImageView personalButton;
    }


    /**
     * Group View
     */
    private static class GroupViewHolder {
        /**
         * Cached in the row's tag so that getGroupView finds these views without calling
         * findViewById again.
         */
        TextView nameText;
        TextView countText;
        ImageView arrowImage;
    }

}
