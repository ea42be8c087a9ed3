package com.melderio.mischool.schoolbehave.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melderio.mischool.bean.SchoolBehaveBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * RecyclerArrayAdapter of SchoolBehaveBean rows whose view holders report taps through a single
 * OnItemActionListener.
 */
public class BehaveManageAdapter extends RecyclerArrayAdapter<SchoolBehaveBean> {

    private OnItemActionListener actionListener;

    /**
     * Each holder copies the listener when it is created, so holders made before this call keep
     * the old value.
     */
    public void setActionListener(OnItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public BehaveManageAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BehaveManageViewHolder(parent, actionListener);
    }

    public interface OnItemActionListener {
        /**
         * position is the data position at tap time; actionCode is 1 for the level text and 2 for
         * the comment text.
         */
        void onItemAction(int position, View view, int actionCode);
    }
}
