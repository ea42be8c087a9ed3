/*
 * Shows one class passed in as the parcelable "class_entity" extra and lets the user open its QR
 * code and member list, change its icon, transfer it, delete it or quit it. bindClassInfo fills
 * the views from that ClassBean alone, while initData looks up the DAOs and the user's own member
 * row, which later steps use. Delete, quit and member-list replies arrive as EventBus events on
 * the main thread. On a successful delete or quit, this user's messages for the class are removed,
 * a result code is set for the caller and the screen finishes. Results from the screens it opens
 * update the owner line, head count or icon in place.
 */
package com.melderio.mischool.school.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.bean.ClassMemberBean;
import com.melderio.mischool.greendao.gen.ClassBeanDao;
import com.melderio.mischool.greendao.gen.ClassMemberBeanDao;
import com.melderio.mischool.greendao.gen.MessageBeanDao;
import com.melderio.mischool.school.classes.ClassInfoResponse2;
import com.melderio.mischool.school.classes.ClassJoinResponse;
import com.melderio.mischool.school.classes.ClassManager;
import com.melderio.mischool.school.classes.ClassMembersRsp;
import com.melderio.mischool.school.classes.ClassRequests;
import com.melderio.mischool.school.classes.ClassStatusResponse;
import com.melderio.mischool.ui.chatui.widget.CircleImageView;
import com.melderio.mischool.ui.view.MessageBar;
import com.melderio.mischool.util.FileUtil;
import com.melderio.mischool.util.ImageUploader;
import com.mylhyl.circledialog.CircleDialog;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassInfoActivity extends BaseActivity {

    RelativeLayout mQrCodeRl;
    RelativeLayout mClassMemberRl;
    CircleImageView mClassIcon;
    ImageView mQrCodeIV;
    TextView mClassIdTV;
    TextView mClassNameTV;
    TextView mClassNumberTV;
    TextView mClassOwnTV;
    TextView mSchoolNameTV;
    TextView mDelClassTV;
    TextView mTransferClassTV;
    TextView mClassEditTv;
    ImageView mClassArrowIv;


    /**
     * True only for classType 1. It makes delClass delete rather than quit, and it is cleared
     * after a transfer.
     */
    private boolean isOwner;
    private long classId;
    private ClassBean classBean;
    /**
     * Text of the owner line: the creator alone, or the creator formatted with the relation
     * through teacher_info when both are non-empty.
     */
    private String ownerInfo;
    private ClassRequests classService;
    private long currentUserId;
    private ClassBeanDao classBeanDao;
    private ClassMemberBeanDao classMemberBeanDao;
    private MessageBeanDao messageBeanDao;
    private ClassMemberBean classMember;
    /**
     * This user's own member line, sent as the note when quitting: subject and name together, the
     * name alone, or null when there is no own row.
     */
    private String teacherInfo;
    private final String TAG = "ClassInfoActivity";
    /**
     * Key of the last uploaded icon, set by the upload callback and read when the handler gets
     * message 0.
     */
    private String coverUrl;
    private final Boolean enabled = true;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_info;
    }

    @Override
    protected void initViews() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        readIntentExtras();
        bindClassInfo();
    }

    /**
     * Leaves classBean null when there is no intent or no extra. bindClassInfo and initData then
     * skip their work, so every other method relies on a class having been passed.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            classBean = intent.getParcelableExtra("class_entity");
        }
    }

    @Override protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        currentUserId = DaemonApplication.getInstance().getLoginUserId();
        if (classBean != null) {
            classId = classBean.getClassId();
            classService = ClassManager.getInstance();
            classBeanDao = DatabaseManager.getInstance().getDaoSession().getClassBeanDao();
            classMemberBeanDao = DatabaseManager.getInstance().getDaoSession().getClassMemberBeanDao();
            messageBeanDao = DatabaseManager.getInstance().getDaoSession().getMessageBeanDao();
            // unique() gives null when no row matches this class and user, and that null case is
            // handled below.
            classMember = classMemberBeanDao.queryBuilder().where(ClassMemberBeanDao.Properties.ClassId.eq(classId), ClassMemberBeanDao.Properties.Rid.eq(currentUserId)).unique();
            // No own row once the head teacher has removed this user or let them quit, while the
            // class row stays until the next list; the quit note is then empty.
            String memberName = classMember == null ? null : classMember.getCourse();
            String subject = classMember == null ? null : classMember.getFolder();
            // Example: with subject S and name N, teacherInfo is teacher_info formatted with S and
            // N. With only N it is N; with no name it is null, even if a subject is set.
            if (!TextUtils.isEmpty(memberName)&&!TextUtils.isEmpty(subject)){
                teacherInfo = getString(R.string.teacher_info, subject, memberName);
            }else {
                teacherInfo = memberName;
            }
        }else {
            com.orhanobut.logger.Logger.d("currentClass == NULL");
        }
    }

    /**
     * Called at start and again after a member-list reply reloads the class row, so it must set
     * every view and isOwner from scratch each time.
     */
    private void bindClassInfo() {
        if (classBean == null)
            return;
        // classType 1 is treated as the class owner; every other value gets the member layout with
        // the icon arrow hidden.
        if (classBean.getClassType() == 1){
            isOwner = true;
        }else {
            isOwner = false;
            mClassArrowIv.setVisibility(View.GONE);//隐藏修改班级头像信息
        }
        classId = classBean.getClassId();
        String classIcon = classBean.getClassIcon();
        Picasso.with(ClassInfoActivity.this)
                .load(ImageUploader.getFullUrl(classIcon))
                .placeholder(R.mipmap.user_default_head)
                .error(R.mipmap.user_default_head)
                .into(mClassIcon);
        // The id is turned into a string before setText, since a bare long would be read as a
        // string resource id.
        mClassIdTV.setText(classId + "");
        mClassNameTV.setText(classBean.getClassName());
        mClassNumberTV.setText(classBean.getCount() + "人");
        //学校名称
        mSchoolNameTV.setText(classBean.getSchoolName());
        //班主联系信息
        ownerInfo = classBean.getCreator();
        // The creator is combined with the relation only when both are present; otherwise the raw
        // creator value is shown.
        String relation = classBean.getRelation();
        if (!TextUtils.isEmpty(ownerInfo)&&!TextUtils.isEmpty(relation)){
            ownerInfo = getString(R.string.teacher_info, relation, ownerInfo);
        }
        mClassOwnTV.setText(ownerInfo);
        // The edit entry is hidden in both branches. Only the owner sees transfer, and for
        // everyone else the delete button is relabelled as a quit request.
        if (isOwner) {
            mClassEditTv.setVisibility(View.GONE);
            mTransferClassTV.setVisibility(View.VISIBLE);
        }else {
            mClassEditTv.setVisibility(View.GONE);
            mTransferClassTV.setVisibility(View.GONE);
            mDelClassTV.setText("退出班级申请");
        }
    }

    /**
     * Only sends the class-info request; nothing is returned here. It is used when the member
     * screen returns result 303.
     */
    private void queryClassMembers(){
        ClassManager.getInstance().requestClassInfo(classId);
    }
    /**
     * Only a classType 1 class opens the photo picker; taps from other classes do nothing.
     */
    public void modifyClassIcon(){
        if (classBean.getClassType()==1)
        showPhotoPicker(new ActivityResultCallback() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {

            }
        });
    }
    public void entryClassQrCode() {
        Intent intent = new Intent(this, ClassQrCodeActivity.class);
        intent.putExtra("class_entity", classBean);
        startActivity(intent);
    }

    /**
     * Request 206; a result of 207 makes onActivityResult recount the members from the local
     * table.
     */
    public void entryClassMember() {
        Intent intent = new Intent(this, ClassMemberActivity.class);
        intent.putExtra("class_entity", classBean);
        startActivityForResult(intent,206);
    }

    /**
     * Counts type 3 member rows for this class in the local table. With one or none, only a toast
     * shows; with two or more, the confirm dialog opens. This needs classMemberBeanDao from
     * initData.
     */
    public void transferClass(){
        long teacherCount = classMemberBeanDao.queryBuilder()
                .where(ClassMemberBeanDao.Properties.ClassId.eq(classId),ClassMemberBeanDao.Properties.Type.eq(3))
                .count();
        if (teacherCount<=1){
            showShortToast("没有其他老师可以接受班级转让");
        }else {
            showTransferDialog();
        }

    }

    /**
     * Confirm opens ClassTeacherActivity under request 204, and its result 205 is handled in
     * onActivityResult.
     */
    private void showTransferDialog() {
        new CircleDialog.Builder(this)
                .setCanceledOnTouchOutside(true)
                .setTitle("温馨提示")
                .setText("是否将该班级转让给其它老师？")
                .setPositive("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClassInfoActivity.this, ClassTeacherActivity.class);
                intent.putExtra("class_entity", classBean);
                startActivityForResult(intent,204);
            }
        }).setNegative("取消", null)
                .show();
    }

    public void entryClassEdit() {
    }

    /**
     * Owners get the delete dialog and everyone else the quit dialog, chosen by isOwner as last
     * set by bindClassInfo or a transfer.
     */
    public void delClass() {
        if (isOwner) {
            showDeleteDialog();
        } else {
            showQuitDialog();
        }
    }

    private void showDeleteDialog() {
        new CircleDialog.Builder(this)
                .setCanceledOnTouchOutside(true)
                .setTitle("温馨提示")
                .setText(getResources().getString(R.string.del_class_tip))
                .setPositive("确认", new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // Success or failure is reported through delClassCallback, not here.
                        ClassManager.getInstance().deleteClass(classId);
                    }
                }).setNegative("取消", null)
                .show();
    }

    private void showQuitDialog() {
        new CircleDialog.Builder(this)
                .setCanceledOnTouchOutside(true)
                .setTitle("温馨提示")
                .setText("是否退出班级？")
                .setPositive("确认", new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // Sends 0L as the member id and teacherInfo as the note; quitClassCallback
                        // handles the answer.
                        ClassManager.getInstance().removeMember(classId,0L,teacherInfo);
                    }
                }).setNegative("取消", null)
                .show();
    }

    /**
     * On code 0, clears this user's class messages, sets result 201 and finishes; any other code
     * shows the server's info text and the screen stays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delClassCallback(ClassJoinResponse response) {
        dismissProgress();
        if (response.getCode() == 0) {
            deleteClassMessages();
            setResult(201);
            finish();
            MessageBar.show(ClassInfoActivity.this, "删除班级成功", 1).animateIn();
        } else {
            MessageBar.show(ClassInfoActivity.this, "删除班级失败:" + response.getInfo(), 1).animateIn();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quitClassCallback(ClassStatusResponse response) {
        dismissProgress();
        // A quit counts only when both code and status are 0; success sets result 203.
        if (response.getCode() == 0 && response.getStatus() == 0) {
            deleteClassMessages();
            setResult(203);
            finish();
            MessageBar.show(ClassInfoActivity.this, "退出班级成功", 1).animateIn();
        } else {
            MessageBar.show(ClassInfoActivity.this, "退出班级失败:" + response.getInfo(), 1).animateIn();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryClassInfoCallback(ClassInfoResponse2 response) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryClassMemListCallback(ClassMembersRsp response) {
        // On success, reloads the class row by id and rebinds. If no row is found, classBean
        // becomes null and bindClassInfo returns early, leaving the views as they were.
        if (response.getCode()==0&&response.getStatus()==0){
            classBean = classBeanDao.queryBuilder().where(ClassBeanDao.Properties.ClassId.eq(classId)).unique();
            bindClassInfo();
        }
    }

    /**
     * Deletes messages whose group id is this class and whose user id is the current user. The
     * delete runs straight in the database without detaching entities already cached in the
     * session.
     */
    private void deleteClassMessages() {
        messageBeanDao.queryBuilder()
                .where(MessageBeanDao.Properties.GroupId.eq(classId), MessageBeanDao.Properties.UserId.eq(currentUserId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * Built with the looper of the thread that creates the activity, so the upload callback can
     * hand its view and submit work to that thread through message 0.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what)
            {
                case 0:
                    // Show the uploaded cover and submit it for the class
                    Picasso.with(DaemonApplication.getAppContext())
                            .load(ImageUploader.getFullUrl(coverUrl))
                            .into(mClassIcon);
                    // A fresh ClassBean carries only the id, school name, class name and new icon
                    // into submitClassModify.
                    ClassBean entity = new ClassBean();
                    entity.setClassId(classId);
                    entity.setSchoolName(classBean.getSchoolName());
                    entity.setClassName(classBean.getClassName());
                    entity.setClassIcon(coverUrl);
                    ClassManager.getInstance().submitClassModify(1, entity);
                    // Result 306 is set without finishing, so the caller sees it when this screen
                    // closes.
                    ClassInfoActivity.this.setResult(306);
                default:
                    break;
            }
            return false;
        }
    });
    /**
     * Dispatches on request code; unknown codes go to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 102:// 选择照片
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    if (uri == null) {
                        break;
                    }

                    // Converts the picked Uri to a file path, and only an existing file at that
                    // path is uploaded.
                    String imagePath = FileUtil.getPathFromUri(getApplicationContext(), uri);
                    BitmapFactory.decodeFile(imagePath);
                    try {
                        com.orhanobut.logger.Logger.d("图片地址：" + imagePath);

                        final File compressedFrom = new File(imagePath);
                        if (compressedFrom.exists()) {
                            String name = ImageUploader.getInstance().getFileKey(compressedFrom);
                            // The upload key is the file key with every space removed.
                            name = name.replace(" ", "");
                            ImageUploader.getInstance().upload(imagePath, name, new ImageUploader.UploadCallback() {
                                @Override
                                public void onUploadResult(int code, String name, String errMsg) {
                                    com.orhanobut.logger.Logger.d(code + "----------" + name);
                                    // Only code 0 stores the key and posts message 0; other codes
                                    // are just logged and the icon stays as it was.
                                    if (code == 0) {
                                        coverUrl = name;
                                        com.orhanobut.logger.Logger.d("classCoverUrl: " + coverUrl);
                                        handler.sendEmptyMessage(0);
                                    }
                                }
                            });
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 302:
                // Result 303 from request 302 triggers a fresh class-info request.
                if (resultCode == 303) {
                    queryClassMembers();
                }
                break;
            case 204:
                //转移班级返回信息
                if (resultCode==205&&data!=null){
                    // After a transfer, the returned ClassBean replaces the current one, this user
                    // is no longer owner, transfer is hidden, and result 205 is passed on to the
                    // caller.
                    classBean = data.getParcelableExtra("class_entity");
                    if(classBean != null) {
                        ownerInfo = classBean.getCreator();
                        String relation = classBean.getRelation();
                        if (!TextUtils.isEmpty(ownerInfo)&&!TextUtils.isEmpty(relation)){
                            ownerInfo = getString(R.string.teacher_info, relation, ownerInfo);
                        }
                        mClassOwnTV.setText(ownerInfo);
                        isOwner = false;
                        mTransferClassTV.setVisibility(View.GONE);
                        mDelClassTV.setText("退出班级");
                        setResult(205);
                    }
                }
                break;
            case 206:
                if (resultCode==207){
                    // Counts rows of types 2 and 5 for this class; for example, 30 such rows show
                    // "30人". classBean's count is updated too, so later extras carry the new
                    // number.
                    long count = classMemberBeanDao.queryBuilder()
                            .where(ClassMemberBeanDao.Properties.ClassId.eq(classId),ClassMemberBeanDao.Properties.Type.in(2,5))
                            .count();
                    mClassNumberTV.setText(count + "人");
                    classBean.setCount((int) count);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
