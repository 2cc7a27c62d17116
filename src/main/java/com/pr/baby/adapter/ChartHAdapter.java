/*
 * Puts height data on a Coordinates chart. For each measurement it computes the age in days, looks
 * up the lower and upper standard height for that age, and adds three point series: upper, lower
 * and measured. getStdHeight walks AppSession.stdWheightList for the pair of entries whose month
 * ages (months × 30 days) bracket the day count, then interpolates between them. It returns -1
 * when no pair fits or the table value is missing.
 */
package com.pr.baby.adapter;

import android.graphics.PointF;

import com.pr.baby.app.AppSession;
import com.pr.baby.modle.BabyWheight;
import com.pr.baby.modle.BaseModle;
import com.pr.baby.modle.StdWheight;

import java.util.List;

import zgx.widget.Coordinates;

public class ChartHAdapter extends ChartAdapter{

	private ChartHAdapter(){}
	
	/**
	 * 需要把bean数据和图表对接
	 */
	public static void connWithAdapter(Coordinates coordinate,
			List<BaseModle> wheightList){
		// A null or empty list adds nothing to the chart.
		int len=wheightList==null?0:wheightList.size();
		if(len==0){
			return;
		}
		long days=0;
		float stdBot=0;
		float stdTop=0;
		PointF[] stdTopHeight=new PointF[len];
		PointF[] stdBottomHeight=new PointF[len];
		PointF[] calculateHeight=new PointF[len];
		for(int i=0;i<len;i++){
			BabyWheight babyWheight=(BabyWheight)wheightList.get(i);
			days=getDaysAfterBirth(babyWheight.getDate());
			stdBot=getStdHeight(days,false);
			stdTop=getStdHeight(days,true);
			// A measurement without a usable standard is skipped, leaving null at index i in all
			// three arrays, so each array keeps length len with gaps.
			if(stdBot<=0||stdTop<=0){continue;}
			stdBottomHeight[i]=new PointF(days, stdBot);
			stdTopHeight[i]=new PointF(days, stdTop);
			calculateHeight[i]=new PointF(days,babyWheight.getHeight().floatValue());
		}
		coordinate.addPoints(stdTopHeight,ChartAdapter.getStdTopPaint());
		coordinate.addPoints(stdBottomHeight,ChartAdapter.getStdBottomPaint());
		coordinate.addPoints(calculateHeight,ChartAdapter.getCalculatePaint());
	}
		
	/**
	 * 根据输入的天数，得到相对的标准值
	 * @param isTop true - 上限 ; false - 下限
	 */
	public static float getStdHeight(long days,boolean isTop){
		StdWheight _previous=null;
		StdWheight _after=null;
		
		long previousDays = 0;
		long afterDays = 0;
		int nLen=AppSession.stdWheightList.size();
		int counter=0;
		// Linear scan over neighbouring pairs that relies on the list being sorted by months; it
		// breaks at the first pair with previousDays <= days <= afterDays, so counter is that
		// pair's index.
		for(;counter<nLen-1;counter++){
			_previous=(StdWheight)AppSession.stdWheightList.get(counter);
			_after=(StdWheight)AppSession.stdWheightList.get(counter+1);
			previousDays = _previous.getMonths()*30;
			afterDays = _after.getMonths()*30;
			if(previousDays <= days && afterDays >= days)
				break;
		}
		float percentage=0;
		// Equal month values would divide by zero, so the rate falls back to 1 and takes the after
		// value. Example: months 1 and 2 give 30 and 60 days, and 45 days gives 15/30 = 0.5.
		if (afterDays - previousDays != 0) {
			percentage = 1f * (days - previousDays)
					/ (afterDays - previousDays);
		}else{
			percentage = 1f;
		}
		// No bracketing pair was found, or the table has fewer than two entries, so there is no
		// standard and -1 is returned.
		if(counter>=nLen-1){
			return -1.0f;
		}

		float previousHeight = 0;
		float afterHeight = 0;
		if(isTop){
			previousHeight=_previous.getHeightTop();
			afterHeight=_after.getHeightTop();
		}else{
			previousHeight=_previous.getHeightBottom();
			afterHeight=_after.getHeightBottom();
		}
		
		// A zero or negative table value means no data for that bound, also reported as -1.
		if(previousHeight <= 0 || afterHeight <= 0 || percentage < 0){
			return -1.0f;
		}
		float res=calStdWheight(previousHeight,afterHeight,percentage); 
		return  res;
	}
}
