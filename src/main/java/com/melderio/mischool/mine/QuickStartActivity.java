/*
 * Shows help pages in a WebView with a toolbar title and a loading progress bar. initData loads a
 * fixed help page, then replaces the title and page with the intent extras common_url_title and
 * common_url when they are non-empty. Toolbar navigation and the back key both step back through
 * the WebView's history before closing the screen. onDestroy empties and tears down the WebView.
 */
package com.melderio.mischool.mine;

import android.graphics.Bitmap;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;

public class QuickStartActivity extends BaseActivity {

    Toolbar toolbar;
    TextView mTitle;
    ProgressBar mProgressBar;
    WebView mWebview;

    @Override
    protected void initViews() {
        setupToolbar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWebview.canGoBack()) {
                    mWebview.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Both extras are optional; when one is absent, the default title or page stays.
        String title = getIntent().getStringExtra("common_url_title");
        String defaultUrl = getIntent().getStringExtra("common_url");
        mTitle.setText(R.string.help_title);
        mWebview.loadUrl("https://docs.example/documents/help/indexTeacher.html");
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
        // A non-empty common_url starts a second load that supersedes the default one.
        if (!TextUtils.isEmpty(defaultUrl)) {
            mWebview.loadUrl(defaultUrl);
        }
        // 支持javascript
        mWebview.getSettings().setJavaScriptEnabled(true);
        // 设置可以支持缩放
        mWebview.getSettings().setSupportZoom(true);
        // 设置出现缩放工具
        mWebview.getSettings().setBuiltInZoomControls(true);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebview.getSettings().setLoadWithOverviewMode(true);
        // Loading the URL in the same view and returning true keeps link taps inside this WebView.
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 当打开新链接时，使用当前的 WebView，不会使用系统其他浏览器
                view.loadUrl(url);
                // 表示当前WebView可以处理打开新链接
                return true;
            }
        });
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Below 100 the bar is shown with the current value; at exactly 100 it is hidden.
                if (newProgress < 100 && mProgressBar != null) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                } else if (newProgress == 100 && mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }
        });
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }
        });
    }

    /**
     * While history exists, the back key goes to the previous page; otherwise default handling
     * closes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebview.canGoBack()) {
            mWebview.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quick_start_layout;
    }

    @Override
    protected void onDestroy() {
        // The WebView is blanked, its history cleared and it is removed from its parent before
        // destroy, the order WebView expects; the null check skips a view that was never bound.
        super.onDestroy();
        if (mWebview != null) {
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebview.clearHistory();
            ((ViewGroup) mWebview.getParent()).removeView(mWebview);
            mWebview.destroy();
            mWebview = null;
        }

    }
}
