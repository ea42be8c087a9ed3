/*
 * Shows a list of ClassAttendanceBean as rows, each with a name, a triangle indicator and a short
 * status label picked from the bean's integer status. getView reuses recycled row views through an
 * AttendanceViewHolder stored as the view's tag, so the three view lookups run only when a row is
 * first inflated. getItem, getAttendance and getCount all read the list passed to the constructor,
 * which the adapter keeps by reference.
 */
package com.melderio.mischool.school.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.bean.ClassAttendanceBean;

import java.util.List;

public class AttendanceAdapter extends BaseAdapter {
    /**
     * Used only to get a LayoutInflater when a new row has to be inflated.
     */
    private Context context;
    private List<ClassAttendanceBean> items;

    public AttendanceAdapter(Context context, List<ClassAttendanceBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public ClassAttendanceBean getAttendance(int i) {
        return this.items.get(i);
    }

    @Override
    public Object getItem(int i) {
        return getAttendance(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        AttendanceViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with no parent, so the item layout's own root layout parameters are not
            // resolved against the list.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_attendance_view, null);
            viewHolder = new AttendanceViewHolder();
            viewHolder.indicator = convertView.findViewById(R.id.attendance_view);
            viewHolder.stateText = (TextView) convertView.findViewById(R.id.attendance_view_state);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.item_attendance_name);
            // The holder rides on the view as its tag, which the else branch reads back when a
            // recycled view is passed in.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AttendanceViewHolder) convertView.getTag();
        }

        viewHolder.nameText.setText(items.get(position).getName());
        // Each case sets both the background and the label because a recycled view still shows the
        // previous row's values; a status other than 0 to 3 matches no case and leaves both as
        // they were.
        switch (items.get(position).getStatus()) {
            case 0:
                viewHolder.indicator.setBackgroundResource(R.drawable.triangle_shape);
                // Status 0 shows the plain triangle and clears the label so no text from an
                // earlier row remains.
                viewHolder.stateText.setText("");
                break;
            case 1:
                viewHolder.indicator.setBackgroundResource(R.drawable.triangle_shape_yellow);
                viewHolder.stateText.setText("未批");
                break;
            case 2:
                viewHolder.indicator.setBackgroundResource(R.drawable.triangle_shape_green);
                viewHolder.stateText.setText("请假");
                break;
            case 3:
                viewHolder.indicator.setBackgroundResource(R.drawable.triangle_shape_red);
                viewHolder.stateText.setText("缺勤");
                break;
        }

        return convertView;
    }

    /**
     * Holds the row's three views so binding does not search the view tree again.
     */
    public static class AttendanceViewHolder {
        View indicator;
        TextView stateText;
        TextView nameText;
    }
}
