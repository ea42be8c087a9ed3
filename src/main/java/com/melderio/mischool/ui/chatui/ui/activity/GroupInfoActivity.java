/*
 * Group information screen for one class. It shows the group name and the user's card name, and
 * opens the QR code, member list and edit screens. initData reads groupId and an optional name
 * from the intent, loads the ClassBean and the user's own ClassMemberBean from the local database,
 * and builds the owner name the QR screen uses. Edits return through onActivityResult and update
 * the matching TextView. Quitting asks for confirmation and sends removeMember, then handles a
 * ClassStatusResponse from EventBus; on success it deletes the membership, the class row and the
 * group's messages locally, and finishes with RESULT_OK.
 */
package com.melderio.mischool.ui.chatui.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.bean.ClassMemberBean;
import com.melderio.mischool.config.AppConfig;
import com.melderio.mischool.config.AppConfigManager;
import com.melderio.mischool.greendao.gen.ClassBeanDao;
import com.melderio.mischool.greendao.gen.ClassMemberBeanDao;
import com.melderio.mischool.greendao.gen.MessageBeanDao;
import com.melderio.mischool.school.classes.ClassManager;
import com.melderio.mischool.school.classes.ClassRequests;
import com.melderio.mischool.school.classes.ClassStatusResponse;
import com.melderio.mischool.ui.view.sweetalterview.SweetAlertDialog;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * Display group information
 */

public class GroupInfoActivity extends BaseActivity {

    Toolbar toolbar;
    TextView mTitle;
    TextView mGroupCardName;
    TextView mGroupName;

    private final String tag = "GroupInfoActivity";
    /**
     * Request codes that tell onActivityResult which TextView the returned text belongs to.
     */
    private static final int REQUEST_GROUP_NAME = 1, REQUEST_CARD_NAME = 2;
    /**
     * groupId is 0 when the intent has no "groupId" extra; userId is the logged-in user's id.
     */
    private long groupId, userId;
    private int groupType ;
    private String memberNote ;
    /**
     * Creator name, prefixed with the bracketed relation when one is set; only passed on to the QR
     * code screen.
     */
    private String ownerName;
    private ClassBean classBean ;
    private ClassMemberBean selfMember;

    private AppConfig appConfig = AppConfigManager.getInstance();
    private ClassRequests classService = ClassManager.getInstance();
    /**
     * DAOs are obtained once, when the activity object is created, and are shared by initData, the
     * quit callback and the local cleanup.
     */
    private ClassBeanDao classBeanDao = DatabaseManager.getInstance().getDaoSession().getClassBeanDao();
    private ClassMemberBeanDao classMemberBeanDao = DatabaseManager.getInstance().getDaoSession().getClassMemberBeanDao();
    private MessageBeanDao messageBeanDao = DatabaseManager.getInstance().getDaoSession().getMessageBeanDao();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_info;
    }

    @Override
    protected void initViews() {
        setupToolbar(toolbar);
        mTitle.setText(R.string.group_info);
    }

    @Override
    protected void initData() {
        userId = DaemonApplication.getInstance().getLoginUserId();
        groupId = getIntent().getLongExtra("groupId", 0L);
        String className = getIntent().getStringExtra("name");
        // An empty or missing name extra leaves the layout's text unchanged.
        if (!TextUtils.isEmpty(className)) {
            mGroupName.setText(className);
        }
        classBean = classBeanDao.load(groupId);
        // If the class is not stored locally, groupType, selfMember and ownerName keep their
        // defaults and the card name is not shown.
        if (null != classBean) {
            groupType = classBean.getGroupType() ;
            // Get yourself information from Class member list.
            selfMember = classMemberBeanDao.queryBuilder()
                    .where(ClassMemberBeanDao.Properties.ClassId.eq(groupId), ClassMemberBeanDao.Properties.Rid.eq(userId))
                    .unique();
            if (null != selfMember) {
                mGroupCardName.setText(selfMember.getName());
            }
            // For example, relation "R" and creator "C" give "[R]C"; an empty relation gives just
            // "C".
            if (TextUtils.isEmpty(classBean.getRelation())) {
                ownerName = classBean.getCreator();
            } else {
                ownerName = "[" + classBean.getRelation() + "]" +classBean.getCreator();
            }
        }
    }

    /**
     * Start class QR code activity
     */
    public void startGroupQrCodeActivity() {
        // Requires classBean from initData, or getClassName throws NullPointerException.
        Intent intent = new Intent(this, GroupQrCodeActivity.class);
        intent.putExtra("groupName", classBean.getClassName());
        intent.putExtra("groupType",groupType);
        intent.putExtra("ownerName", ownerName);
        intent.putExtra("groupId", groupId);
        intent.putExtra("mGroupIcon", classBean.getClassIcon());
        startActivity(intent);
    }

    /**
     * Change the group's name
     */
    public void modifyGroupName() {
        startModifyActivity("groupName", mGroupName, REQUEST_GROUP_NAME);
    }

    /**
     * Change one's own card name in this group
     */
    public void modifyCardName() {
        startModifyActivity("cardName", mGroupCardName, REQUEST_CARD_NAME);
    }

    /**
     * Passes the currently shown text so the edit screen starts from it; the request code decides
     * which view the result updates.
     */
    private void startModifyActivity(String extra, TextView shown, int requestCode) {
        Intent intent = new Intent(this, ModifyGroupInfoActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra(extra, shown.getText().toString());
        startActivityForResult(intent, requestCode);
    }

    /**
     * Show the group's members
     */
    public void startGroupMemberActivity() {
        Intent intent = new Intent(this, GroupMemberActivity.class);
        intent.putExtra("groupId", groupId);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code other than REQUEST_GROUP_NAME updates the card name; the new text
        // arrives in the "modify" extra, and a cancelled or empty result changes nothing.
        if (resultCode == Activity.RESULT_OK && data != null) {
            (requestCode == REQUEST_GROUP_NAME ? mGroupName : mGroupCardName).setText(data.getStringExtra("modify"));
        }
    }

    /**
     * Quit this class group
     */
    public void deleteGroup() {
        showQuitDialog();
    }

    private void showQuitDialog() {
        // Only the confirm button sends the removal request; its outcome arrives later in
        // quitClassCallback, not here.
        new SweetAlertDialog(this)
                .setTitleText("温馨提示")
                .setContentText("退出群组后聊天记录也将一并删除\n是否继续")
                .setCancelText(getResources().getString(R.string.cancel_text))
                .setConfirmText(getResources().getString(R.string.confirm_txt))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        classService.removeMember(groupId, 0L, memberNote);
                    }
                })
                .show();
    }

    /**
     * Quit group callback
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void quitClassCallback(ClassStatusResponse response) {
        // The progress indicator is dismissed for both outcomes.
        dismissProgress();
        if (response.getCode() == 0 && response.getStatus() == 0) {
            // delete class member bean
            classMemberBeanDao.delete(selfMember);
            deleteLocalClassData();
            setResult(Activity.RESULT_OK);
            finish();
            showShortToast("退出班级成功");
        } else {
            showShortToast("退出班级失败:" + response.getInfo());
        }
    }

    private void deleteLocalClassData() {
        // Deletes the class row by key, then removes this user's messages for the group in one
        // bulk delete; executeDeleteWithoutDetachingEntities leaves any MessageBean objects
        // already cached in the session in place.
        classBeanDao.deleteByKey(groupId);
        // delete all group related recent message list
        messageBeanDao.queryBuilder()
                .where(MessageBeanDao.Properties.GroupId.eq(groupId), MessageBeanDao.Properties.UserId.eq(userId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }
}
