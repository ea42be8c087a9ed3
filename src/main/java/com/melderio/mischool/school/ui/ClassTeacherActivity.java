/*
 * Lists the other teachers of one class and lets the user hand the class over to one of them. The
 * class arrives as a parcelable intent extra, and the list is always read from the local greenDAO
 * database. Each refresh asks ClassManager to fetch the member list; a successful ClassMembersRsp
 * event triggers a re-read of the database. Picking a teacher opens a confirm dialog that starts
 * the transfer. A successful ClassActionResponse event updates the class copy, returns it to the
 * caller and closes the screen.
 */
package com.melderio.mischool.school.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.bean.ClassMemberBean;
import com.melderio.mischool.greendao.gen.ClassBeanDao;
import com.melderio.mischool.greendao.gen.ClassMemberBeanDao;
import com.melderio.mischool.school.classes.ClassActionResponse;
import com.melderio.mischool.school.classes.ClassManager;
import com.melderio.mischool.school.classes.ClassMembersRsp;
import com.melderio.mischool.school.classes.ClassRequests;
import com.melderio.mischool.ui.view.MessageBar;
import com.melderio.mischool.ui.view.sweetalterview.SweetAlertDialog;
import com.melderio.mischool.util.DensityUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 显示该班级的老师列表(除自己之外);
 * 点击老师条目,弹出转让班级的确认对话框
 */
public class ClassTeacherActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private EasyRecyclerView recyclerView;

    private long userId;
    private long classId;
    private ClassRequests transferManager;
    private ClassBeanDao classBeanDao;
    private ClassMemberBeanDao classMemberBeanDao;

    private TeacherAdapter adapter;
    private List<ClassMemberBean> memberList;
    private ClassBean classBean;
    private ClassMemberBean selectedMember;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_list;
    }

    @Override
    protected void initViews() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        initRecyclerView();
        // This runs after the list is set up, so any later step that reads classBean sees the
        // extra.
        readIntentExtras();
    }

    public void initRecyclerView() {
        recyclerView = (EasyRecyclerView) findViewById(R.id.teacher_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The divider is a 0.5dp line in the content background colour, inset 72dp on the left and
        // 0 on the right.
        DividerDecoration divider = new DividerDecoration(getResources().getColor(R.color.bg_content),
                DensityUtil.dpToPx(this, 0.5f), DensityUtil.dpToPx(this, 72), 0);

        // No divider is drawn below the final row.
        divider.setDrawLastItem(false);
        recyclerView.addItemDecoration(divider);
        adapter = new TeacherAdapter(this);

        // The list shows its progress view until the adapter gets data.
        recyclerView.setAdapterWithProgress(adapter);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The clicked member is kept in a field because the dialog, transferClass and
                // transferClassCallback all read it later.
                selectedMember = adapter.getItem(position);
                if (selectedMember != null) {
                    showTransferDialog();
                }
            }
        });
        adapter.setListener(itemClickListener);
        recyclerView.setRefreshListener(this);
    }

    private TeacherAdapter.OnTeacherActionListener itemClickListener = new TeacherAdapter.OnTeacherActionListener() {
    };

    private void showTransferDialog() {
        //显示dialog
        String teacherName = selectedMember.getCourse();
        String subject = selectedMember.getFolder();
        String info;
        // Subject and name are combined only when both are non-empty. Otherwise the name alone is
        // shown.
        if(!TextUtils.isEmpty(teacherName) && !TextUtils.isEmpty(subject)) {
            info = getString(R.string.teacher_info, subject, teacherName);
        }else{
            info = teacherName;
        }
        // The prompt combines the class name with the info text, so classBean must be set before a
        // row can be clicked.
        String contentText = "是否将" + classBean.getClassName() + "转让给:" + info;
        new SweetAlertDialog(this)
                .setTitleText("转让班级")
                .setContentText(contentText)
                .setCancelText(getResources().getString(R.string.cancel_text))
                .setConfirmText(getResources().getString(R.string.confirm_txt))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        // The dialog is dismissed before the request starts, so a second confirm
                        // on the same dialog cannot send it again.
                        transferClass();
                    }
                }).show();
    }

    /**
     * Only a refused request is reported here. The result of an accepted request arrives later in
     * transferClassCallback.
     */
    private void transferClass(){
        //转交班级
        if(!transferManager.transferHeadTeacher(classId, selectedMember.getRid())){
            showShortToast("转让失败,请重试");
        }
    }

    @Override
    public void onRefresh() {
        // This only sends the remote request. The spinner stops in queryClassMemListCallback or
        // loadMembers.
        requestMembers();
        com.orhanobut.logger.Logger.d("onRefresh");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            classBean = intent.getParcelableExtra("class_entity");
        }
    }

    @Override
    protected void initData() {
        // If there is no class extra, none of the collaborators are set up and nothing is loaded.
        if (classBean != null) {
            classId = classBean.getClassId();
            userId = DaemonApplication.getInstance().getLoginUserId();
            transferManager = ClassManager.getInstance();
            classBeanDao = DatabaseManager.getInstance().getDaoSession().getClassBeanDao();
            classMemberBeanDao = DatabaseManager.getInstance().getDaoSession().getClassMemberBeanDao();
            // The cached rows are shown at once, then the server request runs and its success
            // triggers a second local read.
            loadMembers();
            requestMembers();
        }
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            }
            return false;
        }
    });

    public void requestMembers(){
        // The second argument is passed as 0, and the result comes back as a ClassMembersRsp
        // event.
        transferManager.requestClassMembers(classId, 0);
    }


    private void loadMembers(){
        // Reads from the local database only: members of classId with type 3, excluding the
        // logged-in user. The old list is emptied before its reference is replaced by the fresh
        // query result.
        if(memberList != null){//清除原来的数据
            memberList.clear();
        }
        //从本地数据获取班级成员列表
        memberList = classMemberBeanDao.queryBuilder().where(
                ClassMemberBeanDao.Properties.ClassId.eq(classId),
                ClassMemberBeanDao.Properties.Type.eq(3),
                ClassMemberBeanDao.Properties.Rid.notEq(userId)).list();
        // A non-empty result replaces all adapter rows. With zero rows the empty view is shown
        // instead.
        if(memberList.size() > 0){
            adapter.clear();
            adapter.addAll(memberList);
        }else if(memberList.size() == 0){
            recyclerView.showEmpty();
        }
        // The refresh spinner is stopped in both branches.
        recyclerView.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryClassMemListCallback(ClassMembersRsp rsp) {
        // Both code and status must be 0. On any other response only the spinner stops, and the
        // current rows stay on screen.
        if (0 == rsp.getCode() && 0 == rsp.getStatus()) {
            //加载新的之前 已加载过的清除
            loadMembers();
        } else {
            recyclerView.setRefreshing(false);
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void transferClassCallback(ClassActionResponse rsp) {

        // On success the parcelable copy is changed to point at selectedMember, using the same
        // fields the dialog showed.
        if (0 == rsp.getCode()) {
            //转让成功,原班级改为与我无关
            classBean.setClassType(0);
            //将班主任改为转让的老师
            classBean.setCreator(selectedMember.getCourse());
            classBean.setRelation(selectedMember.getFolder());
            //将班级创建者改为转让的老师
            classBean.setCreatorId(selectedMember.getRid());
            Intent intent = new Intent();
            // The updated class is returned under the same "class_entity" key it was received
            // with, using result code 205.
            intent.putExtra("class_entity", classBean);
            // 设置结果，并进行传送
            this.setResult(205, intent);
            finish();
            showShortToast("转让班级成功");
        } else {
            // On failure the screen stays open, and the server's info text is shown in a message
            // bar.
            MessageBar.show(this, "转让班级失败:" + rsp.getInfo(), 1).animateIn();
        }
    }
}
