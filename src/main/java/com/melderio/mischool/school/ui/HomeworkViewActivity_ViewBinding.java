/*
 * Binds HomeworkViewActivity's title, its detail text views and its attachment grid from the given
 * view. It also ties the toolbar done button both to mCheckTv and to a click handler that calls
 * checkHomework. unbind clears every field and removes the click listener.
 */
package com.melderio.mischool.school.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;
import com.melderio.mischool.ui.view.MainFunGirdView;

public class HomeworkViewActivity_ViewBinding implements Unbinder {
    private HomeworkViewActivity target;

    /**
     * Kept so unbind can detach the click listener after the target's own reference has been
     * cleared.
     */
    private View toolbarDoneView;

    public HomeworkViewActivity_ViewBinding(final HomeworkViewActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // One lookup serves both the field and the click handler, so a missing toolbar_done_tv
        // fails here.
        view = Utils.findRequiredView(source, R.id.toolbar_done_tv, "field 'mCheckTv' and method 'checkHomework'");
        target.mCheckTv = Utils.castView(view, R.id.toolbar_done_tv, "field 'mCheckTv'", TextView.class);
        toolbarDoneView = view;
        // DebouncingOnClickListener ignores a repeat click that arrives before the previous one is
        // processed, so a double tap opens the list only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.checkHomework();
            }
        });
        target.homeworkDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'homeworkDateTv'", TextView.class);
        target.homeworkCreateTv = Utils.findRequiredViewAsType(source, R.id.create_tv, "field 'homeworkCreateTv'", TextView.class);
        target.homeworkClassTv = Utils.findRequiredViewAsType(source, R.id.class_tv, "field 'homeworkClassTv'", TextView.class);
        target.homeworkCourseTv = Utils.findRequiredViewAsType(source, R.id.course_tv, "field 'homeworkCourseTv'", TextView.class);
        target.homeworkContent = Utils.findRequiredViewAsType(source, R.id.homework_content, "field 'homeworkContent'", TextView.class);
        target.contentGv = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'contentGv'", MainFunGirdView.class);
    }

    @Override
    public void unbind() {
        HomeworkViewActivity target = this.target;
        // Calling unbind twice throws, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.mCheckTv = null;
        target.homeworkDateTv = null;
        target.homeworkCreateTv = null;
        target.homeworkClassTv = null;
        target.homeworkCourseTv = null;
        target.homeworkContent = null;
        target.contentGv = null;

        // Removing the listener stops the view from keeping a reference back to the activity
        // through the anonymous class.
        toolbarDoneView.setOnClickListener(null);
        toolbarDoneView = null;
    }
}
