/*
 * Adapts the records to recycler rows, creating each row holder with the current action listener
 * so grade and comment taps reach the activity.
 */
package com.melderio.mischool.schoolwork.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melderio.mischool.bean.SchoolWorkBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class SchoolWorkManageAdapter extends RecyclerArrayAdapter<SchoolWorkBean> {


    /**
     * Each holder keeps the listener it was created with, so this must be set before rows are
     * created to reach every row.
     */
    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public SchoolWorkManageAdapter(Context context) {
        super(context);
    }

    private SchoolWorkManageAdapter.OnItemActionListener listener;

    @Override
    public BaseViewHolder<SchoolWorkBean> OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder class.
        return new SchoolWorkManageViewHolder(parent,listener);
    }

    /**
     * type is 1 for a grade tap and 2 for a comment tap, and position is the data index.
     */
    public interface OnItemActionListener {
        void onItemAction(int position, View view, int type);
    }
}
