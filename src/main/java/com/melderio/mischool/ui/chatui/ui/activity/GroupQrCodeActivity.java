/*
 * Shows a class card with icon, name, owner and ID, and draws a QR code that encodes a link to the
 * class. The user can then share an image of the whole card to QQ or WeChat. All data comes from
 * intent extras read in initData, which also builds the QR bitmap. Each share handler first checks
 * permission with request code 31 and then snapshots the card layout. Permission results come back
 * through onRequestPermissionsResult.
 */
package com.melderio.mischool.ui.chatui.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.config.AppConfigManager;
import com.melderio.mischool.util.PermissionUtils;
import com.melderio.mischool.util.PhoneUtils;
import com.melderio.mischool.util.ShareUtils;
import com.melderio.mischool.util.image.ImageLoader2;
import com.google.zxing.client.result.ParsedResultType;
import com.mylhyl.zxing.scanner.encode.QREncode;

import java.util.List;

public class GroupQrCodeActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.group_icon_IV)
    ImageView mGroupIconIv;
    @BindView(R.id.group_name_TV)
    TextView mGroupNameTV;
    @BindView(R.id.headmaster_TV)
    TextView mHeadmasterTV;
    @BindView(R.id.qr_code_IV)
    ImageView mQrCodeIV;
    @BindView(R.id.qr_group_id)
    TextView mQRGroupIdTV;
    private final String tag = "GroupQrCodeActivity";
    private final int requestCode = 31;
    private final Boolean shareEnabled = true;
    private ShareUtils shareUtils;
    /**
     * Stays null when no QR code was drawn, and both share handlers do nothing while it is null.
     */
    private Bitmap qrBitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_qr_code;
    }

    @Override
    protected void initViews() {
        setupToolbar(toolbar);
        mTitle.setText(R.string.class_qr_code);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        shareUtils = new ShareUtils(this);
        // Read as a Serializable, so the sender has to put a Long object; if the extra is missing
        // it is null and the ID label shows "班级ID:null".
        Long groupId = (Long) intent.getSerializableExtra("groupId");
        String groupName = intent.getStringExtra("groupName");
        int type = intent.getIntExtra("groupType", -1);
        String ownerName = intent.getStringExtra("ownerName");
        String groupIcon = intent.getStringExtra("mGroupIcon");
        if (!TextUtils.isEmpty(groupIcon)) {
            // The icon extra is a path relative to the file server, so the configured server URL
            // is put in front of it.
            ImageLoader2.getInstance().loadImage(GroupQrCodeActivity.this, mGroupIconIv, AppConfigManager.getInstance().getFileServerUrl() + groupIcon);
        }
        mGroupNameTV.setText(groupName);
        mQRGroupIdTV.setText("班级ID:" + groupId);
        mHeadmasterTV.setText(getResources().getString(R.string.headmaster) + ownerName);
        String version = PhoneUtils.getVersionName(this);
        // A missing "groupType" extra leaves type at -1, and then no QR code is built or shown.
        if (type != -1) {
            String groupIdType = (type == 0) ? "groupID" : "classID";
            // For example, type 0, group 42 and version name "2.1" give the do_main string
            // followed by "groupID=42&version=2.1"; any type other than 0 uses "classID" instead.
            String url = getResources().getString(R.string.do_main) + groupIdType + "=" + groupId + "&version=" + version;
            qrBitmap = new QREncode.Builder(GroupQrCodeActivity.this).setParsedResultType(ParsedResultType.URI)
                    .setContents(url)
                    .build()
                    .encodeAsBitmap();
            mQrCodeIV.setImageBitmap(qrBitmap);
        }
    }

    /**
     * qq分享二维码
     */
    @OnClick(R.id.qq_share_ib)
    public void qqShare() {
        // qrBitmap is checked only to know that a code was drawn.
        if (PermissionUtils.checkPermission(this, requestCode) && qrBitmap != null) {
            // Shares the rendered card layout (icon, name, owner, ID and code), not just the QR
            // bitmap.
            Bitmap cardBitmap = captureView(findViewById(R.id.qr_ll));
            shareUtils.shareImageQQ("分享班级二维码", null, 1, cardBitmap);
        }
    }


    /**
     * 微信分享二维码
     */
    @OnClick(R.id.wx_share_ib)
    public void wxShare() {
        if (PermissionUtils.checkPermission(this, requestCode) && qrBitmap != null) {
            Bitmap cardBitmap = captureView(findViewById(R.id.qr_ll));
            shareUtils.shareImageWeChat("分享班级二维码", null, 1, cardBitmap);
        }
    }

    /**
     * 获取一个 View 的缓存视图
     * （前提是这个view已经渲染完成显示在页面上）。
     */
    public Bitmap captureView(View v) {
        // The cache is copied into a new bitmap before it is disabled and destroyed, so the
        // returned bitmap stays valid after the cache is gone.
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        v.destroyDrawingCache();
        return bitmap;
    }

    @Override
    public void onRequestPermissionsResult(int rc, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(rc, permissions, grantResults);
        // Only a denial has an effect, a toast. A grant does nothing further, so the user has to
        // tap a share button again.
        PermissionUtils.onRequestPermissionsResult(rc, permissions, grantResults, new PermissionUtils.PermissionCallback() {
            @Override
            public void onPermissionsGranted(int rc, List<String> perms, boolean isAllPermissionGranted) {

            }

            @Override
            public void onPermissionsDenied(int rc, List<String> perms, boolean allDenied) {
                showShortToast("为了您好的使用,请开启此权限!");
            }
        });
    }
}
