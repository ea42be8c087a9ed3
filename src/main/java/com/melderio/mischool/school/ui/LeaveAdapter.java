/*
 * Lists leave requests in a RecyclerView and lets the user agree to or reject them.
 * onBindViewHolder fills the name, time span, reason and requester line from each ClassLeaveBean,
 * then shows one of three panels according to status. The agree and disagree buttons are handled
 * in LeaveViewHolder. It reports the current adapter position with action 1 or 2 to the
 * LeaveActionListener set through setListener.
 */
package com.melderio.mischool.school.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.bean.ClassLeaveBean;

import java.util.List;

public class LeaveAdapter extends RecyclerView.Adapter<LeaveAdapter.LeaveViewHolder> {

    /**
     * Receives a row position and action 1 (agree) or 2 (disagree); these codes match the status
     * values the row shows once a decision is made.
     */
    public interface LeaveActionListener {
        void onLeaveAction(int position, int action);
    }

    /**
     * An inner class, so button taps read the adapter's listener field at tap time.
     */
    class LeaveViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout nameLayout;
        TextView name;
        TextView family;
        TextView time;
        TextView reason;
        LinearLayout agreeLayout;
        LinearLayout disagreeLayout;
        LinearLayout approveLayout;
        Button agreeButton;
        Button disagreeButton;

        public LeaveViewHolder(View itemView) {
            super(itemView);

            nameLayout = (LinearLayout) itemView.findViewById(R.id.leave_name_ll);
            name = (TextView) itemView.findViewById(R.id.item_leave_name);
            family = (TextView) itemView.findViewById(R.id.item_leave_family);
            time = (TextView) itemView.findViewById(R.id.item_leave_time);
            reason = (TextView) itemView.findViewById(R.id.item_leave_reason);
            agreeLayout = (LinearLayout) itemView.findViewById(R.id.leave_agree_linear);
            disagreeLayout = (LinearLayout) itemView.findViewById(R.id.leave_disagree_linear);
            approveLayout = (LinearLayout) itemView.findViewById(R.id.leave_approve_linear);
            agreeButton = (Button) itemView.findViewById(R.id.leave_agree_btn);
            disagreeButton = (Button) itemView.findViewById(R.id.leave_disagree_btn);

            // Only the two buttons get tap handling; the rest of the row has none.
            agreeButton.setOnClickListener(this);
            disagreeButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, button taps do nothing.
            if (listener != null) {
                switch (v.getId()) {
                    case R.id.leave_agree_btn:
                        // getAdapterPosition gives the row's current position rather than its
                        // bind-time position; it is RecyclerView.NO_POSITION while an update is
                        // pending layout.
                        listener.onLeaveAction(getAdapterPosition(), 1);
                        break;
                    case R.id.leave_disagree_btn:
                        listener.onLeaveAction(getAdapterPosition(), 2);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private Context context;
    private List<ClassLeaveBean> leaves;
    private LeaveActionListener listener;

    public LeaveAdapter(Context context, List<ClassLeaveBean> leaves) {
        this.context = context;
        this.leaves = leaves;
    }

    public void setListener(LeaveActionListener listener) {
        this.listener = listener;
    }

    @Override
    public LeaveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row the RecyclerView's layout
        // params.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leave_view, parent, false);

        return new LeaveViewHolder(item);
    }

    @Override
    public void onBindViewHolder(LeaveViewHolder holder, int position) {
        ClassLeaveBean bean = leaves.get(position);
        holder.name.setText(bean.getName());
        // Each timestamp keeps its first 16 characters, which for a "yyyy-MM-dd HH:mm:ss" string
        // drops the seconds. Both strings must therefore be at least 16 characters long.
        holder.time.setText(bean.getStartTime().substring(0, 16) + "~" + bean.getEndTime().substring(0, 16));
        holder.reason.setText(bean.getReason());

        String family = bean.getParentRelation();
        String name = bean.getName();

        // With a relation, the requester line joins the name and the relation with 的. With only a
        // name it shows the name alone. With neither, the whole name row is hidden.
        if (!TextUtils.isEmpty(family)) {
            holder.nameLayout.setVisibility(View.VISIBLE);
            String familyText = name + "的" + family;
            holder.family.setText(familyText);
        } else if (!TextUtils.isEmpty(name)) {
            holder.nameLayout.setVisibility(View.VISIBLE);
            holder.family.setText(name);
        } else {
            holder.nameLayout.setVisibility(View.GONE);
        }

        //  0:待处理, 1:同意, 2:不同意
        int status = bean.getStatus();
        // Each case also hides the other two panels, because the holder may have shown another
        // status before being recycled.
        switch (status) {
            case 0:
                holder.approveLayout.setVisibility(View.VISIBLE);
                holder.agreeLayout.setVisibility(View.GONE);
                holder.disagreeLayout.setVisibility(View.GONE);
                break;
            case 1:
                holder.agreeLayout.setVisibility(View.VISIBLE);
                holder.approveLayout.setVisibility(View.GONE);
                holder.disagreeLayout.setVisibility(View.GONE);
                break;
            case 2:
                holder.disagreeLayout.setVisibility(View.VISIBLE);
                holder.approveLayout.setVisibility(View.GONE);
                holder.agreeLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return leaves.size();
    }
}
