/*
 * Binds one class to a list row showing its icon, name and member count, plus one action icon
 * chosen by class type. The row forwards clicks to the OnClassActionListener from ClassAdapter,
 * with the item's position taken at click time.
 */
package com.melderio.mischool.school.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.ui.chatui.widget.CircleImageView;
import com.melderio.mischool.util.ImageUploader;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.squareup.picasso.Picasso;

public class ClassViewHolder extends BaseViewHolder {

    private CircleImageView classIcon;
    private TextView className;
    private TextView memberCount;
    private ImageView codeIcon;
    private ImageView infoIcon;
    private ClassAdapter.OnClassActionListener listener;

    public ClassViewHolder(ViewGroup parent, int viewType, final ClassAdapter.OnClassActionListener listener) {
        super(parent, R.layout.item_class_view);
        classIcon = (CircleImageView) itemView.findViewById(R.id.class_icon);
        className = (TextView) itemView.findViewById(R.id.class_name);
        memberCount = (TextView) itemView.findViewById(R.id.class_number);
        codeIcon = (ImageView) itemView.findViewById(R.id.code_icon);
        infoIcon = (ImageView) itemView.findViewById(R.id.info_icon);
        this.listener = listener;
    }

    @Override
    public void setData(Object data) {
        bindClass((ClassBean) data);
    }

    public void bindClass(final ClassBean bean) {
        String name = bean.getClassName();
        // For example, a count of 45 gives 45人.
        String memberNum = bean.getCount() + "人";
        String icon = bean.getClassIcon();

        int classType = bean.getClassType();
        className.setText(name);
        memberCount.setText(memberNum);
        // The default group icon is the placeholder, so while a remote icon loads the row shows it
        // instead of an image left from an earlier bind.
        if (icon != null && !icon.equals("")) {
            Picasso.with(getContext()).load(ImageUploader.getFullUrl(icon)).placeholder(R.drawable.group_icon_default).fit().into(classIcon);
        } else {
            Picasso.with(getContext()).load(R.drawable.group_icon_default).placeholder(R.drawable.group_icon_default).fit().into(classIcon);
        }
        // Type 1 shows the code icon, which reports action 0, and any other type shows the info
        // icon, which reports action 1. The grid tile uses 0 for its info icon, so a listener must
        // know which mode created the adapter.
        if (classType == 1) {
            codeIcon.setVisibility(View.VISIBLE);
            infoIcon.setVisibility(View.GONE);
            // Only the visible icon gets a new click handler; the hidden one keeps whatever
            // handler an earlier bind set.
            codeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemAction(getDataPosition(), 0);
                }
            });
        } else {
            codeIcon.setVisibility(View.GONE);
            infoIcon.setVisibility(View.VISIBLE);
            infoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemAction(getDataPosition(), 1);
                }
            });
        }
    }
}
