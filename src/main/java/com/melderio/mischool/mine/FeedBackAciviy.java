/*
 * Collects user feedback together with a contact, and offers a QQ chat and a phone dial as other
 * ways to reach support. initViews sets the toolbar texts, shows the commit view and keeps a live
 * character count of the feedback box. feedBacksubmit rejects empty or emoji-containing input and
 * passes the rest to FeedBackManager. The result returns as an AccountResponse event to
 * commitCallBack, which closes the screen on code 0.
 */
package com.melderio.mischool.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.mine.account.AccountResponse;
import com.melderio.mischool.mine.account.FeedBackManager;
import com.melderio.mischool.util.EmojiUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 意见反馈
 */

public class FeedBackAciviy extends BaseActivity {


    Toolbar toolbar;
    TextView mTitleTv;
    TextView mRigthTv;
    EditText mFeedBackEt;
    EditText mFeedContact;
    TextView mInputCountTv;
    /**
     * Set in initViews; the click handlers pass it to EmojiUtils, so they rely on initViews having
     * run.
     */
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        context = this;
        setupToolbar(toolbar);
        mTitleTv.setText(R.string.feed_back_title);
        mRigthTv.setText(R.string.commit_text);
        mRigthTv.setVisibility(View.VISIBLE);
        mFeedBackEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts raw characters, spaces included. For example, "abc " shows 4 even though
                // submit trims it to 3.
                if (!TextUtils.isEmpty(s)) {
                    mInputCountTv.setText(String.valueOf(s.length()));
                } else {
                    mInputCountTv.setText("0");
                }
            }
        });
    }

    /**
     * If QQ is installed but nothing resolves the mqqwpa chat intent, the method does nothing and
     * shows no message.
     */
    public void startQQApp() {
        boolean installQQ = EmojiUtils.isQQInstalled(context);
        if (installQQ) {
            StringBuilder sb = new StringBuilder();
            sb.append("mqqwpa://im/chat?chat_type=wpa&uin=");
            sb.append(getResources().getString(R.string.service_qq));
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(sb.toString()));
            boolean canResolveIntent = EmojiUtils.canResolveIntent(context, intent);
            if (canResolveIntent) {
                startActivity(intent);
            }
        } else {
            showShortToast("请先安装QQ");
        }

    }

    public void callOnlinePhone() {
        // ACTION_DIAL only opens the dialer with the service number filled in; the user still has
        // to place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        StringBuilder sb = new StringBuilder();
        sb.append("tel:");
        sb.append(getResources().getString(R.string.service_phone));
        Uri data = Uri.parse(sb.toString());
        intent.setData(data);
        startActivity(intent);
    }

    public void feedBacksubmit() {
        EmojiUtils.hideSoftKeyboard(context, mRigthTv);
        // Both fields are trimmed, so input made only of whitespace counts as empty.
        String contact = mFeedContact.getText().toString().trim();
        String feedbackContent = mFeedBackEt.getText().toString().trim();
        if (TextUtils.isEmpty(contact) || TextUtils.isEmpty(feedbackContent)) {
            showShortToast("请填写您的意见与联系方式");
            return;
        }
        if (EmojiUtils.containsEmoji(contact) || EmojiUtils.containsEmoji(feedbackContent)) {
            showShortToast("不支持表情,请重新输入");
            return;
        }
        FeedBackManager feedBackManager = FeedBackManager.getInstance();
        // False means the request was not sent; otherwise the outcome arrives in commitCallBack.
        if (!feedBackManager.submitFeedback(contact, feedbackContent)) {
            showShortToast("提交失败,请重试!");
        }
    }

    /**
     * Runs on the main thread. A nonzero code shows the server's info and leaves the form filled
     * so the user can retry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commitCallBack(AccountResponse response) {
        if (response.getCode() == 0) {
            showShortToast("提交成功");
            finish();
        } else {
            showShortToast(response.getInfo());
        }
    }
}
