/*
 * Shows files as an icon with an optional caption, using a holder kept in each row's tag. getView
 * first resets the icon and caption. It then binds the entity if the entity and its filePath are
 * non-null. Text, voice and video types get a bundled icon plus the file name, and images show the
 * picture itself from filePath with no caption.
 */
package com.melderio.mischool.school.ui;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.logger.core.AppLogger;
import com.melderio.mischool.R;
import com.melderio.mischool.bean.FilesEntity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FileViewAdapter extends BaseAdapter {

    private Context context;
    private List<FilesEntity> items;

    public FileViewAdapter(Context context, List<FilesEntity> items) {
        this.context = context;
        this.items = items;
    }
    @Override
    public int getCount() {
        // A null list gives zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A null list or a position past the end gives null instead of an exception.
        return items != null && items.size() > position ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileViewHolder holder;
        // Only new rows inflate the layout and look up the two views; recycled rows reuse the
        // holder from the tag.
        if (null == convertView) {
            holder = new FileViewHolder();
            convertView = View.inflate(context, R.layout.item_file_view, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.file_view_iv);
            holder.text = (TextView) convertView.findViewById(R.id.file_text_tv);
            convertView.setTag(holder);
        } else {
            holder = (FileViewHolder) convertView.getTag();
        }

        // Recycled rows are cleared first; they bind only when the entity and its filePath are non-null.
        Picasso.with(context).cancelRequest(holder.icon);
        holder.icon.setImageDrawable(null);
        holder.text.setText("");
        holder.text.setVisibility(View.GONE);
        // A null entity or a null filePath leaves the row in the cleared state set just above.
        if (null != items && items.size() > position && items.get(position) != null && items.get(position).getFilePath() != null) {
            FilesEntity entity = items.get(position);

            AppLogger.log("entity.fileType="+entity.fileType+" FilePath="+entity.getFilePath());

            // Codes "0" to "3" pick the icon and caption; any other code leaves the row cleared.
            if (entity.fileType.equals("0")){ //txt
                Picasso.with(context).load(R.drawable.ftxt).into(holder.icon);

                // entity is already known to be non-null here, so only the file name decides
                // whether the caption shows.
                if (entity != null && entity.getFileName() != null) {
                    holder.text.setVisibility(View.VISIBLE);
                    holder.text.setText(entity.getFileName());
                } else {
                    holder.text.setText("");
                    holder.text.setVisibility(View.GONE);
                }
            }else if (entity.fileType.equals("1")){ //语音
                Picasso.with(context).load(R.drawable.fvoice).into(holder.icon);

                if (entity != null && entity.getFileName() != null) {
                    holder.text.setVisibility(View.VISIBLE);
                    holder.text.setText(entity.getFileName());
                } else {
                    holder.text.setText("");
                    holder.text.setVisibility(View.GONE);
                }
            }else if (entity.fileType.equals("2")){ // 图片
                // Images use their own content as the icon, loaded from filePath parsed as a Uri,
                // and never show a caption.
                Uri imgUri = Uri.parse(entity.getFilePath());
                Picasso.with(context).load(imgUri)
                        .into(holder.icon);
                holder.text.setVisibility(View.GONE);
                holder.text.setText("");
            }else if (entity.fileType.equals("3")){ // 视频
                Picasso.with(context).load(R.drawable.fvideo).into(holder.icon);

                if (entity != null && entity.getFileName() != null) {
                    holder.text.setVisibility(View.VISIBLE);
                    holder.text.setText(entity.getFileName());
                } else {
                    holder.text.setVisibility(View.GONE);
                    holder.text.setText("");
                }
            }
        }

        return convertView;
    }

    /**
     * Kept in the row's tag so recycled rows skip view lookups.
     */
    static class FileViewHolder {
        ImageView icon;
        TextView text;
    }
}
