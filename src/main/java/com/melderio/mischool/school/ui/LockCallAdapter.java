/*
 * Lists lock-call options as single-choice rows. Each entry in lockTypes is an index into the
 * lock_call_items string array. The row at the selected position is drawn in sky blue with its
 * check mark shown, and the other rows are gray with the check invisible. setSelected only stores
 * the index, so the caller must redraw the list for the change to show.
 */
package com.melderio.mischool.school.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderio.mischool.R;

import java.util.ArrayList;

public class LockCallAdapter extends BaseAdapter{


    private ArrayList<Integer> lockTypes;
    private String items [] = null;

	private Context context;
	private LayoutInflater inflater;
	/**
	 * -1 means no row is selected.
	 */
	private int selected = -1;
	
	public LockCallAdapter(ArrayList<Integer> lockTypes, Context context) {
		this.lockTypes = lockTypes;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}
	
	public void setSelected(int index) {
		selected = index;
	}
	
	@Override
	public int getCount() {
		return lockTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup root) {
		LockCallHolder holder;
		// Only a new row inflates the layout; recycled rows take their holder from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_lock_incall, root, false);
			holder = new LockCallHolder();
			holder.label = (TextView) convertView.findViewById(R.id.lock_incall_tv);
			holder.check = (ImageView) convertView.findViewById(R.id.lock_incall_select_iv);

			convertView.setTag(holder);
		} else {
			holder = (LockCallHolder) convertView.getTag();
		}

        holder.label.setText(getItemText(lockTypes.get(position)));
		
		// Both branches set the colour and the check because recycled rows keep their last state.
		// INVISIBLE rather than GONE keeps the check's space so labels stay aligned.
		if (selected == position) {
			holder.label.setTextColor(ContextCompat.getColor(context, R.color.colorSkyBlue));
			holder.check.setVisibility(View.VISIBLE);
		} else {
			holder.label.setTextColor(ContextCompat.getColor(context, R.color.colorGray));
			holder.check.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}

    /**
     * Reads the string array again on each call. Types 0 to 3 index into it and any other type
     * gives an empty label, so the array must hold at least four entries.
     */
    private String getItemText(int type) {
        items = context.getResources().getStringArray(R.array.lock_call_items);

        if (type >= 0 && type <= 3) {
            return items[type];
        }

        return "";
    }
	
	
	public class LockCallHolder {
		TextView label;
		ImageView check;
	}

    
}
