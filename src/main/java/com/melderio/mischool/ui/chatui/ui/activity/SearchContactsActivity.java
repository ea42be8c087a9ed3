/*
 * Runs a live search over locally stored classes and class members. initData loads both tables
 * from the database and adds each class twice, with group types 1 and 2. Each change to the search
 * text filters both lists by substring or pinyin prefix, then rebuilds the expandable list as up
 * to two groups, classes first and members second. Tapping a result opens ChatActivity for that
 * class or member and closes the search. The cancel button hides the keyboard and closes the
 * search.
 */
package com.melderio.mischool.ui.chatui.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.logger.core.AppLogger;
import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.bean.ClassMemberBean;
import com.melderio.mischool.greendao.gen.ClassBeanDao;
import com.melderio.mischool.greendao.gen.ClassMemberBeanDao;
import com.melderio.mischool.ui.chatui.adapter.ContactExpandableAdapter;
import com.melderio.mischool.ui.view.SearchEditText;
import com.melderio.mischool.util.EmojiUtils;
import com.melderio.mischool.util.PinyinUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchContactsActivity extends BaseActivity {

    private Context context;
    private List<String> groupNames = new ArrayList<>();
    /**
     * groupedData runs parallel to groupNames: groupedData.get(i) holds the rows under
     * groupNames.get(i). The adapter holds both lists, so they are changed in place and never
     * replaced.
     */
    private List<List<?>> groupedData = new ArrayList<>();
    /**
     * classList is filled in initData. filteredClasses is reused by filterClasses, and the list it
     * returns is the same object that goes into groupedData.
     */
    private List<ClassBean> classList = new ArrayList<>(), filteredClasses = new ArrayList<>();
    private List<ClassMemberBean> memberList = new ArrayList<>(), filteredMembers = new ArrayList<>();
    private ContactExpandableAdapter adapter;
    private PinyinUtils pinyinUtils;
    private String tag = "SearchContactsActivity";

    SearchEditText mSearchEt;
    TextView mSearchCancelTv;
    ExpandableListView mExpandableListView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_contacts_layout;
    }

    @Override
    protected void initViews() {
        context = SearchContactsActivity.this;
        pinyinUtils = PinyinUtils.getInstance();
        mExpandableListView.setGroupIndicator(null);
        adapter = new ContactExpandableAdapter(context, groupNames, groupedData);
        mExpandableListView.setAdapter(adapter);

        mSearchEt.setFocusable(true);
        mSearchEt.setFocusableInTouchMode(true);
        mSearchEt.requestFocus();
        mSearchEt.setIconLeft(true);
        mSearchEt.setOnSearchListener(new SearchEditText.OnSearchListener() {
            @Override
            public void onSearchTextChanged(String text) {

                List<ClassBean> classBeanList = filterClasses(text);
                List<ClassMemberBean> classMemberBeanList = filterMembers(text);
                // The filters ran first. Clearing the group lists afterwards does not empty their
                // results, which live in filteredClasses and filteredMembers.
                groupNames.clear();
                groupedData.clear();
                // An empty filter result adds no group, so an empty query shows an empty list.
                if (classBeanList.size() > 0) {
                    groupNames.add("群组");
                    groupedData.add(classBeanList);
                }
                if (classMemberBeanList.size() > 0) {
                    groupNames.add("联系人");
                    groupedData.add(classMemberBeanList);
                }
                adapter.notifyDataSetChanged();
                int count = groupNames.size();
                // Every group, at most two, is expanded so results show without a tap.
                for (int i = 0; i < count; i++) {
                    mExpandableListView.expandGroup(i);
                }

                Log.e(tag, "allList=" + groupedData.toString());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSearchClick(View view) {
                AppLogger.log("111", mSearchEt.getText().toString());
            }
        });
        mSearchCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmojiUtils.hideSoftKeyboard(context, v);
                finish();
            }
        });
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                //点击之后跳转聊天界面
                Object object = groupedData.get(groupPosition).get(childPosition);
                // The chat title is read from the tapped row's group_name view, as the adapter
                // filled it.
                TextView mNameTv = (TextView) v.findViewById(R.id.group_name);
                String name = mNameTv.getText().toString();
                Intent intent = new Intent(context, ChatActivity.class);
                long myId = DaemonApplication.getInstance().getLoginUserId();
                if (object instanceof ClassMemberBean) {
                    ClassMemberBean member = (ClassMemberBean) object;
                    // Tapping your own member entry is consumed without opening a chat.
                    if (member.getRid() == myId) {
                        return true;
                    }
                    intent.putExtra("chat_object", member);  //聊天界面
                } else if (object instanceof ClassBean) {
                    ClassBean classBean = (ClassBean) object;
                    intent.putExtra("chat_object", classBean);
                }
                intent.putExtra("chat_name", name);
                startActivity(intent);
                finish();
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        ClassBeanDao classDao = DatabaseManager.getInstance().getDaoSession().getClassBeanDao();
        ClassMemberBeanDao memberDao = DatabaseManager.getInstance().getDaoSession().getClassMemberBeanDao();

        List<ClassBean> allList = classDao.loadAll();
        memberList = memberDao.loadAll();

        // Example: two stored classes A and B yield four entries: A (type 1), a copy of A (type
        // 2), B (type 1) and a copy of B (type 2). If cloning fails, only the type 1 entry is
        // added.
        for (ClassBean bean : allList) {
            bean.setGroupType(1);
            classList.add(bean);

            try {
                ClassBean clone = (ClassBean) bean.clone();
                clone.setGroupType(2);
                classList.add(clone);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 过滤群组
     *
     * @param newText 搜索的文字
     * @return 过滤之后的ClassBean列表
     */
    private List<ClassBean> filterClasses(String newText) {
        filteredClasses.clear();
        if (TextUtils.isEmpty(newText)) {
            return filteredClasses;
        }
        // A class matches when its name contains the text or the pinyin of its name starts with
        // it.
        for (ClassBean beans : classList) {
            String name = beans.getClassName();
            if (name.contains(newText) || pinyinUtils.getPinyin(name).startsWith(newText)) {
                filteredClasses.add(beans);
            }
        }
        return filteredClasses;
    }

    /**
     * 过滤联系人
     *
     * @param newText 搜索的文字
     * @return 过滤之后的ClassMemberBean列表
     */
    private List<ClassMemberBean> filterMembers(String newText) {
        filteredMembers.clear();
        if (TextUtils.isEmpty(newText)) {
            return filteredMembers;
        }
        // Members match on their display name rather than a stored name field, using the same
        // substring-or-pinyin-prefix rule.
        for (ClassMemberBean bean : memberList) {
            String itemName = getMemberDisplayName(bean);
            if (itemName.contains(newText) || pinyinUtils.getPinyin(itemName).startsWith(newText)) {
                filteredMembers.add(bean);
            }
        }
        return filteredMembers;
    }

    /**
     * 根据成员类型, 生成对应的显示名称
     */
    private String getMemberDisplayName(ClassMemberBean classMember) {
        String displayName = "";
        // case 3 is still matched exactly even though default is written before it. Example with
        // course "A" and folder "B": type 1 gives "A的B", type 3 gives "[B]A", and any other type
        // gives "A".
        switch (classMember.getType()) {
            case 1:
                displayName = classMember.getCourse() + "的" + classMember.getFolder();
                break;
            default:
                displayName = classMember.getCourse();
                break;
            case 3:
                displayName = "[" + classMember.getFolder() + "]" + classMember.getCourse();
                break;
        }
        return displayName;
    }
}
