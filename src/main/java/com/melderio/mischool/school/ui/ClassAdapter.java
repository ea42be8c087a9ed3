/*
 * Supplies class cells to an EasyRecyclerView list and picks the cell layout from the mode fixed
 * at construction: 0 gives a list row and 1 gives a grid tile. Both holder kinds report clicks
 * through the shared OnClassActionListener.
 */
package com.melderio.mischool.school.ui;

import android.content.Context;
import android.view.ViewGroup;

import com.melderio.mischool.bean.ClassBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ClassAdapter extends RecyclerArrayAdapter<ClassBean> {

    private int mode;
    /**
     * Each holder copies this reference when it is created, so set it before the list builds its
     * first cells.
     */
    private OnClassActionListener listener;

    public ClassAdapter(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if(mode == 0) {
            return new ClassViewHolder(parent, viewType, listener);
        } else if(mode == 1) {
            return new ClassGridHolder(parent, viewType, listener);
        }else {
            return null;
        }
    }

    public void setListener(OnClassActionListener listener) {
        this.listener = listener;
    }

    public interface OnClassActionListener {

        void onItemAction(int position, int type);
    }
}
