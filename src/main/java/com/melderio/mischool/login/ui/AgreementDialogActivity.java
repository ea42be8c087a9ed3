/*
 * Shows the service and privacy agreements as a dialog-styled screen. Each underlined link opens
 * QuickStartActivity with a page title and address in the "common_url_title" and "common_url"
 * extras. Cancel closes the screen without a result, while confirm stores "IsFirstIn" as false and
 * returns RESULT_OK.
 */
package com.melderio.mischool.login.ui;

import android.content.Intent;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.mine.QuickStartActivity;
import com.melderio.mischool.util.PreferenceUtils;

public class AgreementDialogActivity extends BaseActivity{
    TextView mAgreementServiceTv;
    TextView mAgreemnetPrivateTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement_dialog_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // Underlining through the paint marks the whole text as a link without any span styling;
        // both text fields must already be bound here or these calls throw a NullPointerException.
        mAgreementServiceTv.getPaint().setUnderlineText(true);
        mAgreemnetPrivateTv.getPaint().setUnderlineText(true);
    }

    public void serviceAgreementOnClick(){
        Intent intent = new Intent(mContext,QuickStartActivity.class);
        intent.putExtra("common_url_title","声明及服务协议");
        intent.putExtra("common_url","http://docs.example/documents/teacherServiceAgreement.html");
        startActivity(intent);
    }

    public void privateAgreementOnClick(){
        Intent intent = new Intent(mContext,QuickStartActivity.class);
        intent.putExtra("common_url_title","隐私协议");
        intent.putExtra("common_url","http://docs.example/documents/teacherPrivacyAgreement.html");
        startActivity(intent);
    }

    /**
     * Finishing without setResult leaves the caller with the default RESULT_CANCELED, so only
     * confirm counts as agreement.
     */
    public void cancelOnClick(){
        finish();
    }
    public void confirmOnClick(){
        // The flag is written before the result is set, so it is stored even if the caller ignores
        // RESULT_OK.
        PreferenceUtils.put(this,"IsFirstIn",false);
        setResult(RESULT_OK);
        finish();
    }

}
