/*
 * Fills a schedule grid from one mixed list: ClassTimeBean entries become period index cells (view
 * type 0) and ClassCurriculumBean2 entries become course cells (view type 1). getItemViewType,
 * onCreateViewHolder and onBindViewHolder all make the same type check, so each item must be one
 * of these two classes. An index cell's label is a part of day taken from the start time plus a
 * row number worked out from position and columnCount, so columnCount has to be set to a non-zero
 * value before any index cell is bound. Taps on either cell go to OnCourseClickListener with the
 * adapter position and cell type.
 */
package com.melderio.mischool.school.ui;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.bean.ClassCurriculumBean2;
import com.melderio.mischool.bean.ClassTimeBean;

import java.util.List;

public class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Object> items;
    /**
     * setUnderline does not notify the adapter, so a new value shows only when cells are next
     * bound.
     */
    private boolean underline;

    /**
     * Divisor for the row number; it starts at 0, and integer division by 0 throws
     * ArithmeticException.
     */
    private int columnCount;

    public ScheduleAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }


    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        // Every cell is rebound because each index label depends on the column count.
        notifyDataSetChanged();
    }

    private OnCourseClickListener courseClickListener;

    public void setCourseClickListener(OnCourseClickListener courseClickListener) {
        this.courseClickListener = courseClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type other than 0 or 1 returns null.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0) {
            View scheduleIndexView = LayoutInflater.from(context).inflate(R.layout.item_schedule_index, parent, false);
            viewHolder = new ScheduleIndexViewHolder(scheduleIndexView);
        } else if (viewType == 1) {
            View scheduleCourseView = LayoutInflater.from(context).inflate(R.layout.item_schedule_course, parent, false);
            viewHolder = new ScheduleCourseViewHolder(scheduleCourseView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ScheduleIndexViewHolder) {
            ScheduleIndexViewHolder scheduleIndexViewHolder = (ScheduleIndexViewHolder) holder;
            ClassTimeBean timeBean = (ClassTimeBean) items.get(position);
            scheduleIndexViewHolder.numberText.setText(String.valueOf(timeBean.getTimeIndex()));
            // The number is set but hidden; only the part-of-day label is visible.
            scheduleIndexViewHolder.numberText.setVisibility(View.GONE);
            String amOrPm = "上午";
            // This is a string comparison, so it only orders times correctly as zero-padded
            // "HH:mm:ss", e.g. "14:30:00" is above "12:00:00" and below "18:00:00", which gives
            // 下午, while "12:00:00" itself still gives 上午.
            if (timeBean.getStartTime().compareTo("12:00:00") <= 0) {
                amOrPm = "上午";
            } else if (timeBean.getStartTime().compareTo("18:00:00") >= 0) {
                amOrPm = "晚上";
            } else {
                amOrPm = "下午";
            }
            // With columnCount 7, position 15 gives 15 / 7 + 1 = 3, shown as "下午3" for an
            // afternoon start.
            scheduleIndexViewHolder.timeStartText.setText(amOrPm+(position / columnCount+1));
            scheduleIndexViewHolder.timeEndText.setVisibility(View.GONE);
            // The first five characters give hours and minutes, e.g. "08:00:00" becomes "08:00"; a
            // start time shorter than five characters throws.
            scheduleIndexViewHolder.timeEndText.setText(timeBean.getStartTime().substring(0, 5));

            if (underline) {
                // Edit mode underlines the tappable cells (ScheduleActivity.modifySchedule). Only the
                // underline flag is added, so anti-aliasing and the other paint flags are kept. Both
                // branches are needed because holders are recycled.
                scheduleIndexViewHolder.timeStartText.setPaintFlags(scheduleIndexViewHolder.timeStartText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                scheduleIndexViewHolder.timeEndText.setPaintFlags(scheduleIndexViewHolder.timeEndText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            } else {
                // Only the underline flag is cleared.
                scheduleIndexViewHolder.timeStartText.setPaintFlags(scheduleIndexViewHolder.timeStartText.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                scheduleIndexViewHolder.timeEndText.setPaintFlags(scheduleIndexViewHolder.timeEndText.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            }
        } else if (holder instanceof ScheduleCourseViewHolder) {
            ScheduleCourseViewHolder scheduleCourseViewHolder = (ScheduleCourseViewHolder) holder;
            ClassCurriculumBean2 curriculum = (ClassCurriculumBean2) items.get(position);
            scheduleCourseViewHolder.courseName.setText(curriculum.getCourseName());
            // Same toggle as for index cells, with a branch for each state because course holders
            // are recycled too.
            if (underline) {
                scheduleCourseViewHolder.courseName.setPaintFlags(scheduleCourseViewHolder.courseName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            } else {
                scheduleCourseViewHolder.courseName.setPaintFlags(scheduleCourseViewHolder.courseName.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof ClassTimeBean) {
            return 0;
        } else if (items.get(position) instanceof ClassCurriculumBean2) {
            return 1;
        }

        // RecyclerView's default type is 0, so an item of any other class would be bound as
        // ClassTimeBean and fail the cast.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inner rather than static so the click handler can read the adapter's current
     * courseClickListener.
     */
    public class ScheduleIndexViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView numberText;
        private TextView timeStartText;
        private TextView timeEndText;

        public ScheduleIndexViewHolder(View itemView) {
            super(itemView);
            numberText = (TextView) itemView.findViewById(R.id.number_text);
            timeStartText = (TextView) itemView.findViewById(R.id.time_start);
            timeEndText = (TextView) itemView.findViewById(R.id.time_end);

            timeStartText.setOnClickListener(this);
            timeEndText.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (courseClickListener != null) {
                switch (view.getId()) {
                    case R.id.time_start:
                    case R.id.time_end:
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an update
                        // is pending, and it is passed on unchanged.
                        courseClickListener.onCourseClick(getAdapterPosition(), 0);
                        break;
                }
            }
        }
    }

    public class ScheduleCourseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView courseName;

        public ScheduleCourseViewHolder(View itemView) {
            super(itemView);
            courseName = (TextView) itemView.findViewById(R.id.course_name);
            courseName.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (courseClickListener != null) {
                if (view.getId() == R.id.course_name) {
                    courseClickListener.onCourseClick(getAdapterPosition(), 1);
                }
            }
        }
    }

    /**
     * cellType is 0 for a period index cell and 1 for a course cell.
     */
    public interface OnCourseClickListener {
        public void onCourseClick(int position, int cellType);

    }
}
