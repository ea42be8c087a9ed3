/*
 * Shows one class's members grouped under header rows, and lets members be deleted in edit mode.
 * The class comes from the class_entity extra read by initEditButton, and initData does nothing
 * unless that class was found; otherwise the DAOs and request manager stay unset.
 * refreshMemberList rebuilds listItems from the local member table at start, after a successful
 * member-list response, and after a successful removal. Deletion runs through a confirm dialog, a
 * removeMember call and then a ClassStatusResponse event.
 */
package com.melderio.mischool.school.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.bean.ClassMemberBean;
import com.melderio.mischool.greendao.gen.ClassBeanDao;
import com.melderio.mischool.greendao.gen.ClassMemberBeanDao;
import com.melderio.mischool.school.classes.ClassManager;
import com.melderio.mischool.school.classes.ClassMembersRsp;
import com.melderio.mischool.school.classes.ClassRequests;
import com.melderio.mischool.school.classes.ClassStatusResponse;
import com.melderio.mischool.ui.view.sweetalterview.SweetAlertDialog;
import com.melderio.mischool.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassMemberActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.toolbar_edit_tv)
    TextView mEditMember;
    @BindView(R.id.member_list)
    RecyclerView recyclerView;

    /**
     * Holds String header rows mixed with ClassMemberBean rows in display order; refreshMemberList
     * changes it in place and then calls notifyDataSetChanged.
     */
    private List<Object> listItems;
    private ClassRequests requestManager;

    private MemberAdapter adapter;
    private long userId;
    /**
     * Taken from classBean in initData, and left at 0 when no class was passed in.
     */
    private long classId;
    private ClassBeanDao classDao;
    private ClassMemberBeanDao memberDao;
    private List<ClassMemberBean> memberList;
    private ClassBean classBean;
    private ClassMemberBean selectedMember;
    private int selectedPosition;
    /**
     * Starts false; editClassMember flips it together with the adapter's delete buttons.
     */
    private boolean editing = false;

    /**
     * Action 1 means delete. listItems mixes header strings with members, so the cast needs a
     * member row at that position.
     */
    private MemberAdapter.OnMemberActionListener itemClickListener = new MemberAdapter.OnMemberActionListener() {
        @Override
        public void onMemberAction(int position, int action) {
            if (action == 1) {
                selectedMember = (ClassMemberBean) listItems.get(position);
                if (selectedMember != null) {
                    selectedPosition = position;
                    showDeleteConfirm();
                }
            }
        }
    };

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_list;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        initRecyclerView();
        initEditButton();
    }

    private void initEditButton() {
        Intent intent = getIntent();
        if (intent != null) {
            classBean = intent.getParcelableExtra("class_entity");

        }
        // Only class type 1 shows the edit button; a missing class also hides it.
        if (classBean != null && classBean.getClassType()==1) {
            mEditMember.setVisibility(View.VISIBLE);
        }else {
            mEditMember.setVisibility(View.GONE);
        }
    }

    public void initRecyclerView() {

        listItems = new ArrayList<>();
        adapter = new MemberAdapter(this, listItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Unlike the other lists, the dividers here have no left offset.
        com.jude.easyrecyclerview.decoration.DividerDecoration itemDecoration = new com.jude.easyrecyclerview.decoration.DividerDecoration(getResources().getColor(R.color.bg_content), DensityUtil.dpToPx(this, 0.5f), 0, 0);
        itemDecoration.setDrawLastItem(false);
        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.setAdapter(adapter);
        adapter.setListener(itemClickListener);
    }

    private void showDeleteConfirm() {
        String title = "是否将" + describeMember(selectedMember) +"从" + classBean.getClassName() + "删除?";
        new SweetAlertDialog(ClassMemberActivity.this)
                .setTitleText("删除成员")
                .setContentText(title)
                .setCancelText(getResources().getString(R.string.cancel_text))
                .setConfirmText(getResources().getString(R.string.confirm_txt))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        deleteMember();
                    }
                }).show();
    }

    /**
     * Describes a member by type: 1 parent, 2 or 5 student, 3 teacher. Parents and teachers use a
     * format only when course and folder are both non-empty, otherwise course alone. The parent
     * format takes displayName then relation, the teacher format relation then displayName. Unknown
     * types or null give "".
     */
    private String describeMember(ClassMemberBean bean) {
        if (bean != null) {
            String displayName = bean.getCourse();
            String relation = bean.getFolder();
            int role = bean.getType();
            if (role == 1) {//家长
                if (!TextUtils.isEmpty(displayName) && !TextUtils.isEmpty(relation)) {
                    displayName = getString(R.string.parent_info,displayName,relation);
                }
                return displayName;
            } else if (role == 2 || role == 5) {//学生
                return displayName;
            } else if (role == 3) {//老师
                if (!TextUtils.isEmpty(displayName) && !TextUtils.isEmpty(relation)) {
                    displayName = getString(R.string.teacher_info,relation,displayName);
                }
                return displayName;
            }
        }
        return "";
    }

    private void deleteMember() {
        // A false return is treated as failure: the loading view closes at once and a retry toast
        // appears. Otherwise removeClassMemberCallback closes the loading view when the response
        // arrives.
        showLoading();
        if (!ClassManager.getInstance().removeMember(classId, selectedMember.getRid(), describeMember(selectedMember))) {
            dismissProgress();
            showShortToast("删除失败,请重试");
        }

    }

    @OnClick(R.id.toolbar_edit_tv)
    public void editClassMember() {
        // Each tap swaps the label, the flag and the adapter's delete buttons between edit and
        // normal mode, then redraws every row.
        if (editing) {
            mEditMember.setText("编辑");
            editing = false;
            adapter.setShowOperate(false);   //隐藏删除按钮
            adapter.notifyDataSetChanged();
        }else {
            mEditMember.setText("完成");
            editing = true;
            adapter.setShowOperate(true);    //显示删除按钮
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onRefresh() {
        requestMembers();
        com.orhanobut.logger.Logger.d("onRefresh");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        if (classBean != null) {
            classId = classBean.getClassId();
            userId = DaemonApplication.getInstance().getLoginUserId();
            requestManager = ClassManager.getInstance();
            classDao = DatabaseManager.getInstance().getDaoSession().getClassBeanDao();
            memberDao = DatabaseManager.getInstance().getDaoSession().getClassMemberBeanDao();

            refreshMemberList();
            requestMembers();
        }

    }

    public void requestMembers() {
        // The reply arrives as a ClassMembersRsp event, and the rows are then read back from the
        // local table, not from the event.
        requestManager.requestClassMembers(classId, 0);
    }

    /**
     * 班级成员列表处理
     */
    @SuppressWarnings("unchecked")
    private void refreshMemberList() {
        if (memberList != null) {
            memberList.clear();
        }
        // With no stored members, nothing below runs, so listItems and the screen keep their
        // previous rows.
        memberList = memberDao.queryBuilder().where(ClassMemberBeanDao.Properties.ClassId.eq(classId)).list();
        if (memberList.size() > 0) {
            listItems.clear();
            List<ClassMemberBean> parents = new ArrayList<>();
            List<ClassMemberBean> students = new ArrayList<>();
            List<ClassMemberBean> teachers = new ArrayList<>();
            ClassMemberBean managerMember = null;

            // The creator id comes from the passed class, or else from the class table. If neither
            // supplies one it stays 0, and a member with rid 0 would then be treated as the
            // creator.
            long creatorId = 0;
            if (classBean != null) {
                creatorId = classBean.getCreatorId();
            }else {
                ClassBean bean = classDao.queryBuilder().where(ClassBeanDao.Properties.ClassId.eq(classId)).unique();
                if (bean != null) {
                    creatorId = bean.getCreatorId();
                }
            }

            for (ClassMemberBean bean:memberList) {
                // The creator, matched by rid whatever its type, is marked head teacher and goes only to
                // the teacher group. Types other than 1, 2, 3 and 5 are dropped.
                if (bean.getRid() == creatorId) {
                    bean.setHeadTeacher(1);
                    managerMember = bean;
                }else if (bean.getType() == 1) {
                    parents.add(bean);
                } else if (bean.getType() == 2 || bean.getType() == 5) {
                    students.add(bean);
                }else if (bean.getType() == 3) {
                    teachers.add(bean);
                }
            }

            // The teacher count includes the creator. Example: the creator plus 2 teachers gives
            // "老师(人数:3)", then the creator, then the 2 teachers. With no creator and no teachers,
            // no teacher header is added.
            int listSize = teachers.size();
            if (managerMember != null) {
                listSize += 1;
                String title =    "老师(人数:"+listSize+")";
                listItems.add(title);
                listItems.add(managerMember);
                if (listSize > 1) {
                    listItems.addAll(teachers);
                }
            }else if (listSize  > 0){
                String title =    "老师(人数:"+listSize+")";
                listItems.add(title);
                listItems.addAll(teachers);
            }

            // listSize is reused for each group's count. Groups always come in the order teachers,
            // students, parents, and each appears only when it is non-empty.
            if ((listSize = students.size()) > 0) {
                String title = "学生(人数:"+listSize+")";
                listItems.add(title);
                listItems.addAll(students);
            }
            if ((listSize = parents.size()) > 0) {
                String title = "家长(人数:"+listSize+")";
                listItems.add(title);
                listItems.addAll(parents);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 成员列表回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryClassMemListCallback(ClassMembersRsp response) {
        // Only code 0 with status 0 reloads the list; any other response is ignored.
        if (response.getCode() == 0) {
            if(response.getStatus() == 0){
                refreshMemberList();
            }
        }

    }

    /**
     *  删除成员回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeClassMemberCallback(ClassStatusResponse response) {
        // The loading view closes on every outcome. Only a success reloads the list and sets
        // result 207 for the calling screen; a failure shows the info text.
        dismissProgress();
        if (response.getCode() == 0 && response.getStatus() ==0) {
            refreshMemberList();
            setResult(207);
            showShortToast("删除成员成功");
        }else {
            showShortToast("删除成员失败:"+response.getInfo());
        }
    }
}
