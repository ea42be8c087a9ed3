/*
 * Builds the group chat list from the stored classes, with two rows per class: the bean with
 * groupType 1 and a clone with groupType 2. A tap opens ChatActivity with that row's bean and the
 * name shown in the row. The list is handed to the adapter in onCreateView and refilled in place
 * by lazyLoad, which needs that adapter to exist first.
 */
package com.melderio.mischool.ui.chatui.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.base.LazyFragment;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.ui.chatui.adapter.GroupListAdapter;
import com.melderio.mischool.ui.chatui.ui.activity.ChatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups tab of the contacts: each class gives its teacher-parent group (groupType 1) and its
 * teacher-student group (groupType 2); a tap opens the group chat.
 */
public class GroupFragment extends LazyFragment {
    private List<ClassBean> groups = new ArrayList<>();
    private GroupListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_chat_group, container, false);
        adapter = new GroupListAdapter(getActivity(), groups);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            intent.putExtra("chat_object", groups.get(position));
            // The name is read back from the tapped row's text view, so the chat title matches
            // what the list shows.
            intent.putExtra("chat_name", ((TextView) view.findViewById(R.id.group_name)).getText().toString());
            startActivity(intent);
        });
        return listView;
    }

    @Override
    public void lazyLoad() {
        // Clearing first stops repeated loads from adding rows again. For example, three stored
        // classes give six rows, each type-1 row right before its type-2 clone.
        groups.clear();
        for (ClassBean bean : DatabaseManager.getInstance().getDaoSession().getClassBeanDao().loadAll()) {
            bean.setGroupType(1);
            groups.add(bean);
            try {
                ClassBean clone = (ClassBean) bean.clone();
                clone.setGroupType(2);
                groups.add(clone);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initViews() {
    }
}
