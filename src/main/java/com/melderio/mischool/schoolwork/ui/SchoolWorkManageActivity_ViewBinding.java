/*
 * Connects the editing screen's layout views to its fields and sends taps on the top-right text to
 * publishWork. Each lookup fails if the id is missing or the view has the wrong type. unbind
 * clears the fields and the click listener and may be called only once.
 */
package com.melderio.mischool.schoolwork.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class SchoolWorkManageActivity_ViewBinding implements Unbinder {
    private SchoolWorkManageActivity target;

    private View rightTvView;

    public SchoolWorkManageActivity_ViewBinding(final SchoolWorkManageActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.add_done_btn, "field 'mRightTv' and method 'publishWork'");
        target.mRightTv = Utils.castView(view, R.id.add_done_btn, "field 'mRightTv'", TextView.class);
        rightTvView = view;
        // Debouncing drops rapid repeated taps, which keeps one press from submitting the list
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.publishWork();
            }
        });
        // The list field is looked up as an EasyRecyclerView, the type the activity declares.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.sch_work_manage_list_view, "field 'mListView'", EasyRecyclerView.class);
    }

    @Override
    public void unbind() {
        SchoolWorkManageActivity target = this.target;
        // The target is cleared before the fields, so a second call throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mTitle = null;
        target.mRightTv = null;
        target.mListView = null;

        rightTvView.setOnClickListener(null);
        rightTvView = null;
    }
}
