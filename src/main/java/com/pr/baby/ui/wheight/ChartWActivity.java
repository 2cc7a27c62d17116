/*
 * Shows weight records in the shared comparison list, labelling its three columns in kilograms and
 * binding the rows through CmpWListAdapter. The switch button replaces this screen with the weight
 * graph.
 */
package com.pr.baby.ui.wheight;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pr.baby.R;
import com.pr.baby.adapter.ChartWAdapter;
import com.pr.baby.adapter.CmpWListAdapter;
import com.pr.baby.ui.BaseActivity;

public class ChartWActivity extends ChartBaseActivity {

	protected CmpWListAdapter mStdWeightAdapter;

	@Override
	public void init() {
		mContext = this;
		mHandler = new BaseActivity.ActivityHandler();
		setAsWeightRecord();
	}

	@Override
	protected void beforeShowListView() {
		// The first call creates the adapter; later calls pass it the current list, so
		// showListView can run again without building a new adapter.
		if (mStdWeightAdapter == null) {
			mStdWeightAdapter = new CmpWListAdapter(mContext, mWheightList);
		} else {
			mStdWeightAdapter.setList(mWheightList);
		}
		mListView.setAdapter(mStdWeightAdapter);
		mStdWeightAdapter.notifyDataSetChanged();
	}

	@Override
	protected void afterShowCoordinates() {
		ChartWAdapter.connWithAdapter(mCoordinates, mWheightList);
	}

	/**
	 * set head value as weight record
	 */
	private void setAsWeightRecord() {
		TextView bottomHeadTv = (TextView) findViewById(R.id.std_wheight_bottom_txt);
		TextView topHeadTv = (TextView) findViewById(R.id.std_wheight_top_txt);
		TextView mineHeadTv = (TextView) findViewById(R.id.std_wheight_mine_txt);

		bottomHeadTv.setText("最低标准 (kg)");
		topHeadTv.setText("最高标准 (kg)");
		mineHeadTv.setText("宝宝实测 (kg)");
	}

	public void onClickBack(View v) {
		finish();
	}

	public void onClickSwitch(View v) {
		Intent i = new Intent(mContext, GraphWeightActivity.class);
		startActivity(i);
		// Closing this screen after starting the graph keeps only one of the two views open.
		finish();
	}
}
