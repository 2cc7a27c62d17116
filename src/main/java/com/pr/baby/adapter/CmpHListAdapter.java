/*
 * Fills the height comparison table. Each row shows the measurement's age, the lower and upper
 * standard heights from ChartHAdapter.getStdHeight, and the measured height, on alternating red
 * and blue backgrounds. The holder built by the base class is stored as the row tag so recycled
 * rows skip the view lookups.
 */
package com.pr.baby.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pr.baby.R;
import com.pr.baby.modle.BabyWheight;
import com.pr.baby.modle.BaseModle;

import java.util.List;

public class CmpHListAdapter extends BaseCmpListAdapter{

	public CmpHListAdapter(Context context, List<BaseModle> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StdWheightListViewHolder holder=null;
		// New rows get a fresh holder stored as their tag; recycled rows read it back.
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.list_std_wheight_item,null);
			holder=(StdWheightListViewHolder)getViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder=(StdWheightListViewHolder)convertView.getTag();
		}
		if(holder==null){
			convertView=null;
		}else{
			if((position+1)%2==0){
				convertView.setBackgroundResource(R.drawable.list_item_red);
			}else{
				convertView.setBackgroundResource(R.drawable.list_item_blue);
			}
			BabyWheight babyWheight=(BabyWheight)mWheightList.get(position);
			
			long days=ChartAdapter.getDaysAfterBirth(babyWheight.getDate());
			// Under 365 days only days are shown; otherwise whole 365-day years plus the
			// remainder, e.g. 400 days shows 1年35天.
			if(days<365){
				holder.stdWheightDateTxtView.setText(String.valueOf(days)+"天");
			}else{
				int _days=(int)(days%365);
				int _years=(int)(days/365);
				holder.stdWheightDateTxtView.setText(String.valueOf(_years)+"年"+String.valueOf(_days)+"天");
			}
			float stdHeight=ChartHAdapter.getStdHeight(days,false);
			String stdHeightStr=null;
			// getStdHeight returns -1 when there is no standard, so any non-positive value shows
			// the no-data string.
			if(stdHeight<=0){
				stdHeightStr=mContext.getResources().getString(R.string.no_std_data);
			}else{
				stdHeightStr=String.valueOf(stdHeight);
			}
			holder.stdWheightBottomTextView.setText(stdHeightStr);
			
			stdHeight=ChartHAdapter.getStdHeight(days, true);
			if(stdHeight<=0){
				stdHeightStr=mContext.getResources().getString(R.string.no_std_data);
			}else{
				stdHeightStr=String.valueOf(stdHeight);
			}
			holder.stdWheightTopTextView.setText(stdHeightStr);
			// The measured height must be non-null, since toString is called on it directly.
			holder.stdWheightMineTextView.setText(babyWheight.getHeight().toString());			
		}
		return convertView;
	}

}
