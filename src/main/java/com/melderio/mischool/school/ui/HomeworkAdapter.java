/*
 * Picks the row holder for a homework list built on the easyrecyclerview array adapter. A type of
 * 3, fixed at construction, selects UncompletedHomeworkViewHolder along with the student count;
 * any other type selects HomeworkViewHolder. Both holders receive whatever listener is set when
 * they are created.
 */
package com.melderio.mischool.school.ui;

import android.content.Context;
import android.view.ViewGroup;

import com.melderio.mischool.bean.ClassHomeworkBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class HomeworkAdapter extends RecyclerArrayAdapter<ClassHomeworkBean>{

    private int type;
    private int studentCount;

    private HomeworkActionListener listener;

    /**
     * Declares no methods; the adapter only hands it on to the holders.
     */
    public interface HomeworkActionListener {

    }

    public HomeworkAdapter(Context context, int type, int studentCount) {
        super(context);
        this.type = type;
        this.studentCount = studentCount;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // type 3 shows the uncompleted layout with the submission count
        if (type == 3) {
            return new UncompletedHomeworkViewHolder(parent, studentCount, type, listener);
        }

        return new HomeworkViewHolder(parent, type, listener);
    }

    /**
     * Only holders created after this call get the new listener, so set it before rows are first
     * shown.
     */
    public void setListener(HomeworkActionListener listener) {
        this.listener = listener;
    }
}
