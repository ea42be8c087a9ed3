/*
 * Builds SubmitViewHolder rows for homework submissions. Each holder gets the view type fixed at
 * construction, the listener and the class member list it uses to find avatars.
 */
package com.melderio.mischool.school.ui;

import android.content.Context;
import android.view.ViewGroup;

import com.melderio.mischool.bean.ClassMemberBean;
import com.melderio.mischool.bean.HomeworkSubmitBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class HomeworkSubmitAdapter extends RecyclerArrayAdapter<HomeworkSubmitBean> {
    public interface SubmitListener {

    }

    private int viewType;

    private SubmitListener listener;

    private List<ClassMemberBean> members;


    public HomeworkSubmitAdapter(Context context, int viewType) {
        super(context);
        this.viewType = viewType;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The recycler's viewType argument is passed over in favour of the value given to the
        // constructor.
        return new SubmitViewHolder(parent, this.viewType, listener, members);
    }

    /**
     * Each holder keeps the list reference it received at creation, so call this before rows are
     * created; a later call reaches only new holders.
     */
    public void setMembers(List<ClassMemberBean> members) {
        this.members = members;
    }

    public void setListener(SubmitListener listener) {
        this.listener = listener;
    }
}
