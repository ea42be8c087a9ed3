/*
 * Binds one record to an editable row showing the name, a grade label and a comment, and reports
 * taps on the grade or comment to the adapter's listener. The comment is measured against the view
 * width to decide whether to show a marker that the text is cut off.
 */
package com.melderio.mischool.schoolwork.ui;

import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.bean.SchoolWorkBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class SchoolWorkManageViewHolder extends BaseViewHolder<SchoolWorkBean> {

    private TextView nameTv;
    private TextView typeTv;
    private TextView markTv;
    private ImageView triangleIv;
    private SchoolWorkManageAdapter.OnItemActionListener listener;

    @Override
    public void setData(final SchoolWorkBean object) {
        bindWork(object);
    }

    /**
     * The listener is captured once here and used by every bind of this holder.
     */
    public SchoolWorkManageViewHolder(ViewGroup parent,SchoolWorkManageAdapter.OnItemActionListener listener) {
        super(parent, R.layout.behave_manage_item);
        this.listener = listener;
        nameTv = itemView.findViewById(R.id.behave_name_item);
        typeTv = itemView.findViewById(R.id.behave_type_item);
        markTv = itemView.findViewById(R.id.behave_mark_item);
        triangleIv = itemView.findViewById(R.id.behave_triangle_iv);
    }

    public void bindWork(final SchoolWorkBean bean) {
        // Calling the base setData keeps the holder's stored data in step with what is displayed.
        super.setData(bean);
        String name = bean.getTeacherName();
        nameTv.setText(name);


        int status = bean.getStatus();
        String typeStr = "";
        // Unlike the list screen's row, this one shows "无" for every status outside 0 to 3,
        // including the -1 placeholder.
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
            default:
                typeStr = "无";
                break;
        }
        typeTv.setText(typeStr);

        // An empty value is set explicitly so a reused row does not keep the previous record's
        // comment.
        if(!TextUtils.isEmpty(bean.getAttachmentUrl())) {
            markTv.setText(bean.getAttachmentUrl());
        }else {
            markTv.setText("");
        }
        TextPaint textPaint = markTv.getPaint();
        textPaint.setTextSize(markTv.getTextSize());
        // The trimmed text is measured, so trailing spaces alone do not trigger the marker; an
        // unmeasured view counts as 330 pixels wide.
        int measureWidth = (int) textPaint.measureText(markTv.getText().toString().trim());
        int textViewWidth = markTv.getWidth();
        if(textViewWidth == 0) {
            textViewWidth = 330;
        }
        if(measureWidth > textViewWidth) {
            triangleIv.setVisibility(View.VISIBLE);
        }else {
            triangleIv.setVisibility(View.GONE);
        }

        // Listeners are reattached on every bind and read getDataPosition at tap time, so they
        // report the row's current index rather than the index at bind time.
        typeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onItemAction(getDataPosition(),v,1);
                }
            }
        });
        markTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onItemAction(getDataPosition(),v,2);
                }
            }
        });
    }
}
