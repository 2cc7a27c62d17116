/*
 * Shows recommendation rows built from maps, with an icon, a title and an info text in each row.
 * Rows are recycled but views are looked up again each time. The background alternates between red
 * and blue by position.
 */
package com.pr.baby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pr.baby.R;

import java.util.List;
import java.util.Map;

public class RecommendAdapter extends BaseAdapter {
	private List<Map<String, Object>> mList;
	private LayoutInflater mInflater;
	
	public RecommendAdapter(Context context, List<Map<String, Object>> recommendList) {
		mList = recommendList;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.list_recommend_item, null);
		}
		
		// Position 1, 3, 5 get red and 0, 2, 4 get blue, matching the other list adapters.
		if ((position + 1) % 2 == 0) {
			convertView.setBackgroundResource(R.drawable.list_item_red);
		} else {
			convertView.setBackgroundResource(R.drawable.list_item_blue);
		}
		
		ImageView mIconIv = (ImageView) convertView.findViewById(R.id.icon_iv);
		TextView mTitleTv = (TextView) convertView.findViewById(R.id.title_tv);
		TextView mInfoTv = (TextView) convertView.findViewById(R.id.instro_tv);
		
		Map<String, Object> map = mList.get(position);
		// Each map must hold an Integer drawable id under "icon" and non-null "title" and "info"
		// values; a missing title or info throws NullPointerException at toString.
		mIconIv.setBackgroundResource((Integer) map.get("icon"));
		mTitleTv.setText(map.get("title").toString());
		mInfoTv.setText(map.get("info").toString());
		return convertView;
	}

}
