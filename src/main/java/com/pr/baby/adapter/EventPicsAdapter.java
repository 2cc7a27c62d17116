/*
 * Shows a grid of image files, each cell holding a 70 by 70 thumbnail decoded from the file plus
 * the file name. Rows are recycled through a holder stored in the view tag, and setFiles swaps the
 * list and refreshes the grid at once.
 */
package com.pr.baby.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pr.baby.R;
import com.pr.baby.util.ImageUtil;

import java.io.File;
import java.util.List;

public class EventPicsAdapter extends MyBaseAdapter {
	private List<File> mFiles;
	private LayoutInflater mInflater;

	public EventPicsAdapter(Context context, List<File> files) {
		mFiles = files;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setFiles(List<File> files) {
		mFiles = files;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mFiles == null ? 0 : mFiles.size();
	}

	@Override
	public Object getItem(int position) {
		return mFiles == null ? null : mFiles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EventPicsViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.grid_event_show_pic_item,
					null);
			holder = (EventPicsViewHolder) getViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (EventPicsViewHolder) convertView.getTag();
		}

		// The thumbnail is decoded again on every getView call, including when a recycled cell
		// scrolls back into view.
		File file = mFiles.get(position);

		Bitmap bm = ImageUtil.getSimpleBitmapByPath(70, 70,
				file.getAbsolutePath());
		// When decoding gives no bitmap, the logo is shown so a recycled cell never keeps the
		// previous file's image.
		if (bm != null) {
			holder.imageView.setImageBitmap(bm);
		} else {
			holder.imageView.setImageResource(R.drawable.logo);
		}

		holder.textView.setText(file.getName());
		return convertView;
	}

	@Override
	protected ViewHolder getViewHolder(View convertView) {
		EventPicsViewHolder holder = new EventPicsViewHolder();
		holder.imageView = (ImageView) convertView.findViewById(R.id.show_pic_iv);

		// The image view is forced to 70 by 70 to match the decode size passed in getView, and
		// FIT_CENTER keeps the aspect ratio inside that box.
		holder.imageView.getLayoutParams().width = 70;
		holder.imageView.getLayoutParams().height = 70;
		holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		holder.textView = (TextView) convertView.findViewById(R.id.pic_name_tv);

		return holder;
	}

}
