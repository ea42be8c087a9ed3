/*
 * Binds one homework-submission row: the name, avatar, rating text and submit time. The avatar
 * comes from the member list handed over by HomeworkSubmitAdapter, found by matching the
 * submission's detailId against each member's rid. It is loaded through Picasso from the full URL
 * that ImageUploader builds from the stored key.
 */
package com.melderio.mischool.school.ui;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.bean.ClassMemberBean;
import com.melderio.mischool.bean.HomeworkSubmitBean;
import com.melderio.mischool.ui.chatui.widget.CircleImageView;
import com.melderio.mischool.util.ImageUploader;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SubmitViewHolder extends BaseViewHolder<HomeworkSubmitBean> {

    private CircleImageView avatar = (CircleImageView) itemView.findViewById(R.id.member_icon);
    private TextView info = (TextView) itemView.findViewById(R.id.member_info);
    private TextView score = (TextView) itemView.findViewById(R.id.homework_score);
    private TextView date = (TextView) itemView.findViewById(R.id.homework_date);

    private List<ClassMemberBean> members;

    private HomeworkSubmitAdapter.SubmitListener listener;

    public SubmitViewHolder(ViewGroup parent, int viewType, HomeworkSubmitAdapter.SubmitListener listener, List<ClassMemberBean> members) {
        super(parent, R.layout.item_homework_subject);

        this.members = members;
        this.listener = listener;
    }

    /**
     * A linear search that returns the attach key of the first member whose rid matches. A null or
     * empty list, or no match, gives null, which bindSubmit treats as having no avatar.
     */
    private String findMemberAvatar(long detailId) {
        if (members != null && members.size() > 0) {
            for (ClassMemberBean member : members) {
                if (member.getRid() == detailId) {
                    return member.getAttach();
                }
            }
        }
        return null;
    }

    @Override
    public void setData(HomeworkSubmitBean object) {
        bindSubmit(object);
    }

    public void bindSubmit(HomeworkSubmitBean bean) {
        String infoText = bean.getName();
        if (!TextUtils.isEmpty(infoText)) {
            info.setText(infoText);
        } else {
            info.setText("");
        }

        String avatarKey = findMemberAvatar(bean.getDetailId());
        // Without a key, any load still aimed at this recycled view is cancelled and the image
        // cleared, so the previous member's avatar does not remain.
        if (!TextUtils.isEmpty(avatarKey)) {
            // fit() waits for the view's measured size and scales the image to it.
            Picasso.with(getContext()).load(ImageUploader.getFullUrl(avatarKey)).fit().into(avatar);
        } else {
            Picasso.with(getContext()).cancelRequest(avatar);
            avatar.setImageDrawable(null);
        }

        // Result 0 shows the not-rated text, and 1 to 3 show grades from lowest to highest.
        int result = bean.getResult();
        if (result == 0) {
            score.setText("未评价");
        } else if (result == 1) {
            score.setText("差");
        } else if (result == 2) {
            score.setText("良");
        } else if (result == 3) {
            score.setText("优");
        }

        // A null or empty submit time becomes empty text so that a recycled row does not keep the
        // last time.
        String dateText = bean.getSubTime();
        if (!TextUtils.isEmpty(dateText)) {
            date.setText(dateText);
        } else {
            date.setText("");
        }
    }

}
