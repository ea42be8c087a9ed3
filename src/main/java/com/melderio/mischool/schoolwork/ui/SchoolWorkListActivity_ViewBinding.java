/*
 * Connects the list screen's layout views to its fields and sends clicks on the top-right text to
 * rightTvOnClick. The constructor looks up every view by id and fails if one is absent or of the
 * wrong type. unbind reverses this once and detaches the click listener.
 */
package com.melderio.mischool.schoolwork.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;

public class SchoolWorkListActivity_ViewBinding implements Unbinder {
    private SchoolWorkListActivity target;

    private View rightTvView;

    public SchoolWorkListActivity_ViewBinding(final SchoolWorkListActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
        // The same view is both the mRightTv field and the click target, so it is kept in
        // rightTvView for unbind.
        View view = Utils.findRequiredView(source, R.id.add_done_btn, "field 'mRightTv' and method 'rightTvOnClick'");
        target.mRightTv = Utils.castView(view, R.id.add_done_btn, "field 'mRightTv'", TextView.class);
        rightTvView = view;
        // The debouncing listener drops a click that comes too soon after another, which keeps a
        // double tap from opening the editing screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rightTvOnClick();
            }
        });
        target.mListView = Utils.findRequiredViewAsType(source, R.id.all_sch_work_list_view, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
        SchoolWorkListActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mTitle = null;
        target.mRightTv = null;
        target.mListView = null;

        // Removing the listener releases the anonymous class that holds the activity.
        rightTvView.setOnClickListener(null);
        rightTvView = null;
    }
}
