/*
 * Read-only ListView adapter over a list of SchoolBehaveBean records. Each row shows the name, a
 * level label taken from the score, the comment text and an icon chosen by the bean's type. Rows
 * are recycled through a ViewHolder kept in the view's tag. When the comment text measures wider
 * than its TextView, a triangle marker appears, and tapping the text opens a TrianglePopup that
 * holds the full text.
 */
package com.melderio.mischool.schoolbehave.ui;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.bean.SchoolBehaveBean;
import com.melderio.mischool.ui.view.TrianglePopup;

import java.util.List;

public class BehaveListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is kept by reference, so getCount and getView read the caller's current contents;
     * the caller's changes show after notifyDataSetChanged.
     */
    private List<SchoolBehaveBean> behaveList;

    public BehaveListAdapter(Context context, List<SchoolBehaveBean> behaveList) {
        this.context = context;
        this.behaveList = behaveList;
    }

    @Override
    public int getCount() {
        return behaveList.size();
    }

    @Override
    public Object getItem(int i) {
        return behaveList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A fresh row is inflated and its child views looked up once; a recycled row reuses the
        // holder saved in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.behave_list_item, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.behave_name_item);
            viewHolder.typeView = (TextView) convertView.findViewById(R.id.behave_type_item);
            viewHolder.markView = (TextView) convertView.findViewById(R.id.behave_mark_item);
            viewHolder.triangleView = (ImageView) convertView.findViewById(R.id.behave_triangle_iv);
            viewHolder.alreadyView = (ImageView) convertView.findViewById(R.id.behave_alread_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final SchoolBehaveBean bean = behaveList.get(position);
        viewHolder.nameView.setText(bean.getTeacherName());
        int score = bean.getScore();
        String str = "";
        // Scores 0 to 3 map to the four level labels; any other score, such as -1, leaves the
        // label empty.
        switch (score) {
            case 0:
                str = "优秀";
                break;

            case 1:
                str = "良好";
                break;

            case 2:
                str = "一般";
                break;

            case 3:
                str = "较差";
                break;
            default:
                break;
        }
        viewHolder.typeView.setText(str);
        String mark = bean.getImageUrl();
        // A null comment becomes an empty string, so setText and measureText always get a value.
        if (TextUtils.isEmpty(mark)) {
            mark = "";
        }
        viewHolder.markView.setText(mark);
        TextPaint p = viewHolder.markView.getPaint();
        p.setTextSize(viewHolder.markView.getTextSize());
        int width = (int)p.measureText(mark);
        // getWidth is 0 until the row has been laid out, and the comparison then uses 330 pixels;
        // for example, text measuring 400 pixels on an unmeasured row shows the triangle.
        int viewWidth = viewHolder.markView.getWidth();
        if (width > (viewWidth == 0 ? 330 : viewWidth)){
            viewHolder.triangleView.setVisibility(View.VISIBLE);
            viewHolder.markView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TrianglePopup popup = new TrianglePopup(context);
                    // The popup reads the bean again at click time, so it shows the comment as it
                    // is then.
                    popup.setText(bean.getImageUrl());
                    popup.showAsDropDown(view);
                }
            });
        }else {
            viewHolder.triangleView.setVisibility(View.GONE);
            // A no-op listener replaces any popup listener left on a recycled row, so a short
            // comment opens nothing.
            viewHolder.markView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
        // Type 0 selects the gray icon, and every other type selects the other icon.
        viewHolder.alreadyView.setImageResource(bean.getType() == 0 ? R.mipmap.ic_dev_gray : R.mipmap.ic_dev_select);
        return convertView;
    }

    private static class ViewHolder {
        private TextView nameView;
        private TextView typeView;
        private TextView markView;
        private ImageView triangleView, alreadyView;
    }

}
