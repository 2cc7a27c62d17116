/*
 * Shared base for the comparison tables. It holds the inflater, the context and the measurement
 * list, and builds the holder with the four text views (date, lower standard, upper standard, own
 * value) that subclasses fill in getView.
 */
package com.pr.baby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pr.baby.R;
import com.pr.baby.modle.BaseModle;

import java.util.List;

public abstract class BaseCmpListAdapter extends MyBaseAdapter {
	protected LayoutInflater mInflater;
	protected Context mContext;
	protected List<BaseModle> mWheightList;
	
	public BaseCmpListAdapter(Context context,List<BaseModle> list) {
		this.mContext=context;
		this.mInflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mWheightList=list;
	}
	
	/**
	 * Stores the new list reference without copying it and triggers a redraw.
	 */
	public void setList(List<BaseModle> list){
		this.mWheightList=list;
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return (mWheightList==null)?0:mWheightList.size();
	}

	public Object getItem(int position) {
		// A null or empty list yields null instead of an exception; a non-empty list with a bad
		// position still throws.
		return (mWheightList==null||mWheightList.size()==0)
				?null:mWheightList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	@Override
	protected ViewHolder getViewHolder(View convertView) {
		// Expects a row inflated from a layout containing all four ids; a missing id leaves that
		// holder field null.
		StdWheightListViewHolder holder=new StdWheightListViewHolder();
		holder.stdWheightDateTxtView=(TextView)convertView.findViewById(R.id.std_wheight_date_txt);
		holder.stdWheightBottomTextView=(TextView)convertView.findViewById(R.id.std_wheight_bottom_txt);
		holder.stdWheightTopTextView=(TextView)convertView.findViewById(R.id.std_wheight_top_txt);
		holder.stdWheightMineTextView=(TextView)convertView.findViewById(R.id.std_wheight_mine_txt);
		return holder;
	}

}
