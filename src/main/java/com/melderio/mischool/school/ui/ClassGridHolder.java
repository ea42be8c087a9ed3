/*
 * Binds one class to a grid tile showing its name, student count, head teacher and cover image. A
 * badge shows the number of unread leave requests for that class, which is read from the local
 * greenDAO database on every bind. Clicks on the two icons go to the listener the adapter passed
 * in, with the item's position and an action code.
 */
package com.melderio.mischool.school.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.greendao.gen.ClassLeaveBeanDao;
import com.melderio.mischool.util.ImageUploader;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.squareup.picasso.Picasso;

public class ClassGridHolder extends BaseViewHolder {

    private TextView className, classNumber, ownName;
    private ImageView classIcon, infoIcon, editIcon;
    private ClassAdapter.OnClassActionListener listener;
    private TextView msgCount;

    /**
     * Taken from the shared DatabaseManager session when the holder is built, and reused for each
     * badge query.
     */
    private ClassLeaveBeanDao leaveDao = DatabaseManager.getInstance().getDaoSession().getClassLeaveBeanDao();

    public ClassGridHolder(ViewGroup parent, int viewType, final ClassAdapter.OnClassActionListener listener) {
        super(parent, R.layout.item_class_grid);
        classIcon = (ImageView) itemView.findViewById(R.id.class_icon);
        className = (TextView) itemView.findViewById(R.id.class_name);
        classNumber = (TextView) itemView.findViewById(R.id.class_number);
        ownName = (TextView) itemView.findViewById(R.id.own_name);
        infoIcon = (ImageView) itemView.findViewById(R.id.info_icon);
        editIcon = (ImageView) itemView.findViewById(R.id.edit_icon);
        msgCount = (TextView) itemView.findViewById(R.id.msg_count);
        this.listener = listener;
    }

    @Override
    public void setData(Object data) {
        bindClass((ClassBean) data);
    }

    public void bindClass(final ClassBean bean) {
        String name = bean.getClassName();
        // The count is joined into a fixed label, so a count of 32 gives 学生:32人.
        String number = "学生:" + bean.getCount() + "人";
        String ownerName = bean.getCreator();
        String icon = bean.getClassIcon();

        int type = bean.getClassType();
        className.setText(name);
        classNumber.setText(number);
        ownName.setText("班主任:" + ownerName);
        // A null or empty icon path falls back to the bundled class background. Otherwise the
        // stored path is turned into a full URL and scaled to fit the view.
        if (icon != null && !icon.equals("")) {
            Picasso.with(getContext()).load(ImageUploader.getFullUrl(icon)).fit().into(classIcon);
        } else {
            Picasso.with(getContext()).load(R.mipmap.ic_class_bg).into(classIcon);
        }

        //处理班请求信息
        int noReadCount = (int) leaveDao.queryBuilder().where(
                ClassLeaveBeanDao.Properties.Status.eq(0),
                ClassLeaveBeanDao.Properties.Cid.eq(bean.getClassId()),
                ClassLeaveBeanDao.Properties.Name.notEq("")).count();
        // The query counts rows with status 0, this class's id and a non-empty name. A count of
        // zero hides the badge, so a recycled tile doesn't keep an old number.
        if (noReadCount == 0) {
            msgCount.setVisibility(View.GONE);
        } else {
            msgCount.setVisibility(View.VISIBLE);
            msgCount.setText(String.valueOf(noReadCount));
        }

        // The info icon reports action 0 and the edit icon reports action 1. The first argument
        // comes from getDataPosition() when the click happens, not when the cell is bound.
        infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemAction(getDataPosition(), 0);
            }
        });
        editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemAction(getDataPosition(), 1);
            }
        });
    }
}
