/*
 * Binds a list of BabyEvent records to list_event_item rows, each showing date, title, a thumbnail
 * and two flag icons. getView reuses recycled rows through a holder kept in the view tag, which
 * getViewHolder builds on first inflate. It then colours each row pink or blue by its position.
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
import com.pr.baby.modle.BabyEvent;
import com.pr.baby.modle.BaseModle;
import com.pr.baby.util.ImageUtil;

import java.util.List;

public class EventListAdapter extends MyBaseAdapter {
	private LayoutInflater mInflater;
	private List<BaseModle> mEventList;

	public EventListAdapter(Context context, List<BaseModle> eventList) {
		mEventList = eventList;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Replaces the backing list without calling notifyDataSetChanged, so the caller must trigger
	 * the refresh itself.
	 */
	public void setAdapter(List<BaseModle> eventList) {
		mEventList = eventList;
	}

	@Override
	public int getCount() {
		return mEventList == null ? 0 : mEventList.size();
	}

	@Override
	public Object getItem(int position) {
		return mEventList == null ? null : mEventList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EventListViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_event_item, null);

			holder = (EventListViewHolder) getViewHolder(convertView);
			convertView.setTag(holder);
		} else {

			holder = (EventListViewHolder) convertView.getTag();
		}

		if (holder == null) {
			convertView = null;
		} else {
			// The cast assumes every list element is a BabyEvent; any other BaseModle subclass
			// throws ClassCastException here.
			BabyEvent babyEvent = (BabyEvent) mEventList.get(position);
			holder.eventDateTv.setText(babyEvent.getDate());
			holder.eventTitleTv.setText(babyEvent.getTitle());
			String picPath = babyEvent.getPicPaths();
			// Thumbnail choice: a null or empty path shows the logo, the literal marker "hasPic"
			// shows the loading image, and any other value is decoded from that file path as a 50
			// by 50 bitmap.
			if (!checkStr(picPath)) {
				holder.eventPicIv.setImageResource(R.drawable.logo);
			} else if ("hasPic".equals(picPath)) {
				holder.eventPicIv.setImageResource(R.drawable.loading_image);
			} else {
				Bitmap bm = ImageUtil.getSimpleBitmapByPath(50, 50, picPath);
				holder.eventPicIv.setImageBitmap(bm);
			}
			// Both flags are hidden first because a recycled row keeps the visibility it had for
			// its previous item; only the branches below turn them back on.
			holder.eventPicFlagIv.setVisibility(View.INVISIBLE);
			holder.eventSignedFlagIv.setVisibility(View.INVISIBLE);
			// Rows alternate by position: positions 1, 3, 5 get the red background with pink
			// icons, and positions 0, 2, 4 get blue.
			if ((position + 1) % 2 == 0) {
				convertView.setBackgroundResource(R.drawable.list_item_red);
				// The media flag shows when either the picture path or the video path is
				// non-empty.
				if (checkStr(babyEvent.getPicPaths())
						|| checkStr(babyEvent.getVedioPaths())) {
					holder.eventPicFlagIv
							.setVisibility(View.VISIBLE);
					holder.eventPicFlagIv
							.setImageResource(R.drawable.video_pink);
				}
				if (babyEvent.getSigned() == EVENT_SIGNED_YES) {
					holder.eventSignedFlagIv
							.setVisibility(View.VISIBLE);
					holder.eventSignedFlagIv
							.setImageResource(R.drawable.star_pink);
				}
			} else {
				convertView.setBackgroundResource(R.drawable.list_item_blue);
				if (checkStr(babyEvent.getPicPaths())
						|| checkStr(babyEvent.getVedioPaths())) {
					holder.eventPicFlagIv
							.setVisibility(View.VISIBLE);
					holder.eventPicFlagIv
							.setImageResource(R.drawable.video_blue);
				}
				if (babyEvent.getSigned() == EVENT_SIGNED_YES) {
					holder.eventSignedFlagIv
							.setVisibility(View.VISIBLE);
					holder.eventSignedFlagIv
							.setImageResource(R.drawable.star_blue);
				}
			}
		}
		return convertView;
	}

	@Override
	protected ViewHolder getViewHolder(View convertView) {
		EventListViewHolder holder = new EventListViewHolder();
		holder.eventPicIv = (ImageView) convertView.findViewById(R.id.pic_header);
		holder.eventDateTv = (TextView) convertView.findViewById(R.id.event_date_tv);
		holder.eventTitleTv = (TextView) convertView.findViewById(R.id.event_title_tv);
		holder.eventPicFlagIv = (ImageView) convertView.findViewById(R.id.event_pic_flag_iv);
		holder.eventSignedFlagIv = (ImageView) convertView.findViewById(R.id.event_signed_flag_iv);
		
		return holder;
	}
	
	/**
	 * True only for a non-null value whose string form is not empty.
	 */
	private boolean checkStr(Object str) {
		return str != null && !str.toString().equals("");
	}
}
