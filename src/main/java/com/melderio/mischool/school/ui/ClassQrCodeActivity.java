/*
 * Shows one class's card and QR code, built from the "class_entity" Intent extra, and shares a
 * screenshot of the card to QQ or WeChat. initViews reads the bean, then fills in the name, id,
 * manager line, QR image and icon. The QR content is the do_main string followed by the class id
 * and the app version. Sharing first checks a permission under request code 11 or 12. If the
 * permission is already held it shares at once; otherwise the grant comes back through
 * onRequestPermissionsResult and is routed by that same code.
 */
package com.melderio.mischool.school.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.logger.core.AppLogger;
import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.ui.chatui.widget.CircleImageView;
import com.melderio.mischool.util.ImageUploader;
import com.melderio.mischool.util.PermissionUtils;
import com.melderio.mischool.util.PhoneUtils;
import com.melderio.mischool.util.ShareUtils;
import com.google.zxing.client.result.ParsedResultType;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ClassQrCodeActivity extends BaseActivity {
    /**
     * Prefix for the log line in showClassInfo. debugEnabled gates that line and is always true
     * here.
     */
    private final String tag = "QrCodeActivity";
    private final Boolean debugEnabled = true;

    @BindView(R.id.class_icon_iv)
    CircleImageView mClassIcon;

    @BindView(R.id.class_name_tv)
    TextView mClassNameTV;

    @BindView(R.id.class_id_tv)
    TextView mClassIdTV;

    @BindView(R.id.class_own_tv)
    TextView mHeadmasterTV;

    @BindView(R.id.class_qr_code_iv)
    ImageView mQrCodeIV;

    @BindView(R.id.share_qq)
    ImageButton shareQQ;

    @BindView(R.id.share_wx)
    ImageButton shareWX;

    private ClassBean classBean;
    private ShareUtils shareUtils;
    /**
     * Set in showClassInfo, and null when no bean was passed or encoding gave null. Both share
     * methods use it only as a gate.
     */
    private Bitmap qrBitmap;

    @Override
    protected int getLayoutId() {

        return R.layout.activity_class_qrcode;
    }

    @Override
    protected void initViews() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        // The bean has to be loaded before showClassInfo, which returns early while it is null.
        loadClassFromIntent();
        showClassInfo();
    }

    private void loadClassFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            classBean = intent.getParcelableExtra("class_entity");
        }
    }


    @Override
    protected void initData() {
        // Both share methods use shareUtils, which is created here rather than in initViews.
        shareUtils = new ShareUtils(this);


    }


    private void showClassInfo() {
        if (null == classBean) {
            return;
        }
        long classId = classBean.getClassId();
        String className = classBean.getClassName();
        String headmaster = classBean.getCreator();
        String version = PhoneUtils.getVersionName(this);
        String classIconUrl = classBean.getClassIcon();
        //设置值
        mClassNameTV.setText(className);
        // For example, classId 1024 shows as the class_id label followed by ":1024".
        mClassIdTV.setText(getResources().getString(R.string.class_id) + ":" + classId);
        String relation = classBean.getRelation();
        // With relation R and creator C, the line reads as the class_manager label, then ":[R]C".
        // Without a relation it is the label, then ":C".
        if (!TextUtils.isEmpty(relation)) {
            mHeadmasterTV.setText(getResources().getString(R.string.class_manager) + ":" + "[" + relation + "]" + headmaster);
        } else {
            mHeadmasterTV.setText(getResources().getString(R.string.class_manager) + ":" + headmaster);
        }
        // For example, classId 1024 and version V give the do_main string followed by
        // "classID=1024&version=V".
        String result = getResources().getString(R.string.do_main) + "classID=" + classId + "&version=" + version;

        //生成二维码
        qrBitmap = new com.mylhyl.zxing.scanner.encode.QREncode.Builder(this)
                .setParsedResultType(ParsedResultType.URI)
                .setContents(result) //二维码内容
                .build()
                .encodeAsBitmap();
        if (null != qrBitmap) {
            mQrCodeIV.setImageBitmap(qrBitmap);

        }

        // The default group icon is shown while loading and also when the load fails.
        Picasso.with(this).load(ImageUploader.getFullUrl(classIconUrl))
                .placeholder(R.drawable.group_icon_default)
                .error(R.drawable.group_icon_default)
                .into(mClassIcon);

        if (debugEnabled) {
            AppLogger.log(tag + " className= " + className + "  classId=" + classId);
        }


    }


    private void shareToQQ() {
        if (null != qrBitmap) {
            // The image shared is a capture of the whole top_RL layout, not qrBitmap itself.
            Bitmap bitmap = captureView(findViewById(R.id.top_RL));
            shareUtils.shareImageQQ("分享班级二维码", null, 1, bitmap);
        }
    }

    private void shareToWeChat() {
        if (null != qrBitmap) {
            Bitmap bitmap = captureView(findViewById(R.id.top_RL));
            shareUtils.shareImageWeChat("分享班级二维码", null, 1, bitmap);
        }
    }

    @OnClick(R.id.share_qq)
    public void shareQQClick() {
        // Request code 11 must match the QQ branch in onRequestPermissionsResult. If permission is
        // missing, sharing continues only from onPermissionsGranted.
        boolean hasPermission = PermissionUtils.checkPermission(this, 11);
        if (hasPermission) {
            shareToQQ();
        }

    }


    @OnClick(R.id.share_wx)
    public void shareWeChatClick() {
        // Request code 12 must match the WeChat branch in onRequestPermissionsResult.
        boolean hasPermission = PermissionUtils.checkPermission(this, 12);
        if (hasPermission) {
            shareToWeChat();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // PermissionUtils splits the result into granted and denied callbacks. A denial only shows
        // a toast and nothing is shared.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionUtils.PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode, List<String> grantedList, boolean isAllGranted) {
                if (requestCode == 11) {
                    shareToQQ();
                } else if (requestCode == 12) {
                    shareToWeChat();
                }

            }

            @Override
            public void onPermissionsDenied(int requestCode, List<String> deniedList, boolean isAllDenied) {
                showShortToast("为了您更好的使用,请开启请求权限");

            }
        });
    }


    //利用View的缓存机制对布局界面进行截图
    public Bitmap captureView(View view) {
        //开启View视图的缓存
        view.setDrawingCacheEnabled(true);
        //创建缓存
        view.buildDrawingCache();
        //根据buildDrawingCache方法返回Drawing Cache然后封装到Bitmap
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        //停止using drawing cache
        view.setDrawingCacheEnabled(false);
        //销毁view的缓存
        view.destroyDrawingCache();
        // createBitmap copied the cache before it was destroyed, so the returned bitmap stays
        // valid. The view must already be laid out with a nonzero size for getDrawingCache to give
        // a bitmap.
        return bitmap;
    }
}
