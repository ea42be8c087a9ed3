/*
 * Renders each stored homework record as a row with a name, a grade label, a comment line and a
 * "done" icon, recycling row views through a view holder. The comment text is measured against the
 * row width. When it would not fit, a marker is shown and tapping the text opens a popup with the
 * full text. The adapter reads the caller's list directly, so changes appear after
 * notifyDataSetChanged.
 */
package com.melderio.mischool.schoolwork.ui;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.bean.SchoolWorkBean;
import com.melderio.mischool.ui.view.TrianglePopup;

import java.util.List;

public class SchoolWorkListAdapter extends BaseAdapter {
    private List<SchoolWorkBean> workList;
    private Context mContext;

    public SchoolWorkListAdapter(Context context,List<SchoolWorkBean> workList) {
        this.mContext = context;
        this.workList = workList;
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
        // Row ids are just positions, so they change whenever the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        View view;
        // A new row is inflated only when there is no recycled view; the holder is stored as the
        // tag so later reuse skips the findViewById lookups.
        if(convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext,R.layout.behave_list_item,null);
            holder.nameTv = view.findViewById(R.id.behave_name_item);
            holder.typeTv = view.findViewById(R.id.behave_type_item);
            holder.markTv = view.findViewById(R.id.behave_mark_item);
            holder.triangleIv = view.findViewById(R.id.behave_triangle_iv);
            holder.alreadyIv = view.findViewById(R.id.behave_alread_iv);
            view.setTag(holder);
        }else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        final SchoolWorkBean bean = workList.get(position);
        holder.nameTv.setText(bean.getTeacherName());
        String typeStr = "";
        int status = bean.getStatus();
        // Status 0 to 3 maps to the four grade labels; any other value leaves the label empty.
        switch (status) {
            case 0:
                typeStr = "优秀";
                break;
            case 1:
                typeStr = "良好";
                break;
            case 2:
                typeStr = "一般";
                break;
            case 3:
                typeStr = "较差";
                break;

        }
        holder.typeTv.setText(typeStr);

        String content = "";
        if(!TextUtils.isEmpty(bean.getAttachmentUrl())) {
            content = bean.getAttachmentUrl();
        }
        holder.markTv.setText(content);
        TextPaint textPaint = holder.markTv.getPaint();
        // The paint gets the view's current text size so the measured width matches what will be
        // drawn.
        textPaint.setTextSize(holder.markTv.getTextSize());//设置TextView内字体的大小
        int measureWidth = (int) textPaint.measureText(content);
        int textViewWidth = holder.markTv.getWidth();
        // Before layout the width is 0, so 330 pixels is used instead; for example, text measuring
        // 400 against that 330 shows the marker.
        if(textViewWidth == 0) {//未测量时使用默认宽度
            textViewWidth = 330;
        }
        if(measureWidth > textViewWidth) {
            holder.triangleIv.setVisibility(View.VISIBLE);
            holder.markTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrianglePopup trianglePopup = new TrianglePopup(mContext);
                    trianglePopup.setText(bean.getAttachmentUrl());
                    trianglePopup.showAsDropDown(v);
                }
            });
        }else {
            holder.triangleIv.setVisibility(View.GONE);
            // A listener is set in both branches because rows are reused; this empty one replaces
            // a popup listener left by an earlier long comment.
            holder.markTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }


        // A score of 0 shows the gray icon, and any other score shows the selected one.
        holder.alreadyIv.setImageResource(bean.getScore() == 0?R.mipmap.ic_dev_gray:R.mipmap.ic_dev_select);

        return view;
    }

    private static class ViewHolder {
        private TextView nameTv;
        private TextView typeTv;
        private TextView markTv;
        private ImageView triangleIv;
        private ImageView alreadyIv;
    }
}
