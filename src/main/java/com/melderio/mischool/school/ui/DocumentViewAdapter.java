/*
 * Binds a read-only RecyclerView list of files, each row showing a fileType icon, the name, the
 * date and a download control. onCreateViewHolder inflates the row, and DocumentViewHolder routes
 * taps on the icon, the info area and the download control to its own onClick. onBindViewHolder
 * fills the views from the entity at the position, using filePath. Taps reach the optional
 * OnDocumentClickListener as a position plus an action code: 0 for the icon or info area, 1 for
 * download.
 */
package com.melderio.mischool.school.ui;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.bean.FilesEntity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DocumentViewAdapter extends RecyclerView.Adapter<DocumentViewAdapter.DocumentViewHolder> {

    /**
     * Receives the adapter position at tap time and action 0 (icon or info area) or 1 (download).
     */
    public interface OnDocumentClickListener {
        void onItemAction(int position, int action);
    }

    private OnDocumentClickListener listener;

    private Context context;
    private List<FilesEntity> items;

    public DocumentViewAdapter(Context context, List<FilesEntity> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Can be set or replaced at any time, because holders read this field on each tap; while it is
     * null, taps do nothing.
     */
    public void setListener(OnDocumentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params and leaves attaching it to the RecyclerView.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_document_view, parent, false);

        DocumentViewHolder holder = new DocumentViewHolder(item);

        return holder;
    }

    @Override
    public void onBindViewHolder(DocumentViewHolder holder, int position) {
        FilesEntity entity = items.get(position);

        // A null entity or an empty filePath clears the row.
        if (entity != null && !TextUtils.isEmpty(entity.getFilePath())) {
            // Codes "0", "1" and "3" use bundled drawables. Code "2" loads the image from filePath
            // parsed as a Uri and shows ic_image until it arrives.
            if (entity.fileType.equals("0")){ //txt
                Picasso.with(context).load(R.drawable.ftxt).into(holder.icon);
            }else if (entity.fileType.equals("1")){ //语音
                Picasso.with(context).load(R.drawable.fvoice).into(holder.icon);
            }else if (entity.fileType.equals("2")){ // 图片
                Uri imgUri = Uri.parse(entity.getFilePath());
                Picasso.with(context).load(imgUri)
                        .placeholder(R.drawable.ic_image)
                        .into(holder.icon);
            }else if (entity.fileType.equals("3")){ // 视频
                Picasso.with(context).load(R.drawable.fvideo).into(holder.icon);
            }

            // Both visibility and text are set because holders come back with the previous row's
            // state.
            if (entity.getFileName() != null) {
                holder.name.setVisibility(View.VISIBLE);
                holder.name.setText(entity.getFileName());
            } else {
                holder.name.setVisibility(View.GONE);
                holder.name.setText("");
            }

            if (entity.getDate() != null) {
                holder.date.setVisibility(View.VISIBLE);
                holder.date.setText(entity.getDate());

            } else {
                holder.date.setText(entity.getDate());
            }
        } else {
            // Cancelling the pending Picasso load keeps an earlier row's image from arriving after
            // the clear; then name and date are hidden.
            Picasso.with(context).cancelRequest(holder.icon);
            holder.icon.setImageDrawable(null);
            holder.name.setVisibility(View.GONE);
            holder.name.setText("");
            holder.date.setVisibility(View.GONE);
            holder.date.setText("");
        }



    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return items != null ? items.size() : 0;
    }

    /**
     * An inner class, so onClick reads the adapter's current listener rather than one captured at
     * creation.
     */
    class DocumentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView icon;
        TextView name;
        TextView date;
        ImageView download;
        LinearLayout infoLayout;

        public DocumentViewHolder(View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.file_icon);
            name = (TextView) itemView.findViewById(R.id.file_name);
            date = (TextView) itemView.findViewById(R.id.file_date);
            download = (ImageView) itemView.findViewById(R.id.file_download);
            infoLayout = (LinearLayout) itemView.findViewById(R.id.file_info);

            // The three views share this one handler, which tells them apart by view id.
            icon.setOnClickListener(this);
            infoLayout.setOnClickListener(this);
            download.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                switch(v.getId()) {
                    case R.id.file_icon:
                    case R.id.file_info:
                        // getAdapterPosition gives the row's position at tap time, so it stays
                        // correct after inserts or removals; it is RecyclerView.NO_POSITION while
                        // an update is pending layout.
                        listener.onItemAction(getAdapterPosition(), 0);
                        break;
                    case R.id.file_download:
                        listener.onItemAction(getAdapterPosition(), 1);
                        break;
                }
            }
        }
    }
}
