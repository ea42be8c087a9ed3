/*
 * Backs a list of ClassMemberBean rows and lets a letter index jump into it through
 * getPositionForSection. The list is held by reference, and updateList swaps it and redraws. Rows
 * are expected to arrive sorted by sort letters so that members with the same letters sit next to
 * each other.
 */
package com.melderio.mischool.ui.chatui.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.bean.ClassMemberBean;

import java.util.List;

/**
 * Group members sorted by letter; the first row of each letter shows the letter above the name.
 */
public class MemberAdapter extends BaseAdapter {
    private Context context;
    private List<ClassMemberBean> members;
    private View.OnClickListener listener;

    public MemberAdapter(Context context, List<ClassMemberBean> members, View.OnClickListener listener) {
        this.context = context;
        this.members = members;
        this.listener = listener;
    }

    public void updateList(List<ClassMemberBean> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    /** The first row whose letter is ch, or -1. */
    public int getPositionForSection(int ch) {
        for (int i = 0; i < members.size(); i++) {
            // Only the first char of the sort letters is compared with ch, so a caller passes a
            // char code such as 'A' (65), and every member needs a non-empty sort string.
            if (members.get(i).getSortLetters().charAt(0) == ch) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a freshly inflated row gets the click listener; recycled rows already carry it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_member, parent, false);
            if (listener != null) {
                convertView.setOnClickListener(listener);
            }
        }
        ClassMemberBean member = members.get(position);
        TextView letter = convertView.findViewById(R.id.catalog);
        String sortLetters = member.getSortLetters();
        // The header check compares the whole sort string with the previous row's. For example,
        // rows A, A, B show the letter on rows 0 and 2 and hide it on row 1.
        boolean first = position == 0 || !sortLetters.equals(members.get(position - 1).getSortLetters());
        letter.setVisibility(first ? View.VISIBLE : View.GONE);
        letter.setText(sortLetters);
        ((TextView) convertView.findViewById(R.id.title)).setText(member.getName());
        return convertView;
    }
}
