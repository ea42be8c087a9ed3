/*
 * Reads QR codes from the live ScannerView, or from a gallery image the user picks, and routes
 * them by content. Codes must contain a fixed host string. A classID parameter is parsed to a long
 * and opens ClassJoinActivity, and act=login with a non-empty value parameter opens
 * PcLoginActivity. Any other content shows a format toast and restarts the preview after one
 * second. onActivityResult ties the flow together: request 21 decodes the picked image, request 31
 * sends 305 upward after a class join, and request 306 closes this screen when the login screen
 * returns 307.
 */
package com.melderio.mischool.school.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.login.ui.PcLoginActivity;
import com.melderio.mischool.util.EmojiUtils;
import com.melderio.mischool.util.FileUtil;
import com.melderio.mischool.util.PermissionUtils;
import com.logger.core.AppLogger;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.mylhyl.zxing.scanner.ScannerView;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;

import java.util.List;

public class ScannerActivity extends BaseActivity implements PermissionUtils.PermissionCallback, OnScannerCompletionListener {


    /**
     * Package-private so that ScannerActivity_ViewBinding, in the same package, can assign these
     * fields.
     */
    ScannerView mScannerView;
    TextView mRigthTv;

    private Context context;
    private String classIdText;
    private String loginValue;
    private long classId;


    @Override
    protected void initViews() {
        context =this;
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        // The same listener receives both live scans and the decode of a picked image, because
        // onActivityResult passes this activity to decodeQR.
        mScannerView.setOnScannerCompletionListener(this);

    }

    @Override
    protected void initData() {
        // Request code 11 asks for the camera permission; the outcome arrives in
        // onPermissionsGranted and onPermissionsDenied.
        PermissionUtils.checkPermission(this,11);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scanner_layout;
    }


    @Override
    protected void onResume() {
        mScannerView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mScannerView.onPause();
        super.onPause();
    }

    /**
     * Runs on a click on the toolbar's done view. It opens an image picker, and the chosen picture
     * comes back under request code 21.
     */
    public void intentToPhoto() {
        Intent intent=new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(intent,21);
    }

    @Override
    public void onScannerCompletion(Result result, ParsedResult resultHandler, Bitmap barcode) {
        if(result ==null){
            showShortToast("没有识别到二维码");
            mScannerView.restartPreviewAfterDelay(1000L);
            return;
        }
        String scanText = result.toString();
        // A plain substring test: the host may appear anywhere in the scanned text.
        if(!scanText.contains("www.campus.example")){
            mScannerView.restartPreviewAfterDelay(1000L);
            showShortToast("二维码格式不正确");
            return;
        }
        Intent intent;
        // classID is tested first, so a code that contains both classID and act=login goes to
        // class join.
        if(scanText.contains("classID")){
            classIdText = EmojiUtils.extractParam(scanText,"classID");
            AppLogger.info("onScannerCompletion  classID="+classIdText);
            if(TextUtils.isEmpty(classIdText)){
                mScannerView.restartPreviewAfterDelay(1000L);
                showShortToast("二维码格式不正确");
                return;
            }
            try {
                // A non-numeric or overflowing id throws NumberFormatException and is treated as a
                // bad code.
                classId = Long.parseLong(classIdText);
            } catch (NumberFormatException e) {
                mScannerView.restartPreviewAfterDelay(1000L);
                showShortToast("二维码格式不正确");
                return;
            }
            intent = new Intent(this,ClassJoinActivity.class);
            intent.putExtra("class_id",classId);
            startActivityForResult(intent,31);
        }else if(scanText.contains("act=login")){
            loginValue =  EmojiUtils.extractParam(scanText,"value");
            AppLogger.info("onScannerCompletion  uniconn value="+loginValue);
            if(TextUtils.isEmpty(loginValue)){
                mScannerView.restartPreviewAfterDelay(1000L);
                showShortToast("二维码格式不正确");
                return;
            }

            intent = new Intent(this,PcLoginActivity.class);
            intent.putExtra("uniconn_value",loginValue);
            startActivityForResult(intent,306);
        }else {
            mScannerView.restartPreviewAfterDelay(1000L);
            showShortToast("二维码格式不正确");
            return;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode){
            case 21:
                if(resultCode== RESULT_OK&&data!=null){
                    Uri uri =data.getData();
                    String path = FileUtil.getPathFromUri(context,uri);
                    // Decodes the picked file, and the decoder reports back through
                    // onScannerCompletion.
                    com.mylhyl.zxing.scanner.decode.QRDecode.decodeQR(path,this);
                }
                break;
            case 31:
                if(resultCode== RESULT_OK){
                    // A completed class join passes result code 305 to this screen's caller and
                    // closes the scanner.
                    setResult(305);
                    finish();
                }
                break;
            case 306:
                if(resultCode==307){
                    finish();
                }
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to PermissionUtils, which calls this activity's onPermissionsGranted
        // or onPermissionsDenied.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> grantedPermissions, boolean allGranted) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> deniedPermissions, boolean allGranted) {
        // A denial only shows a toast. The screen stays open.
        showShortToast("为了您更好的使用,建议开启相机访问权限");
    }
}
