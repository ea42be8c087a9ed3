/*
 * Finds the title view and the submissions list in the given view, assigns them to a
 * HomeworkSubjectListActivity, and clears them again on unbind.
 */
package com.melderio.mischool.school.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mischool.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class HomeworkSubjectListActivity_ViewBinding implements Unbinder {
    private HomeworkSubjectListActivity target;

    public HomeworkSubjectListActivity_ViewBinding(HomeworkSubjectListActivity target, View source) {
        this.target = target;

        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // findRequiredViewAsType throws if R.id.homework_list is missing or is not an
        // EasyRecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.homework_list, "field 'recyclerView'", EasyRecyclerView.class);
    }

    @Override
    public void unbind() {
        HomeworkSubjectListActivity target = this.target;
        // A second unbind throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.recyclerView = null;
    }
}
