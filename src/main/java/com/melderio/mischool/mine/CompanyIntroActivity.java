/*
 * Shows an about screen. It sets the toolbar title and turns the tail of the link TextView's
 * layout text into a blue, underlined, clickable span that opens a fixed web address. The span
 * runs from index 5 to the end of the text, so that text must be at least five characters long or
 * setSpan throws.
 */
package com.melderio.mischool.mine;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;

public class CompanyIntroActivity extends BaseActivity {


    Toolbar  toolbar;
    TextView mTitle;
    TextView mConpanyLinkTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_intro_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        setupToolbar(toolbar);
        mTitle.setText("关于示例公司");
        // Only the span's extent comes from this text; the address that opens is fixed in onClick.
        String url = mConpanyLinkTv.getText().toString();
        SpannableString spannableString = new SpannableString(url);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // ACTION_VIEW lets the system pick an app for the http address; startActivity
                // throws ActivityNotFoundException if none can handle it.
                Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                viewIntent.setData(Uri.parse("http://www.company.example/"));
                startActivity(viewIntent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The super call applies the default link styling, and the colour is then replaced
                // with R.color.blue.
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue));
                ds.setUnderlineText(true);
            }
        };
        // the link part starts after the first five characters of the text
        spannableString.setSpan(clickableSpan, 5, url.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mConpanyLinkTv.setText(spannableString);
        // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpan.
        mConpanyLinkTv.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
