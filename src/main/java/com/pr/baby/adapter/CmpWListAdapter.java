/*
 * Fills the weight comparison table. Each row shows the measurement's age, the lower and upper
 * standard weights from ChartWAdapter.getStdWeight, and the measured weight, on alternating
 * backgrounds. The base-class holder is kept as the row tag so recycled rows reuse their text
 * views.
 */
package com.pr.baby.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pr.baby.R;
import com.pr.baby.modle.BabyWheight;
import com.pr.baby.modle.BaseModle;

import java.util.List;

public class CmpWListAdapter extends BaseCmpListAdapter{

	public CmpWListAdapter(Context context, List<BaseModle> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StdWheightListViewHolder holder=null;
		// A newly inflated row gets its holder stored as the tag; a recycled row reads its holder
		// from the tag.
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
			BabyWheight babyWeight=(BabyWheight)mWheightList.get(position);
			long days=ChartAdapter.getDaysAfterBirth(babyWeight.getDate());
			// Ages use 365-day years, e.g. 730 days shows 2年0天 and 200 days shows 200天.
			if(days<365){
				holder.stdWheightDateTxtView.setText(String.valueOf(days)+"天");
			}else{
				int _days=(int)(days%365);
				int _years=(int)(days/365);
				holder.stdWheightDateTxtView.setText(String.valueOf(_years)+"年"+String.valueOf(_days)+"天");
			}
			float stdWeight=ChartWAdapter.getStdWeight(days,false);
			String stdWeightStr=null;
			// getStdWeight returns 0 when no standard applies, so non-positive values show the
			// no-data string.
			if(stdWeight<=0){
				stdWeightStr=mContext.getResources().getString(R.string.no_std_data);
			}else{
				stdWeightStr=String.valueOf(stdWeight);
			}
			holder.stdWheightBottomTextView.setText(stdWeightStr);
			
			stdWeight=ChartWAdapter.getStdWeight(days, true);
			if(stdWeight<=0){
				stdWeightStr=mContext.getResources().getString(R.string.no_std_data);
			}else{
				stdWeightStr=String.valueOf(stdWeight);
			}
			holder.stdWheightTopTextView.setText(stdWeightStr);
			// The measured weight must be non-null, since toString is called on it directly.
			holder.stdWheightMineTextView.setText(babyWeight.getWeight().toString());			
		}
		return convertView;
	}

}
