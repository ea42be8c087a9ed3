/*
 * Feeds a two-level contact list. Group headings come from a list of strings, and each heading's
 * rows come from the list at the same index in a parallel list of lists. Headings are drawn as
 * plain titles. Rows are either class chats (ClassBean) or class members (ClassMemberBean), each
 * shown with a round avatar and a label built from its fields. Both row kinds share one layout and
 * a holder kept in the view's tag, so a recycled row is refilled on every call instead of being
 * inflated again.
 */
package com.melderio.mischool.ui.chatui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.bean.ClassMemberBean;
import com.melderio.mischool.ui.chatui.widget.CircleImageView;
import com.melderio.mischool.util.ImageUploader;
import com.melderio.mischool.util.image.ImageLoader2;

import java.util.List;

public class ContactExpandableAdapter extends BaseExpandableListAdapter{

    private Context context;
    private List<String> groups;
    /**
     * Indexed like groups. The wildcard lets one inner list mix both row kinds, and getChildView
     * picks the rendering by checking each element with instanceof.
     */
    private List<List<?>> children;



    public ContactExpandableAdapter(Context context,
                                   List<String> groups, List<List<?>> children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A heading with no matching inner list reports zero rows, so children may be shorter than
        // groups; e.g. three groups with two child lists leave the third group empty, and its rows
        // are never requested.
        if (this.children.size() <= groupPosition) {
            return 0;
        }
        List<?> childs = this.children.get(groupPosition);
        return childs.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<?> childs = this.children.get(groupPosition);
        return childs.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids are plain positions, and child ids repeat across groups (row 0 of every group is 0);
     * hasStableIds returning false tells the list not to rely on them across data changes.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupTitleHolder holder = null;

        if (convertView == null) {
            holder = new GroupTitleHolder();
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.chat_search_group_layout, parent, false);
            holder.name = (TextView) convertView
                    .findViewById(R.id.search_group_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (GroupTitleHolder) convertView.getTag();
        }

        holder.name.setText(this.groups.get(groupPosition));

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ContactItemHolder holder = null;

        if (convertView == null) {
            holder = new ContactItemHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_chat_group, null);
            holder.icon = (CircleImageView) convertView
                    .findViewById(R.id.group_icon);
            holder.name = (TextView) convertView
                    .findViewById(R.id.group_name);
            convertView.setTag(holder);

        } else {
            holder = (ContactItemHolder) convertView.getTag();
        }
        // A row of any other type skips both branches and keeps the avatar and label this view
        // showed last.
        Object obj = this.children.get(groupPosition).get(childPosition);
        if (obj instanceof ClassBean){
            ClassBean classBean = (ClassBean)obj;
            String url = ImageUploader.getFullUrl(classBean.getClassIcon());
            // The same drawable is used while loading and on failure, so a missing or broken icon
            // shows the default person image.
            ImageLoader2.getInstance().loadImage(context, holder.icon,url, R.mipmap.icon_poeple,R.mipmap.icon_poeple);
            int groupType = classBean.getGroupType();
            // Only group types 1 and 2 set a label, each appending its own fixed suffix to the
            // class name; other values leave the recycled label in place.
            switch (groupType){
                case 1:
                    holder.name.setText(classBean.getClassName() + "-师长群");
                    break;
                case 2:
                    holder.name.setText(classBean.getClassName() + "-师生群");
                    break;
            }

        }else if (obj instanceof ClassMemberBean){
            ClassMemberBean classMemberBean = (ClassMemberBean)obj;
            String url = ImageUploader.getFullUrl(classMemberBean.getAttach());
            ImageLoader2.getInstance().loadImage(context, holder.icon,url,R.mipmap.icon_poeple,R.mipmap.icon_poeple);
            // The logged-in user's own entry gets a fixed short label instead of the formatted
            // name.
            if (classMemberBean.getRid() == DaemonApplication.getInstance().getLoginUserId()){
                holder.name.setText("我");
            }else{
                holder.name.setText(formatMemberName(classMemberBean));
            }
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public static class GroupTitleHolder {
        TextView name;
    }

    public static class ContactItemHolder {
        CircleImageView icon;
        TextView name;
    }

    /**
     * Builds a member label from the type. Type 1 joins name and folder with a connecting
     * character, type 3 puts the folder in brackets before the name, and any other type gives the
     * bare name; e.g. name A and folder B give A的B for type 1 and [B]A for type 3.
     */
    private String formatMemberName(ClassMemberBean classMemberBean){
        int memberType = classMemberBean.getType();
        String formatName = null;
        switch (memberType){
            case 1:
                formatName = classMemberBean.getName() + "的" + classMemberBean.getFolder();
                break;
            case 3:
                formatName = "[" + classMemberBean.getFolder() + "]" + classMemberBean.getName();
                break;
            default:
                formatName = classMemberBean.getName();
                break;
        }
        return formatName;
    }
}
