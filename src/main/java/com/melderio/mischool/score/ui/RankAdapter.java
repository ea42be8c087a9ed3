/*
 * Supplies rows for a list from a list of score beans that the caller owns, one row per element in
 * list order. The adapter keeps a reference to that list rather than a copy, so the owner refills
 * it and calls notifyDataSetChanged to redraw. Each getView call reuses a recycled row when one is
 * offered and then rebinds the course name, formatted usual score, rank and level.
 */
package com.melderio.mischool.score.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.bean.SchoolScoreBean;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class RankAdapter extends BaseAdapter {
    private Context context;
    private List<SchoolScoreBean> scores;
    /**
     * The pattern prints at most two decimals and drops trailing zeros, so 87.5f shows "87.5" and
     * 90.0f shows "90".
     */
    private NumberFormat scoreFormat = new DecimalFormat("#.##");
    
    public RankAdapter(Context context, List<SchoolScoreBean> scores) {
        this.context = context;
        this.scores = scores;
    }
    
    @Override
    public int getCount() {
        return scores.size();
    }
    
    @Override
    public Object getItem(int position) {
        return scores.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // On both branches, holder ends up pointing at the text views of the view returned below.
        // Inflation and the four lookups happen only for new rows; a recycled row gets its cached
        // holder back from the view tag.
        RankViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new RankViewHolder();
            view = View.inflate(context, R.layout.score_rank_list_item, null);
            holder.nameTv = (TextView) view.findViewById(R.id.rank_name_tv);
            holder.scoreTv = (TextView) view.findViewById(R.id.rank_score_tv);
            holder.classTv = (TextView) view.findViewById(R.id.rank_class_tv);
            holder.gradeTv = (TextView) view.findViewById(R.id.rank_grade_tv);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (RankViewHolder) view.getTag();
        }
        SchoolScoreBean score = scores.get(position);
        holder.nameTv.setText(score.getCourseName());
        holder.scoreTv.setText(scoreFormat.format(score.getUsualScore()));
        // Appending "" always yields a String, so setText takes the text overload and never treats
        // a number as a resource id.
        holder.classTv.setText(score.getRank() + "");
        holder.gradeTv.setText(score.getLevel() + "");
        return view;
    }
    
    private static class RankViewHolder {
        private TextView nameTv;
        private TextView scoreTv;
        private TextView classTv;
        private TextView gradeTv;
    }
}
