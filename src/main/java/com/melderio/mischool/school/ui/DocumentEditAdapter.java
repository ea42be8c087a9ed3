/*
 * Supplies rows for a list of files being edited. Each row shows an icon picked by fileType, the
 * file name, a date and a delete control. getView reuses inflated rows through a holder kept in
 * the view tag. It binds from items when the entity and its localFilePath are non-null and
 * otherwise blanks the row. A tap on the delete control goes through DeleteClickListener to the
 * OnDeleteListener given to the constructor, carrying the row position, and setItems swaps in a
 * replacement list and triggers a redraw.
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
import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.bean.FilesEntity;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DocumentEditAdapter extends BaseAdapter{


    /**
     * Implemented by the owner to remove the entry at the tapped row's position.
     */
    public interface OnDeleteListener {
        void onDelete(int position);
    }

    private Context context;
    private List<FilesEntity> items;
    private OnDeleteListener listener;

    public DocumentEditAdapter(Context context, List<FilesEntity> items, OnDeleteListener deleteListener) {
        this.context = context;
        this.items = items;
        listener = deleteListener;
    }

    /**
     * Replaces the list reference and redraws. getCount and getView read this field on every call,
     * so rows follow the newest list passed here.
     */
    public void setItems(List<FilesEntity> newitems) {
        this.items = newitems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A null list or a position past the end gives null instead of an exception.
        return items != null && items.size() > position ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when entries are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EditViewHolder holder;
        // Only a fresh row inflates the layout and looks up its four views; a recycled row gets
        // its holder back from the tag.
        if (null == convertView) {
            holder = new EditViewHolder();
            convertView = View.inflate(context, R.layout.item_document_edit, null);
            holder.fileIcon = (ImageView) convertView.findViewById(R.id.file_icon);
            holder.fileName = (TextView) convertView.findViewById(R.id.file_name);
            holder.fileDate = (TextView) convertView.findViewById(R.id.file_date);
            holder.fileDelete = (TextView) convertView.findViewById(R.id.file_del);
            convertView.setTag(holder);
        } else {
            holder = (EditViewHolder) convertView.getTag();
        }

        // A row binds only when the list has a non-null entity at this position whose
        // localFilePath is non-null; anything else goes to the clearing branch below.
        if (null != items && items.size() > position && items.get(position) != null && items.get(position).localFilePath != null) {
            FilesEntity entity = items.get(position);

            AppLogger.log("entity.fileType="+entity.fileType+" LocalFilePath="+entity.getLocalFilePath());

            // Codes "0", "1" and "3" show bundled drawables, while "2" loads the picture itself
            // from localFilePath parsed as a Uri. Codes outside "0" to "3" set no icon here.
            if (entity.fileType.equals("0")){ //txt
                Picasso.with(context).load(R.drawable.ftxt).into(holder.fileIcon);
            }else if (entity.fileType.equals("1")){ //语音
                Picasso.with(context).load(R.drawable.fvoice).into(holder.fileIcon);
            }else if (entity.fileType.equals("2")){ // 图片
                Uri imgUri = Uri.parse(entity.getLocalFilePath());
                Picasso.with(DaemonApplication.getAppContext()).load(imgUri)
                        .into(holder.fileIcon);
            }else if (entity.fileType.equals("3")){ // 视频
                Picasso.with(DaemonApplication.getAppContext()).load(R.drawable.fvideo).into(holder.fileIcon);
            }

            // Each branch sets both text and visibility because a recycled row still carries the
            // previous row's values.
            if (entity.getFileName() != null) {
                holder.fileName.setVisibility(View.VISIBLE);
                holder.fileName.setText(entity.getFileName());
            } else {
                holder.fileName.setVisibility(View.GONE);
                holder.fileName.setText("");
            }

            if (entity.getDate() != null) {
                holder.fileDate.setVisibility(View.VISIBLE);
                holder.fileDate.setText(entity.getDate());

            } else {
                // Without a stored date the row shows the time of binding, so this text changes
                // whenever the row is rebound.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String date = simpleDateFormat.format(new Date());
                holder.fileDate.setText(date);
            }
        } else {
            // Cancelling the pending Picasso load stops an image meant for an earlier row from
            // landing in this reused view after it has been blanked.
            Picasso.with(context).cancelRequest(holder.fileIcon);
            holder.fileIcon.setImageDrawable(null);
            holder.fileName.setVisibility(View.GONE);
            holder.fileName.setText("");
            holder.fileDate.setText("");
        }



        // A new listener is set on every bind so that the captured position matches the row this
        // view now shows; cleared rows get one too.
        holder.fileDelete.setOnClickListener(new DeleteClickListener(position));

        return convertView;
    }

    /**
     * Kept in the row's tag so recycled rows skip the view lookups.
     */
    static class EditViewHolder {
        ImageView fileIcon;
        TextView fileName;
        TextView fileDate;
        TextView fileDelete;
    }

    /**
     * Captures one row position at bind time and passes it to the adapter's OnDeleteListener when
     * tapped.
     */
    class DeleteClickListener implements View.OnClickListener {

        int position;

        public DeleteClickListener(int index) {
            position = index;
        }

        @Override
        public void onClick(View v) {
            listener.onDelete(position);
        }
    }
}
