/*
 * Lists video entries as plain text rows, one per string in the given array. Each row is inflated
 * once and then reused through a holder in its tag. setFiles replaces the array and notifies the
 * list.
 */
package com.pr.baby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pr.baby.R;

public class EventVideoAdapter extends MyBaseAdapter {
	private String[] mFiles;
	private LayoutInflater mInflater;

	public EventVideoAdapter(Context context, String[] videos) {
		mFiles = videos;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setFiles(String[] videos) {
		mFiles = videos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null array counts as empty, so the list shows no rows rather than failing.
		return mFiles == null ? 0 : mFiles.length;
	}

	@Override
	public Object getItem(int position) {
		return mFiles == null ? null : mFiles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EventVideoViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_show_videos_item, null);
			holder = (EventVideoViewHolder) getViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (EventVideoViewHolder) convertView.getTag();
		}

		// Only the name is bound here; the row's image view keeps whatever the layout defines.
		String fileName = mFiles[position];
		holder.textView.setText(fileName);
		return convertView;
	}

	@Override
	protected ViewHolder getViewHolder(View convertView) {
		EventVideoViewHolder holder = new EventVideoViewHolder();
		holder.imageView = (ImageView) convertView.findViewById(R.id.iv_show_video);

		// The icon is fixed at 40 by 40 when the holder is created, so reused rows keep that size.
		holder.imageView.getLayoutParams().width = 40;
		holder.imageView.getLayoutParams().height = 40;
		holder.textView = (TextView) convertView.findViewById(R.id.tv_video_name);

		return holder;
	}

}
