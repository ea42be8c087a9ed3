/*
 * Shows exams as swipeable rows, each with a date, subject, exam type, total score and a delete
 * menu revealed by swiping. The base swipe adapter calls generateView to inflate a row and
 * fillValues to bind it, and it locates the swipe layout through getSwipeLayoutResourceId. A tap
 * on the delete menu reports the row position to an optional listener. The exam list is held by
 * reference, not copied.
 */
package com.melderio.mischool.score.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.bean.SchoolExamBean;
import com.melderio.mischool.ui.swipe.SwipeLayout;
import com.melderio.mischool.ui.swipe.adapter.BaseSwipeAdapter;
import com.melderio.mischool.util.TimeUtils;

import java.util.List;

public class ScoreListAdapter extends BaseSwipeAdapter {
	private Context context;
	private List<SchoolExamBean> exams;
	
	public interface OnDeleteListener {
		void onDelete(int position);
	}
	
	private OnDeleteListener onDeleteListener;
	
	public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
		this.onDeleteListener = onDeleteListener;
	}
	
	public ScoreListAdapter(Context context, List<SchoolExamBean> exams) {
		this.context = context;
		this.exams = exams;
	}
	
	/**
	 * 关闭所有的item
	 */
	public void closeAllItems() {
		for (SwipeLayout layout : getOpenLayouts()) {
			layout.close();
		}
	}
	
	@Override
	public int getCount() {
		return exams.size();
	}
	
	@Override
	public Object getItem(int position) {
		return exams.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View generateView(int position, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.score_list_item, parent, false);
	}
	
	@Override
	public void fillValues(final int position, View convertView) {
		final TextView scoreTime = (TextView) convertView.findViewById(R.id.score_time_tv);
		final TextView score_subject = (TextView) convertView.findViewById(R.id.score_subject_tv);
		final TextView score_type = (TextView) convertView.findViewById(R.id.score_type_tv);
		final TextView score_total = (TextView) convertView.findViewById(R.id.score_total_tv);
		// setCompoundDrawables draws the icon only within bounds already set, so bounds are set
		// first: the minimum width and the intrinsic height.
		Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_intent);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
		score_total.setCompoundDrawables(null, null, drawable, null);
		LinearLayout deleteMenu = (LinearLayout) convertView.findViewById(R.id.swipe_delete_menu);
		final SchoolExamBean schoolExam = exams.get(position);
		String examTime = schoolExam.getDate();
		// Dates longer than 10 characters are parsed and reformatted through TimeUtils; any date
		// of 10 characters or fewer is shown as stored.
		if (examTime.length() > 10) {
			examTime = TimeUtils.formatTime(TimeUtils.parseTime(examTime));
		}
		scoreTime.setText(examTime);
		score_subject.setText(schoolExam.getSubject());
		// Type 0, 1 and 2 map to the three labels. Any other value clears the label.
		switch (schoolExam.getType()) {
			case 0:
				score_type.setText("测验");
				break;
			case 1:
				score_type.setText("期中");
				break;
			case 2:
				score_type.setText("期末");
				break;
			default:
				score_type.setText("");
				break;
		}
		// %d requires an integral value, so the total is always shown as a whole number.
		score_total.setText(String.format("%d", schoolExam.getTotalScore()));
		// A new listener is set on every bind, so a recycled row always reports the position it
		// was last bound to. The listener is notified first, and then the row is closed through
		// the base adapter.
		deleteMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onDeleteListener != null) {
					onDeleteListener.onDelete(position);
				}
				closeItem(position);
			}
		});
	}
	
	@Override
	public int getSwipeLayoutResourceId(int position) {
		//SwipeLayout id
		return R.id.score_swipe;
	}
	
}
