/*
 * Shows a list of strings in a RecyclerView, one text row per entry, and sends taps and long
 * presses to an optional TextItemListener. onCreateViewHolder and onBindViewHolder delegate to the
 * public createTextViewHolder and bindTextItem, so a subclass can change either step. Click
 * handlers are attached at bind time and report the holder's layout position together with the
 * text the row currently shows.
 */
package com.melderio.mischool.school.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderio.mischool.R;

import java.util.List;

public class TextListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> items;
    /**
     * Stays null until setItemListener is called; rows bound before then get no handlers until
     * they are bound again.
     */
    private TextItemListener listener;

    public TextListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }


    public void setItemListener(TextItemListener listener) {
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTextViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTextItem((TextViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // Reads the list passed to the constructor, which the adapter keeps by reference.
        return items.size();
    }

    public TextViewHolder createTextViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row gets the parent's layout
        // parameters; the parent's context is used, not the stored one.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_view, parent, false);
        return new TextViewHolder(itemView);
    }

    public void bindTextItem(final TextViewHolder holder, final int position) {

        holder.textView.setText(items.get(position));
        if (null != listener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when tapped, not taken from the bind-time argument, so
                    // it stays correct after rows move.
                    listener.onItemClick(holder.getLayoutPosition(), holder.textView.getText().toString());
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    listener.onItemLongClick(holder.getLayoutPosition(), holder.textView.getText().toString());
                    // Returning true consumes the long press so a normal click is not also
                    // delivered.
                    return true;
                }
            });
        }

    }

    /**
     * viewHolder
     */
    class TextViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public TextViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text_item);
        }
    }

    /**
     * Both callbacks receive the row's layout position and its displayed text.
     */
    public interface TextItemListener {
        void onItemClick(int position, String value);

        void onItemLongClick(int position, String value);
    }

}
