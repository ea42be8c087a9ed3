/*
 * Shows a class roster as one RecyclerView list that mixes section titles and member rows, both
 * kept in a single caller-owned list of objects. getItemViewType maps String items to section rows
 * and ClassMemberBean items to member rows. onCreateViewHolder inflates the matching layout and
 * onBindViewHolder fills it. Member rows forward clicks to OnMemberActionListener, and an edit
 * flag decides whether each row shows its operate icon.
 */
package com.melderio.mischool.school.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.bean.ClassMemberBean;
import com.melderio.mischool.util.ImageUploader;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Positions in this list, section titles included, are the positions the listener receives.
     */
    private List<Object> items;
    private boolean showOperate;

    public MemberAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    private OnMemberActionListener listener;

    public void setListener(OnMemberActionListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the flag; rows already on screen change once the caller notifies the adapter and
     * they are rebound.
     */
    public void setShowOperate(boolean showOperate) {
        this.showOperate = showOperate;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type values come from getItemViewType: 0 for a String title and 1 for a member.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_section_view, parent, false);
            return new SectionHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_member_view, parent, false);
            return new MemberHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MemberHolder) {
            MemberHolder memberHolder = (MemberHolder) holder;
            // A MemberHolder exists only for view type 1, which getItemViewType returns only for
            // ClassMemberBean items.
            ClassMemberBean bean = (ClassMemberBean) items.get(position);

            String icon = bean.getAttach();
            String iconUrl = ImageUploader.getFullUrl(icon);
            // The default head is both the placeholder and the error image, so a missing or failed
            // avatar falls back to it.
            Picasso.with(context).load(iconUrl).placeholder(R.mipmap.chat_default_head).error(R.mipmap.chat_default_head).into(memberHolder.memberIcon);

            // course is the base text, and folder feeds the role templates below.
            String memberInfo = bean.getCourse();
            String info = bean.getFolder();
            int type = bean.getType();

            // Type 1 formats course and folder with the parent template. Type 3 formats folder and
            // then course with the teacher template, and adds the [班主任] prefix for a head teacher.
            // Either change needs both values to be non-empty, and any other type shows course
            // unchanged.
            if (type == 1) {
                if (!TextUtils.isEmpty(memberInfo) && !TextUtils.isEmpty(info))
                    memberInfo = context.getString(R.string.parent_info, memberInfo, info);
            } else if (type == 3) {
                if (!TextUtils.isEmpty(memberInfo) && !TextUtils.isEmpty(info)) {
                    memberInfo = context.getString(R.string.teacher_info, info, memberInfo);

                    if (bean.getHeadTeacher() == 1) memberInfo = "[班主任]" + memberInfo;
                }
            }
            memberHolder.memberInfo.setText(memberInfo);

            //编辑模式下显示操作图标，第1项除外
            if (showOperate) {
                // The test uses the adapter position, which counts section titles, so with a title
                // at position 0, position 1 is the first member.
                if (position != 1) memberHolder.operateIcon.setVisibility(View.VISIBLE);
                else memberHolder.operateIcon.setVisibility(View.GONE);
            } else {
                memberHolder.operateIcon.setVisibility(View.GONE);
            }

        } else if (holder instanceof SectionHolder) {
            ((SectionHolder) holder).sectionText.setText((String) items.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof ClassMemberBean) {
            return 1;
        } else if (items.get(position) instanceof String) {
            return 0;
        }
        // Items that are neither kind fall through to super.getItemViewType(position).
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Items are read straight from the shared list, so the list must not change without
        // notifying the adapter.
        return items.size();
    }

    private class SectionHolder extends RecyclerView.ViewHolder {

        private TextView sectionText;

        private SectionHolder(View itemView) {
            super(itemView);
            sectionText = (TextView) itemView.findViewById(R.id.item_section_tv);
        }
    }

    public class MemberHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView memberIcon;
        private TextView memberInfo;
        private ImageView operateIcon;

        public MemberHolder(View itemView) {
            super(itemView);
            memberIcon = (ImageView) itemView.findViewById(R.id.member_icon);
            memberInfo = (TextView) itemView.findViewById(R.id.member_info);
            operateIcon = (ImageView) itemView.findViewById(R.id.operate_icon);

            // One handler serves all three views and tells them apart by id.
            memberIcon.setOnClickListener(this);
            memberInfo.setOnClickListener(this);
            operateIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                switch (view.getId()) {
                    case R.id.member_icon:
                    case R.id.member_info:
                        // Icon and info clicks report action 0 and the operate icon reports action
                        // 1; the position is read at click time.
                        listener.onMemberAction(getAdapterPosition(), 0);
                        break;
                    case R.id.operate_icon:
                        listener.onMemberAction(getAdapterPosition(), 1);
                        break;
                }
            }
        }
    }

    public interface OnMemberActionListener {

        void onMemberAction(int position, int action);
    }
}
