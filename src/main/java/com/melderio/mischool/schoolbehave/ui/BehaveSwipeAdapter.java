/*
 * Adapter for saved behaviour records shown in swipeable rows: each row shows a shortened remark
 * and the student name, and a swipe reveals a delete menu. The base adapter inflates rows through
 * generateView, binds them through fillValues and finds the swipe container through
 * getSwipeLayoutResourceId. Delete taps go to OnDeleteListener, and then that row is closed.
 */
package com.melderio.mischool.schoolbehave.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.bean.SchoolBehaveBean;
import com.melderio.mischool.ui.swipe.SwipeLayout;
import com.melderio.mischool.ui.swipe.adapter.BaseSwipeAdapter;
import com.melderio.mischool.util.TimeUtils;

import java.util.List;

public class BehaveSwipeAdapter extends BaseSwipeAdapter {

    private Context context;
    /**
     * Kept by reference, so removals by the owner show up once the adapter is notified.
     */
    private List<SchoolBehaveBean> behaveList;
    private OnDeleteListener deleteListener;

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public BehaveSwipeAdapter(Context context, List<SchoolBehaveBean> list) {
        this.context = context;
        behaveList = list;
    }

    public void closeAllLayouts() {
        // Closes every row the base adapter reports as swiped open.
        for (SwipeLayout layout : getOpenLayouts()) {
            layout.close();
        }
    }

    @Override
    public int getCount() {
        return behaveList.size();
    }

    @Override
    public Object getItem(int position) {
        return behaveList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.behave_layout_item, parent, false);
        return inflate;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        final TextView behave_time_tv = (TextView) convertView.findViewById(R.id.behave_time_tv);
        final TextView behave_subject_tv = (TextView) convertView.findViewById(R.id.behave_subject_tv);
        // setCompoundDrawables draws nothing without bounds, so the arrow's bounds are set first.
        Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_intent);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getIntrinsicHeight());
        behave_subject_tv.setCompoundDrawables(null,null,drawable,null);

        LinearLayout llDelete = (LinearLayout) convertView.findViewById(R.id.swipe_delete_menu);

        SchoolBehaveBean bean = behaveList.get(position);
        // The remark must not be null, since its length is read; remarks longer than 10 characters
        // go through TimeUtils.ellipsize before display.
        String str = bean.getRemark();
        behave_time_tv.setText(str.length() > 10 ? TimeUtils.ellipsize(TimeUtils.ellipsize(str)) : str);

        behave_subject_tv.setText(bean.getStudentName());

        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    // position is captured when the row is bound. The listener is told first, and
                    // the row is then closed.
                    deleteListener.onDelete(position);
                }
                closeItem(position);
            }
        });
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Id of the SwipeLayout inside the row layout that the base adapter manages.
        return R.id.behave_swipe;
    }

}
