/*
 * Binds one request to join or leave a class: the request wording, the applicant's name labelled
 * by role, the phone number, the avatar, and either accept and refuse buttons or a result label. A
 * button click reports the choice to OnJoinActionListener and at once swaps the buttons for the
 * result text, so the row shows the choice before any reload.
 */
package com.melderio.mischool.school.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.bean.ClassJoinBean;
import com.melderio.mischool.ui.chatui.widget.CircleImageView;
import com.melderio.mischool.util.ImageUploader;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.squareup.picasso.Picasso;

public class JoinRequestHolder extends BaseViewHolder {

    /**
     * Used only to format the parent and teacher name templates from string resources.
     */
    private Context context;
    private CircleImageView icon;
    private TextView className;
    private TextView phoneNumber;
    private TextView refuseButton;
    private TextView agreeButton;
    private TextView resultText;
    private TextView joinName;
    private ClassJoinAdapter.OnJoinActionListener listener;


    public JoinRequestHolder(ViewGroup parent, int mode, Context context, ClassJoinAdapter.OnJoinActionListener listener) {
        super(parent, R.layout.item_class_join);
        icon = (CircleImageView) itemView.findViewById(R.id.item_icon);
        className = (TextView) itemView.findViewById(R.id.class_name);
        joinName = (TextView) itemView.findViewById(R.id.join_name);
        phoneNumber = (TextView) itemView.findViewById(R.id.phone_number);
        refuseButton = (TextView) itemView.findViewById(R.id.join_refuse);
        agreeButton = (TextView) itemView.findViewById(R.id.join_agree);
        resultText = (TextView) itemView.findViewById(R.id.confirm_result);
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void setData(Object data) {
        bindJoin((ClassJoinBean) data);
    }

    public void bindJoin(final ClassJoinBean join){
        String cName = join.getClassName();
        // op 0 selects the join wording and op 1 the leave wording. When the class name is empty,
        // the wording appears without it.
        if(!TextUtils.isEmpty(cName)) {
            if(join.getOp() == 0) className.setText("申请加入班级:"+cName);
            else if(join.getOp() == 1) className.setText("申请退出班级:"+cName);
        }else {
            if(join.getOp() == 0) className.setText("申请加入班级:");
            else if(join.getOp() == 1) className.setText("申请退出班级:");
        }

        String name = join.getName();
        String info = join.getRelation();
        int type = join.getType();

        // Type 1 formats name and relation with the parent template and adds the [家长] prefix, but
        // only when both are non-empty. Types 2 and 5 put [学生] before the raw name. Type 3 formats
        // relation and then name with the teacher template. Any other type shows no name.
        if (type == 1) {
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(info))
                name = "[家长]"+context.getString(R.string.parent_info, name, info);
        } else if (type == 2 || type == 5) {
            name = "[学生]"+name;
        }  else if (type == 3) {
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(info))
                name = context.getString(R.string.teacher_info, info, name);
        } else {
            name = "";
        }
        if (!TextUtils.isEmpty(name)) joinName.setText(name);
        else joinName.setText("");

        String phone = join.getPhoneNumber();
        if (!TextUtils.isEmpty(phone)) phoneNumber.setText(phone);
        else phoneNumber.setText("");

        String url = join.getHead();
        // With no avatar path, the pending load is cancelled and the image cleared, so a recycled
        // row neither keeps nor later receives the previous applicant's avatar.
        if(url != null && !url.equals("")){
            Picasso.with(getContext()).load(ImageUploader.getFullUrl(url)).into(icon);
        } else {
            Picasso.with(getContext()).cancelRequest(icon);
            icon.setImageDrawable(null);
        }

        int agree = join.getAgree();
        // agree 2 means undecided and shows both buttons. 0 and 1 are the stored accepted and
        // refused results, the same codes the buttons send to the listener.
        if(agree == 2) {
            agreeButton.setVisibility(View.VISIBLE);
            agreeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onJoinAction(getDataPosition(), 0);
                    // Only the views change here; a later bind shows whatever agree value the bean
                    // holds at that time.
                    agreeButton.setVisibility(View.GONE);
                    refuseButton.setVisibility(View.GONE);
                    resultText.setVisibility(View.VISIBLE);
                    resultText.setText("已同意");
                }
            });
            refuseButton.setVisibility(View.VISIBLE);
            refuseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onJoinAction(getDataPosition(), 1);
                    agreeButton.setVisibility(View.GONE);
                    refuseButton.setVisibility(View.GONE);
                    resultText.setVisibility(View.VISIBLE);
                    resultText.setText("已拒绝");
                }
            });
            // Hidden last, so a recycled row that showed a result now shows only the buttons.
            resultText.setVisibility(View.GONE);

        } else if(agree == 0) {
            agreeButton.setVisibility(View.GONE);
            refuseButton.setVisibility(View.GONE);
            resultText.setVisibility(View.VISIBLE);
            resultText.setText("已同意");
        } else if(agree == 1){
            agreeButton.setVisibility(View.GONE);
            refuseButton.setVisibility(View.GONE);
            resultText.setVisibility(View.VISIBLE);
            resultText.setText("已拒绝");
        }
    }
}
