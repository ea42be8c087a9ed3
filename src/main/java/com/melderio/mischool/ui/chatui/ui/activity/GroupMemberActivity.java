/*
 * Shows the members of one class or group as a list sorted by the first letter of each name's
 * pinyin, with a letter sidebar for jumping and a search box for filtering. initData loads the
 * members whose ClassId equals the "groupId" extra from the local database. It gives each one a
 * sort letter through assignSortLetters, sorts them with MemberComparator and hands them to
 * MemberAdapter. A touch on the sidebar asks the adapter for the first row of that letter and
 * scrolls there. Each edit of the search box runs filterMembers, which sorts the matches and
 * pushes them to the same adapter.
 */
package com.melderio.mischool.ui.chatui.ui.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.ClassMemberBean;
import com.melderio.mischool.greendao.gen.ClassMemberBeanDao;
import com.melderio.mischool.util.PinyinUtils;
import com.melderio.mischool.ui.chatui.util.MemberAdapter;
import com.melderio.mischool.ui.chatui.util.SideBar;
import com.melderio.mischool.ui.view.ClearEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GroupMemberActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    private String tag = GroupMemberActivity.class.getSimpleName();
    private MemberAdapter adapter; //ListView的适配器
    private TextView sectionDialog; //用来显示侧边字母
    private SideBar sideBar; //右侧字母导航
    private ClearEditText filterEdit;  //搜索框
    private PinyinUtils pinyinHelper;
    private MemberComparator memberComparator; //成员比较器
    private ListView memberList; //成员列表
    /**
     * Holds the full loaded list, which filterMembers searches every time; an empty search passes
     * this same list object to the adapter.
     */
    private List<ClassMemberBean> members = new ArrayList<>();
    private long groupId = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_member;
    }

    @Override
    protected void initViews() {
        setupToolbar(toolbar);
        mTitle.setText("群成员列表");
        // findViews must run before setupListeners. It finds sideBar, memberList and filterEdit,
        // which setupListeners attaches listeners to. It also creates memberComparator, which
        // initData sorts with.
        findViews();
        setupListeners();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // getExtras() is used without a null check, so the starting intent must carry extras; a
        // missing "groupId" key gives 0.
        groupId = intent.getExtras().getLong("groupId", 0);
        members = DatabaseManager.getInstance().getDaoSession().getClassMemberBeanDao().queryBuilder().where(ClassMemberBeanDao.Properties.ClassId.eq(groupId)).list();
        // Sort letters have to be set before sorting, because MemberComparator compares nothing
        // else.
        members = assignSortLetters(members);
        Collections.sort(members, memberComparator);
        adapter = new MemberAdapter(GroupMemberActivity.this, members, null);
        memberList.setAdapter(adapter);
    }


    private void findViews() {
        pinyinHelper = PinyinUtils.getInstance();
        memberComparator = new MemberComparator();
        filterEdit = findViewById(R.id.filter_edit);
        sideBar = findViewById(R.id.sildbar);
        sectionDialog = findViewById(R.id.dialog);
        memberList = findViewById(R.id.country_lvcountry);
        sideBar.setTextView(sectionDialog);
    }

    private void setupListeners() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String sectionLetter) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(sectionLetter.charAt(0));
                // A result of -1 means no member has that letter, so the list stays where it is.
                if (position != -1) {
                    memberList.setSelection(position); //定位到相应的位置
                }
            }
        });
        memberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
        filterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当输入框中的内容发生变化时, 根据输入框的内容过滤列表
                filterMembers(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Sets each member's sort letter in place and returns the same list. The letter is the first
     * character of the name's pinyin, upper-cased: a name whose pinyin starts with "li" gets "L".
     * A first character outside A–Z, such as a digit, gets "#". An empty list is returned
     * unchanged.
     */
    private List<ClassMemberBean> assignSortLetters(List<ClassMemberBean> contactMember) {
        if (contactMember.size() > 0) {
            for (int i = 0; i < contactMember.size(); i++) {
                ClassMemberBean m = contactMember.get(i);
                String moniker = contactMember.get(i).getName();
                String firstLetter = pinyinHelper.getPinyin(moniker).substring(0, 1).toUpperCase();
                //正则表达式，判断首字母是否是英文字母
                if (firstLetter.matches("[A-Z]")) {
                    m.setSortLetters(firstLetter.toUpperCase());
                } else {
                    m.setSortLetters("#");
                }
            }
        }
        return contactMember;
    }


    /**
     * Matching is case-sensitive. A member is kept if the raw name contains filterStr anywhere, or
     * if the name's pinyin starts with it. For example, "zh" keeps a name whose pinyin starts with
     * "zh" but not one where "zh" appears only later in the pinyin. An empty filter shows the
     * whole list again.
     */
    private void filterMembers(String filterStr) {
        List<ClassMemberBean> filteredList = new ArrayList<ClassMemberBean>();
        if (TextUtils.isEmpty(filterStr)) {
            filteredList = members;
        } else {
            filteredList.clear();
            for (ClassMemberBean m : members) {
                String name = m.getName();
                if (name.indexOf(filterStr.toString()) != -1 || pinyinHelper.getPinyin(name).startsWith(filterStr.toString())) {
                    filteredList.add(m);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filteredList, memberComparator);
        adapter.updateList(filteredList);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 成员比较器
     */
    public class MemberComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            ClassMemberBean m1 = (ClassMemberBean) o1;
            ClassMemberBean m2 = (ClassMemberBean) o2;
            return compareMembers(m1, m2);
        }

        /**
         * 比较方法 实现按照首字母排序
         */
        public int compareMembers(ClassMemberBean classMemberBean, ClassMemberBean classMemberBean1) {
            if (classMemberBean.getSortLetters().equals(classMemberBean1.getSortLetters())) {
                return 0;
            }
            // "@" goes before everything and "#" after everything; for example, "#" against "B"
            // returns 1, which puts "#" members last. Two ordinary letters fall through to plain
            // string order, so "A" comes before "B".
            if (classMemberBean.getSortLetters().equals("@")
                    || classMemberBean1.getSortLetters().equals("#")) {
                return -1;
            } else if (classMemberBean.getSortLetters().equals("#")
                    || classMemberBean1.getSortLetters().equals("@")) {
                return 1;
            } else {
                return classMemberBean.getSortLetters().compareTo(classMemberBean1.getSortLetters());
            }
        }

    }

}
