/*
 * Shared helpers for the height and weight charts: fixed paint colours for the upper standard
 * (red), lower standard (green) and measured series (black), age in days, and linear interpolation
 * between two standard values.
 */
package com.pr.baby.adapter;

import android.graphics.Color;
import android.graphics.Paint;

import com.pr.baby.app.AppSession;
import com.pr.baby.util.DateTimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class ChartAdapter {

	public static Paint getStdTopPaint(){
		Paint _paint=new Paint();
		_paint.setColor(Color.RED);
		return _paint;
	}
	
	public static Paint getStdBottomPaint(){
		Paint _paint=new Paint();
		_paint.setColor(Color.GREEN);
		return _paint;
	}
	
	public static Paint getCalculatePaint(){
		Paint _paint=new Paint();
		_paint.setColor(Color.BLACK);
		return _paint;
	}
	
	/**
	 * Parses a yyyy-MM-dd date and returns the days between it and the birth date in
	 * AppSession.babyInfo, which must be set before any call.
	 */
	public static long getDaysAfterBirth(String babyWheightDate){
		Date nowDate=DateTimeUtil.parse2Date(
				new SimpleDateFormat("yyyy-MM-dd"), babyWheightDate);
		Date babyBirth=AppSession.babyInfo.getBirthDate();
		long result=DateTimeUtil.daysBetweenDate(nowDate, babyBirth);
		return result;
	}

	public static float calStdWheight(float previous,float after,float rate){
		// Linear interpolation rounded to two decimals. For example, previous 3.2, after 4.0 and
		// rate 0.5 give 3.6, and a raw 0.123456 becomes round(12.3456)/100 = 0.12.
		float _res=(after-previous)*rate+previous;
		return (float)Math.round(_res*100)/100;
	}
	
	
}
