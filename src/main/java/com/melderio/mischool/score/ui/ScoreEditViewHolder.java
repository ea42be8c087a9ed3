/*
 * Binds one score bean to a row of the score edit list, showing its course name and usual score
 * with at most two decimals. The constructor inflates the row layout through the base holder and
 * looks up the two text views once. setData then runs for each bean shown, so a recycled row is
 * rewritten, not inflated again.
 */
package com.melderio.mischool.score.ui;

import android.view.ViewGroup;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.bean.SchoolScoreBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class ScoreEditViewHolder extends BaseViewHolder<SchoolScoreBean> {
    private ScoreEditAdapter.ScoreEditListener listener;
    private TextView nameTv;
    private TextView scoreTv;
    private NumberFormat scoreFormat = new DecimalFormat("#.##");
    
    public ScoreEditViewHolder(ViewGroup parent, ScoreEditAdapter.ScoreEditListener listener) {
        super(parent, R.layout.score_manage_item);
        this.listener = listener;
        nameTv = (TextView) itemView.findViewById(R.id.manage_name_tv);
        scoreTv = (TextView) itemView.findViewById(R.id.manage_score_tv);
    }
    
    @Override
    public void setData(SchoolScoreBean data) {
        super.setData(data);
        nameTv.setText(data.getCourseName());
        scoreTv.setText(scoreFormat.format(data.getUsualScore()));
    }
}
