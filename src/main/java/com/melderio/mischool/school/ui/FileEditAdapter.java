/*
 * Backs an AdapterView with a list of attached files being edited, drawing each one as a type icon
 * or an image preview with its name and a delete button. getView reuses rows through a view holder
 * stored in the row's tag and picks the preview from the entity's fileType string. It wires the
 * delete button to OnFileDeleteListener with the row's position. The list reference is shared with
 * the caller, and setFiles swaps it and asks the widget to redraw.
 */
package com.melderio.mischool.school.ui;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.bean.FilesEntity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FileEditAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null; getCount and getItem treat a null list as empty.
     */
    private List<FilesEntity> files;
    private OnFileDeleteListener listener;

    public FileEditAdapter(Context context, List<FilesEntity> list, OnFileDeleteListener listener) {
        this.context = context;
        this.files = list;
        this.listener = listener;
    }

    public void setFiles(List<FilesEntity> files) {
        this.files = files;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return files == null ? 0 : files.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when the list is null or the position is past its end.
        return files == null || files.size() <= position ? null : files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids don't stay with an item across inserts or
        // removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileEditViewHolder holder;

        // A new row is inflated only when the widget has none to recycle. On reuse, the holder
        // kept in the tag saves repeated findViewById lookups.
        if (convertView == null) {
            holder = new FileEditViewHolder();
            convertView = View.inflate(context, R.layout.item_file_edit, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.file_view_iv);
            holder.text = (TextView) convertView.findViewById(R.id.file_text_tv);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.file_delete_iv);
            convertView.setTag(holder);
        } else {
            holder = (FileEditViewHolder) convertView.getTag();
        }

        // An entity without a local path gets an empty icon and a hidden name; the delete button
        // is always set.
        if (files != null && files.size() > position && files.get(position) != null && files.get(position).localFilePath != null) {
            FilesEntity entity = files.get(position);

            com.orhanobut.logger.Logger.e("entity.fileType=" + entity.fileType + " LocalFilePath=" + entity.getLocalFilePath());
            // fileType 0, 1 and 3 show a fixed drawable plus the file name, and the name is hidden
            // when it is null. fileType 2 loads the local path as a URI to show the image itself,
            // with no name.
            if (entity.fileType.equals("0")) {
                Picasso.with(context).load(R.drawable.ftxt).into(holder.icon);
                if (entity != null && entity.getFileName() != null) {
                    holder.text.setVisibility(View.VISIBLE);
                    holder.text.setText(entity.getFileName());
                } else {
                    holder.text.setText("");
                    holder.text.setVisibility(View.GONE);
                }
            } else if (entity.fileType.equals("1")) {
                Picasso.with(context).load(R.drawable.fvoice).into(holder.icon);

                if (entity != null && entity.getFileName() != null) {
                    holder.text.setVisibility(View.VISIBLE);
                    holder.text.setText(entity.getFileName());
                } else {
                    holder.text.setText("");
                    holder.text.setVisibility(View.GONE);
                }
            } else if (entity.fileType.equals("2")) {
                Uri imgUri = Uri.parse(entity.getLocalFilePath());
                Picasso.with(DaemonApplication.getAppContext()).load(imgUri).into(holder.icon);

                holder.text.setVisibility(View.GONE);
                holder.text.setText("");
            } else if (entity.fileType.equals("3")) {
                Picasso.with(DaemonApplication.getAppContext()).load(R.drawable.fvideo).into(holder.icon);

                if (entity != null && entity.getFileName() != null) {
                    holder.text.setVisibility(View.VISIBLE);
                    holder.text.setText(entity.getFileName());
                } else {
                    holder.text.setVisibility(View.GONE);
                    holder.text.setText("");
                }
            }

        } else {
            // Cancelling first stops a load started for the recycled row's earlier item from
            // landing after the icon is cleared.
            Picasso.with(context).cancelRequest(holder.icon);
            holder.icon.setImageDrawable(null);
            holder.text.setText("");
            holder.text.setVisibility(View.GONE);
        }

        // Set on every bind, so a recycled row reports its current position and not the one it was
        // first built for.
        holder.deleteIcon.setOnClickListener(new DeleteClickListener(position));
        return convertView;
    }

    class DeleteClickListener implements View.OnClickListener {

        /**
         * Fixed when getView runs, so it matches the list only until the list changes and the row
         * is redrawn.
         */
        int position;

        public DeleteClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            listener.onFileDelete(position);
        }
    }


    static class FileEditViewHolder {
        ImageView icon;
        TextView text;
        ImageView deleteIcon;
    }

    public interface OnFileDeleteListener {

        void onFileDelete(int position);
    }
}
