/*
 * Puts weight data on a Coordinates chart the same way as the height chart, plotting upper, lower
 * and measured weight series against age in days. getStdWeight finds the pair of
 * AppSession.stdWheightList entries whose month ages (months × 30 days) bracket the day count and
 * interpolates their weight bounds. It returns 0 instead of -1 when no standard applies, which
 * callers also treat as missing because they test for <= 0.
 */
package com.pr.baby.adapter;

import android.graphics.PointF;

import com.pr.baby.app.AppSession;
import com.pr.baby.modle.BabyWheight;
import com.pr.baby.modle.BaseModle;
import com.pr.baby.modle.StdWheight;

import java.util.List;

import zgx.widget.Coordinates;

public class ChartWAdapter extends ChartAdapter{

	private ChartWAdapter(){}
	
	
	/**
	 * 需要bean数据和图表对接
	 */
	public static void connWithAdapter(Coordinates coordinate
			,List<BaseModle> wheightList){
		// A null or empty list adds nothing to the chart.
		int len=wheightList==null?0:wheightList.size();
		if(len==0){
			return;
		}
		long days=0;
		float stdBot=0;
		float stdTop=0;
		PointF[] stdTopWeight=new PointF[len];
		PointF[] stdBottomWeight=new PointF[len];
		PointF[] calculateWeight=new PointF[len];
		for(int i=0;i<len;i++){
			BabyWheight babyWeight=(BabyWheight)wheightList.get(i);
			days=getDaysAfterBirth(babyWeight.getDate());
			stdBot=getStdWeight(days,false);
			stdTop=getStdWeight(days,true);
			// A skipped measurement leaves null at index i in each array; the arrays are still
			// passed whole with these gaps.
			if(stdBot<=0||stdTop<=0){continue;}
			stdBottomWeight[i]=new PointF(days, getStdWeight(days,false));
			stdTopWeight[i]=new PointF(days, getStdWeight(days,true));
			calculateWeight[i]=new PointF(days,babyWeight.getWeight().floatValue());
		}
		coordinate.addPoints(stdTopWeight,ChartAdapter.getStdTopPaint());
		coordinate.addPoints(stdBottomWeight,ChartAdapter.getStdBottomPaint());
		coordinate.addPoints(calculateWeight,ChartAdapter.getCalculatePaint());
		
		
	}
	/**
	 * 根据输入的天数，得到相对的标准值
	 * @param isTop true - 上限 ; false - 下限
	 */
	public static float getStdWeight(long days,boolean isTop){
		StdWheight _previous=null;
		StdWheight _after=null;
		
		long previousDays = 0;
		long afterDays = 0;
		int nLen=AppSession.stdWheightList.size();
		int counter=0;
		// Linear scan relying on months being in ascending order; the first pair whose day range
		// contains days ends the loop with counter at its index.
		for(;counter<nLen-1;counter++){
			_previous=(StdWheight)AppSession.stdWheightList.get(counter);
			_after=(StdWheight)AppSession.stdWheightList.get(counter+1);
			previousDays = _previous.getMonths()*30;
			afterDays = _after.getMonths()*30;
			if(previousDays <= days && afterDays >= days)
				break;
		}
		float percentage=0;
		// Two entries with equal months would divide by zero, so the rate becomes 1 and the after
		// value is used.
		if (afterDays - previousDays != 0) {
			percentage = 1f * (days - previousDays)
					/ (afterDays - previousDays);
		}else{
			percentage = 1f;
		}
		// Running off the end of the table, or having fewer than two entries, means no standard
		// for this age.
		if(counter>=nLen-1){
			return 0;
		}

		float previousWeight = 0;
		float afterWeight = 0;
		if(isTop){
			previousWeight=_previous.getWeightTop();
			afterWeight=_after.getWeightTop();
		}else{
			previousWeight=_previous.getWeightBottom();
			afterWeight=_after.getWeightBottom();
		}
		
		// A missing (non-positive) table weight for this bound also yields 0.
		if(previousWeight <= 0 || afterWeight <= 0 || percentage < 0){
			return 0;
		}
		
		// Example: months 0 and 1 with weights 3.0 and 4.5 at 10 days give rate 10/30 ≈ 0.333, and
		// 3.0 + 1.5 × 0.333 = 3.5.
		float res=calStdWheight(previousWeight,afterWeight,percentage); 
		return  res;
	}
}
