/*
 * Feeds score beans to an EasyRecyclerView list. The RecyclerArrayAdapter base stores the items,
 * and each row's holder is a ScoreEditViewHolder that binds one bean.
 */
package com.melderio.mischool.score.ui;

import android.content.Context;
import android.view.ViewGroup;

import com.melderio.mischool.bean.SchoolScoreBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ScoreEditAdapter extends RecyclerArrayAdapter<SchoolScoreBean> {
    
    public interface ScoreEditListener {
    
    }
    
    private ScoreEditListener listener;
    
    public ScoreEditAdapter(Context context) {
        super(context);
    }
    
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScoreEditViewHolder(parent, listener);
    }
}
