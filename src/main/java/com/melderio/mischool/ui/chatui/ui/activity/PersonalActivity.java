/*
 * Shows a person's profile: avatar, name, description line and, if they made it public, a phone
 * number, with buttons to dial or text them. initData reads the person from the "object" extra,
 * which may be a class member, a contact or a chat message. It then looks up the newest class-join
 * record for that person and class to decide whether the phone is shown. callPhone and sendMsg
 * treat an empty phone view as "not public". Dialing needs CALL_PHONE, and
 * onRequestPermissionsResult retries it.
 */
package com.melderio.mischool.ui.chatui.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.ClassJoinBean;
import com.melderio.mischool.bean.ClassMemberBean;
import com.melderio.mischool.bean.ContactsBean;
import com.melderio.mischool.bean.MessageBean;
import com.melderio.mischool.greendao.gen.ClassJoinBeanDao;
import com.melderio.mischool.greendao.gen.ClassMemberBeanDao;
import com.melderio.mischool.ui.chatui.widget.CircleImageView;
import com.melderio.mischool.util.ImageUploader;
import com.melderio.mischool.util.PermissionUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PersonalActivity extends BaseActivity {

    Toolbar toolbar;
    TextView mTitle;
    CircleImageView mHeadIv;
    TextView mNameTv;
    TextView mDesTv;
    TextView mPhoneTv;
    TextView mCallPhoneTv;
    TextView mSendMsgTv;

    private ClassJoinBeanDao classJoinDao = DatabaseManager.getInstance().getClassJoinDao();
    /**
     * Both stay 0 when the extra matches none of the handled cases. The join lookup below then
     * searches for uid 0 and cid 0.
     */
    private long memberId, classId;
    /**
     * phone can hold a number even while the phone view shows nothing. The dial and SMS actions
     * use this field, not the view's text.
     */
    private String headUrl, describe = "", name, phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_layout;
    }

    @Override
    protected void initViews() {
        setupToolbar(toolbar);
        mTitle.setText("详细资料");
    }

    @Override
    protected void initData() {
        long myId = DaemonApplication.getInstance().getLoginUserId();
        Parcelable object = getIntent().getParcelableExtra("object");
        name = getIntent().getStringExtra("name");

        if (object instanceof ClassMemberBean) {
            ClassMemberBean member = (ClassMemberBean) object;
            memberId = member.getRid();
            classId = member.getClassId();
            headUrl = member.getAttach();
            // For class members, the member name fills the description line.
            describe = member.getName();
            phone = member.getContent();   //群成员的手机号
        } else if (object instanceof ContactsBean) {
            ContactsBean member = (ContactsBean) object;
            memberId = member.getContactsId();
            headUrl = member.getContactsPic();
            describe = member.getNickName();
            phone = member.getContactsPhone();
        } else if (object instanceof MessageBean) {
            MessageBean message = (MessageBean) object;
            // Type 1 shows the other side of the message, from the reuser fields. Type 2 shows the
            // logged-in user. Any other code leaves the ids at their defaults.
            switch (message.getTypeCode()) {
                case 1:
                    memberId = message.getReuserId();
                    name = message.getReuserName();
                    headUrl = message.getReuserPic();
                    // The message carries no class or phone, so both come from the first locally
                    // stored class member with this id. With no match, classId stays 0 and phone
                    // stays null.
                    List<ClassMemberBean> memberList = DatabaseManager.getInstance().getDaoSession().getClassMemberBeanDao().queryBuilder().where(ClassMemberBeanDao.Properties.Rid.eq(memberId)).list();
                    if (memberList.size() > 0) {
                        ClassMemberBean bean = memberList.get(0);
                        classId = bean.getClassId();
                        phone = bean.getContent();
                    }

                    break;
                case 2:
                    memberId = myId;
                    name = "我";
                    headUrl = message.getUserPic();
                    break;
            }
        }


        // getFullUrl turns the stored head path into a loadable address. The default head image is
        // shown both while loading and on failure.
        Picasso.with(this)
                .load(ImageUploader.getFullUrl(headUrl))
                .placeholder(R.mipmap.chat_default_head)
                .error(R.mipmap.chat_default_head)
                .into(mHeadIv);
        mNameTv.setText(name);

        // Viewing your own profile hides the call and message buttons.
        if (myId == memberId) {   //自己
            mCallPhoneTv.setVisibility(View.GONE);
            mSendMsgTv.setVisibility(View.GONE);
        }
        mDesTv.setText(describe);


        // open stays 0 unless a join record exists, so with no record the phone view is left
        // blank.
        int open = 0;
        // Several join records may match. Ordering by Id descending makes get(0) the newest one.
        List<ClassJoinBean> joinList = classJoinDao.queryBuilder().where(
                ClassJoinBeanDao.Properties.Uid.eq(memberId), ClassJoinBeanDao.Properties.Cid.eq(classId)
        ).orderDesc(ClassJoinBeanDao.Properties.Id).list();
        if (joinList.size() > 0) {
            ClassJoinBean joinBean = joinList.get(0);
            open = joinBean.getPhoneOpen();
            phone = joinBean.getPhoneNumber();
        }
        // Example: if the newest record has phoneOpen 0, the view is empty, so callPhone and
        // sendMsg only show the not-public toast.
        mPhoneTv.setText(open == 0 ? "" : phone);
    }

    public void callPhone() {    //拨打电话
        if (TextUtils.isEmpty(mPhoneTv.getText().toString().trim())) {
            showShortToast("对方手机号未公开");
        } else {
            // Request code 11 ties the request to the callback below. dialPhone runs at once but
            // only dials if the permission is already held; otherwise the grant callback dials.
            PermissionUtils.requestCallPhonePermission(PersonalActivity.this, 11);
            dialPhone();
        }
    }

    private void dialPhone() {
        if (ActivityCompat.checkSelfPermission(PersonalActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            // ACTION_DIAL opens the dialer with the number filled in, and the user still places
            // the call.
            Uri uri = Uri.parse("tel:" + phone);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
        }
    }

    public void sendMsg() {
        if (TextUtils.isEmpty(mPhoneTv.getText().toString().trim())) {
            showShortToast("对方手机号未公开");
        } else {
            // The smsto: address plus an empty sms_body opens a messaging app with a blank draft
            // addressed to phone.
            Uri uri = Uri.parse("smsto:" + phone);
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra("sms_body", "");
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On grant the dial is retried. dialPhone re-checks CALL_PHONE itself.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionUtils.PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestPermissionCode, List<String> perms, boolean allGranted) {
                dialPhone();
            }

            @Override
            public void onPermissionsDenied(int requestPermissionCode, List<String> perms, boolean allDenied) {
                showShortToast("为了您更好的使用,建议开启拨打电话权限");
            }
        });
    }
}
