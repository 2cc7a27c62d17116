/*
 * Draws a height line chart with achartengine: the lower and upper standard heights against fixed
 * ages in months, and the baby's measured heights against its age at each record. onCreate calls
 * init, which reads the baby records and the standard values, builds three series, sizes the axes
 * from the latest age, and adds the chart to the GraphView. The save button writes a screenshot to
 * a file and opens ShareActivity with that path and a text.
 */
package com.pr.baby.ui.wheight;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.pr.baby.R;
import com.pr.baby.adapter.ChartAdapter;
import com.pr.baby.app.AppSession;
import com.pr.baby.modle.BabyWheight;
import com.pr.baby.modle.BaseModle;
import com.pr.baby.modle.StdWheight;
import com.pr.baby.ui.ShareActivity;
import com.pr.baby.util.ChartUtil;
import com.pr.baby.util.DateTimeUtil;
import com.pr.baby.util.ScreenShotUtil;
import com.pr.baby.view.GraphView;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class GraphHeightActivity extends GraphBaseActivity {

	List<BaseModle> babyWheight;

	private GraphView mView;
	/**
	 * Filled in init in the order lower standard, upper standard, baby, matching
	 * mChartHeightField; both standard series share the age steps from getPointOnX.
	 */
	List<double[]> mPointOnY = new ArrayList<double[]>();
	List<double[]> mPointOnX = new ArrayList<double[]>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		mContext = this;
		babyWheight = this.getBabyWHeight(mContext);
		mTopLayout.setBackgroundResource(R.drawable.height_topbar_bg);

		mView = (GraphView) findViewById(R.id.chart_view);

		// Runs before the getStd methods below, which read AppSession.stdWheightList.
		AppSession.readStdWheights(mContext);

		mPointOnX.add(getPointOnX());
		mPointOnX.add(getPointOnX());
		mPointOnX.add(getBabyAge());

		mPointOnY.add(getStdBottomHeight());
		mPointOnY.add(getStdHighHeight());
		mPointOnY.add(getBabyHeight());

		XYMultipleSeriesDataset dataset = ChartUtil.buildDataset(mChartHeightField, mPointOnX, mPointOnY);
		XYMultipleSeriesRenderer renderer = ChartUtil.buildRenderer(getLineColor(), getPointStyle(), true);
		// The x axis runs from -0.1, just left of month 0, to an end chosen from the latest age;
		// the y bounds come from the first lower standard and the upper standard at that end.
		ChartUtil.setChartSettings(renderer, null, mXTitle, mChartHeightYTitle, -0.1, getMaxPointOnX(), getMinPointOnY(), getMaxPointOnY(), Color.BLACK, Color.BLACK);

		final View chart = ChartFactory.getLineChartView(this, dataset, renderer);
		mView.addView(chart);
	}

	/**
	 * get height minimum standard from database
	 * 
	 * @return BottomHeight
	 */
	public double[] getStdBottomHeight() {
		int stdSize = AppSession.stdWheightList.size();
		double[] lowHeight = new double[stdSize];
		for (int i = 0; i < stdSize; i++) {
			StdWheight lowStd = (StdWheight) AppSession.stdWheightList.get(i);
			// Each value is narrowed to float before widening to double, so it keeps only float
			// precision.
			lowHeight[i] = lowStd.getHeightBottom().floatValue();
		}
		return lowHeight;
	}

	/**
	 * get height highest standard from database
	 * 
	 * @return TopHeight
	 */
	public double[] getStdHighHeight() {
		int stdSize = AppSession.stdWheightList.size();
		double[] topHeight = new double[stdSize];
		for (int i = 0; i < stdSize; i++) {
			StdWheight topStd = (StdWheight) AppSession.stdWheightList.get(i);
			topHeight[i] = topStd.getHeightTop().floatValue();
		}
		return topHeight;
	}

	/**
	 * get baby actual height for charts usage
	 * 
	 * @return BabyHeight
	 */
	public double[] getBabyHeight() {
		int nowSize = babyWheight.size();
		double[] babyHeight = new double[nowSize];
		for (int i = 0; i < nowSize; i++) {
			BabyWheight nowHeight = (BabyWheight) babyWheight.get(i);
			babyHeight[i] = nowHeight.getHeight().floatValue();
		}
		return babyHeight;
	}

	/**
	 * get baby age for charts usage
	 * 
	 * @return age
	 */
	public double[] getBabyAge() {
		int nowSize = babyWheight.size();
		double[] babyAge = new double[nowSize];
		for (int i = 0; i < nowSize; i++) {
			BabyWheight nowAge = (BabyWheight) babyWheight.get(i);
			// Days become fractional months of 30 days each: 45 days gives 1 + 15/30 = 1.5.
			long days = ChartAdapter.getDaysAfterBirth(nowAge.getDate());
			babyAge[i] = this.calMonthsOfYear(days);
		}
		return babyAge;
	}

	public int getMaxPointOnX() {
		int maxX;
		double[] age = getBabyAge();
		// The first record is the newest, so it gives the latest age; an empty list throws here.
		double months = age[0];
		// Up to 36 months the axis ends one month past the age, so 10.5 gives 11; from 36 to 120
		// it ends one past the next standard age step, so 40 gives 43; 4 months or less still
		// shows 0 to 4, and past 120 it is the whole month plus one.
		if (months <= 4) {
			maxX = 4;
		} else if (months > 36 && months <= 42) {
			maxX = 43;
		} else if (months > 42 && months <= 48) {
			maxX = 49;
		} else if (months > 48 && months <= 54) {
			maxX = 55;
		} else if (months > 54 && months <= 60) {
			maxX = 61;
		} else if (months > 60 && months <= 66) {
			maxX = 67;
		} else if (months > 66 && months <= 72) {
			maxX = 73;
		} else if (months > 72 && months <= 84) {
			maxX = 85;
		} else if (months > 84 && months <= 96) {
			maxX = 97;
		} else if (months > 96 && months <= 108) {
			maxX = 109;
		} else if (months > 108 && months <= 120) {
			maxX = 121;
		} else {
			maxX = (int) months + 1;
		}
		return maxX;
	}

	public int getMinPointOnY() {
		double minHeight = getStdBottomHeight()[0];
		// The cast drops the fraction before the 3 cm margin: 46.1 gives 46 - 3 = 43.
		return (int) minHeight - 3;
	}

	public int getMaxPointOnY() {
		double maxHeight;
		// Maps the axis end to an index in the standard list, read as aligned with getPointOnX: 43
		// gives index 37 (age 42), 121 or more gives 46 (age 120); below 37 the end is both month
		// and index, so 11 reads month 11.
		if (getMaxPointOnX() == 37) {
			maxHeight = getStdHighHeight()[36];
		} else if (getMaxPointOnX() == 43) {
			maxHeight = getStdHighHeight()[37];
		} else if (getMaxPointOnX() == 49) {
			maxHeight = getStdHighHeight()[38];
		} else if (getMaxPointOnX() == 55) {
			maxHeight = getStdHighHeight()[39];
		} else if (getMaxPointOnX() == 61) {
			maxHeight = getStdHighHeight()[40];
		} else if (getMaxPointOnX() == 67) {
			maxHeight = getStdHighHeight()[41];
		} else if (getMaxPointOnX() == 73) {
			maxHeight = getStdHighHeight()[42];
		} else if (getMaxPointOnX() == 85) {
			maxHeight = getStdHighHeight()[43];
		} else if (getMaxPointOnX() == 97) {
			maxHeight = getStdHighHeight()[44];
		} else if (getMaxPointOnX() == 109) {
			maxHeight = getStdHighHeight()[45];
		} else if (getMaxPointOnX() >= 121) {
			maxHeight = getStdHighHeight()[46];
		} else {
			maxHeight = getStdHighHeight()[getMaxPointOnX()];
		}

		// Truncates, then adds a 3 cm margin: 96.8 gives 99.
		return (int) maxHeight + 3;
	}

	public void onClickBack(View v) {
		finish();
	}

	public void onClickSave(View v) {
		Intent i = new Intent(mContext, ShareActivity.class);
		String sharedText = this.getString(R.string.share_text_height_weight) + "\n" + DateTimeUtil.getNowDateTime();
		String sharePicPath = shoot(this);

		Bundle bundle = new Bundle();
		bundle.putString("shareText", sharedText);
		bundle.putString("sharePicPath", sharePicPath);
		bundle.putString("delfile", "true");

		i.putExtras(bundle);
		startActivity(i);
	}

	public String shoot(Activity a) {
		String fileName = AppSession.createChartPic(mContext);
		// The top bar's height is read at click time, after layout, and passed with the activity
		// to takeScreenShot.
		int topBarHeight = mTopLayout.getHeight();
		ScreenShotUtil.savePic(ScreenShotUtil.takeScreenShot(a, topBarHeight), fileName);
		return fileName;
	}

}
