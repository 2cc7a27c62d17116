package com.pr.baby.ui.wheight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.pr.baby.R;
import com.pr.baby.constant.Constant;
import com.pr.baby.factory.DatabaseFactory;
import com.pr.baby.modle.BaseModle;

import java.util.List;

import org.achartengine.chart.PointStyle;

/**
 * chart base class
 * 
 */
public class GraphBaseActivity extends Activity implements Constant {

	public Context mContext;

	public RelativeLayout mTopLayout;

	public String mXTitle = "时间（月）";
	public String mChartHeightYTitle = "身高（cm）";
	public String mChartWeightYTitle = "体重（kg）";

	public String[] mChartHeightField = new String[] { "最低标准", "最高标准", "宝贝身高" };
	public String[] mChartWeightField = new String[] { "最低标准", "最高标准", "宝贝体重" };


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_chart);
		mTopLayout = (RelativeLayout) this.findViewById(R.id.chart_toplayout);

	}

	/**
	 * One colour per series, in the same order as the field arrays: lower standard, upper
	 * standard, then the baby's measurement.
	 */
	public int[] getLineColor() {
		return new int[] { Color.BLUE, Color.MAGENTA, Color.RED };
	}

	public PointStyle[] getPointStyle() {
		return new PointStyle[] { PointStyle.POINT, PointStyle.POINT, PointStyle.POINT };
	}

	/**
	 * Month positions of the standard rows: monthly up to 36, every 6 months to 72, then every 12
	 * to 120. There are 47 entries, and subclasses index up to 46.
	 */
	public double[] getPointOnX() {
		return new double[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 42, 48, 54, 60, 66, 72, 84, 96, 108, 120 };
	}

	/**
	 * get baby height and weight points from database
	 * 
	 * @param context
	 * @return list of db_baby_wheight
	 */
	public List<BaseModle> getBabyWHeight(Context context) {
		List<BaseModle> babyWheight = DatabaseFactory.getInstance().readBabyWheights(context);
		return babyWheight;
	}

	/**
	 * get current age of baby in months, counting 30 days per month
	 * 
	 * @param days
	 * @return months including the fractional part
	 */
	public double calMonthsOfYear(long days) {
		// Integer division and remainder on 30-day months. For example, 75 days gives 2 + 15/30 =
		// 2.5, and exact multiples return a whole number.
		int months = (int) (days / 30);// month
		double _days = days % 30;// day
		double monthsOfYear = months;
		if (_days > 0) {
			monthsOfYear = months + (_days / 30);// month and day
		}
		return monthsOfYear;
	}

}
