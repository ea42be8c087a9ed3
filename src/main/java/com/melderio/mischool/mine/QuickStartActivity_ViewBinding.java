/*
 * Looks up the toolbar, title, progress bar and WebView by id and assigns them into
 * QuickStartActivity's fields, throwing if any one is missing; unbind nulls those four fields.
 */
package com.melderio.mischool.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mischool.R;

public class QuickStartActivity_ViewBinding implements Unbinder {
    private QuickStartActivity target;

    public QuickStartActivity_ViewBinding(QuickStartActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.web_progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mWebview = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebview'", WebView.class);
    }

    @Override
    public void unbind() {
        QuickStartActivity target = this.target;
        // Clearing target first means a repeated unbind hits this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mTitle = null;
        target.mProgressBar = null;
        target.mWebview = null;
    }
}
