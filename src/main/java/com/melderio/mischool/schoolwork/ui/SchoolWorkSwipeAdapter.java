/*
 * Supplies swipeable rows that each show one homework entry's date and title, with a delete menu
 * revealed by swiping. The caller's list is read directly. A delete tap is reported through
 * OnDeleteListener by position, and removing the entry is left to the listener. closeAllItems
 * collapses every row that is currently swiped open.
 */
package com.melderio.mischool.schoolwork.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.bean.SchoolWorkBean;
import com.melderio.mischool.ui.swipe.SwipeLayout;
import com.melderio.mischool.ui.swipe.adapter.BaseSwipeAdapter;
import com.melderio.mischool.util.TimeUtils;

import java.util.List;

public class SchoolWorkSwipeAdapter extends BaseSwipeAdapter {

    private Context mContext;
    private List<SchoolWorkBean> workList;
    /**
     * Optional; when null, a delete tap only closes the row.
     */
    private OnDeleteListener deleteListener;
    public void setDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    public SchoolWorkSwipeAdapter(Context context,List<SchoolWorkBean> workList) {
        this.mContext = context;
        this.workList = workList;
    }

    /**
     * 关闭所有行
     */
    public void closeAllItems() {
        // Iterates over the open layouts tracked by the base adapter.
        for (SwipeLayout l : getOpenLayouts()) {
            l.close();
        }
    }

    @Override
    public int getCount() {
        return workList.size();
    }

    @Override
    public Object getItem(int i) {
        return workList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        // Identifies the swipe container inside each row so the base adapter can track its open
        // state.
        return R.id.behave_swipe;
    }

    @Override
    public View generateView(int i, ViewGroup viewGroup) {
        return LayoutInflater.from(mContext).inflate(R.layout.behave_layout_item, viewGroup, false);
    }

    @Override
    public void fillValues(final int position, View view) {
        TextView timeTv = view.findViewById(R.id.behave_time_tv);
        TextView subjectTv = view.findViewById(R.id.behave_subject_tv);
        Drawable rightDrawable = mContext.getResources().getDrawable(R.mipmap.ic_intent);
        // setCompoundDrawables draws only within the drawable's bounds, so they are set from its
        // size first; without them the arrow would not appear.
        rightDrawable.setBounds(0,0,rightDrawable.getMinimumWidth(),rightDrawable.getIntrinsicHeight());
        subjectTv.setCompoundDrawables(null,null,rightDrawable,null);
        LinearLayout deleteTv = view.findViewById(R.id.swipe_delete_menu);

        SchoolWorkBean bean = workList.get(position);
        String content = bean.getContent();
        // Content longer than 10 characters is parsed as a time and reformatted; content of 10
        // characters or fewer is shown as stored.
        timeTv.setText(content.length()>10? TimeUtils.formatDate(TimeUtils.parseTime(content)):content);
        subjectTv.setText(bean.getTitle());

        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(deleteListener != null) {
                    // The position captured when the row was filled is passed on, and the row is
                    // then closed whether or not a listener is set.
                    deleteListener.onDelete(position);
                }
                closeItem(position);
            }
        });
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }

}
