/*
 * Binds one editable row: the name, a level label from the score, the comment text, and a triangle
 * shown when the comment is wider than its view. Taps on the level text and the comment text go to
 * the adapter's listener with codes 1 and 2.
 */
package com.melderio.mischool.schoolbehave.ui;

import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.bean.SchoolBehaveBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class BehaveManageViewHolder extends BaseViewHolder {
    private TextView nameView;
    private TextView typeView;
    private TextView markView;
    private ImageView triangleView;
    /**
     * Copied at construction; when it is null, taps do nothing.
     */
    private BehaveManageAdapter.OnItemActionListener listener;

    @Override
    public void setData(Object data) {
        // The library calls setData with the row item; bindBehave does the binding and also passes
        // the item to the base setData.
        bindBehave((SchoolBehaveBean) data);
    }

    public BehaveManageViewHolder(ViewGroup viewGroup, BehaveManageAdapter.OnItemActionListener actionListener) {
        super(viewGroup, R.layout.behave_manage_item);
        listener = actionListener;
        nameView = (TextView) itemView.findViewById(R.id.behave_name_item);
        typeView = (TextView) itemView.findViewById(R.id.behave_type_item);
        markView = (TextView) itemView.findViewById(R.id.behave_mark_item);
        triangleView = (ImageView) itemView.findViewById(R.id.behave_triangle_iv);
    }

    public void bindBehave(SchoolBehaveBean bean) {
        super.setData(bean);
        nameView.setText(bean.getTeacherName( ));
        int score = bean.getScore();
        // Scores outside 0 to 3, including the -1 given to blank rows, keep this default label.
        String str = "无";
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
        typeView.setText(str);
        // Null or empty text clears the view, so a recycled row does not keep the previous row's
        // comment.
        if (!TextUtils.isEmpty(bean.getImageUrl())) {
            markView.setText(bean.getImageUrl());
        }else {
            markView.setText("");
        }
        TextPaint p = markView.getPaint();
        p.setTextSize(markView.getTextSize());
        // Width is measured on the trimmed text, so leading or trailing spaces never cause the
        // triangle.
        String mark = markView.getText().toString();
        mark = mark.trim();
        int width = (int)p.measureText(mark);
        int viewWidth = markView.getWidth();
        // Before layout, getWidth returns 0 and 330 pixels is used instead; for example, text
        // measuring 250 pixels on an unmeasured row keeps the triangle hidden.
        if (width > (viewWidth == 0 ? 330 : viewWidth)){
            triangleView.setVisibility(View.VISIBLE);
        }else {
            triangleView.setVisibility(View.GONE);
        }
        // action 1: pick the behaviour level
        typeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getDataPosition is read at tap time, so the reported position stays correct
                    // after rows shift.
                    listener.onItemAction(getDataPosition(), v, 1);
                }
            }
        });

        // action 2: write a comment
        markView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemAction(getDataPosition(), v, 2);
                }
            }
        });

    }
}
