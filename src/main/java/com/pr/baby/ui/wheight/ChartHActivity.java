/*
 * Shows height records in the shared comparison list, labelling its three columns in centimetres
 * and binding the rows through CmpHListAdapter. The switch button replaces this screen with the
 * height graph.
 */
package com.pr.baby.ui.wheight;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pr.baby.R;
import com.pr.baby.adapter.ChartHAdapter;
import com.pr.baby.adapter.CmpHListAdapter;
import com.pr.baby.ui.BaseActivity;

public class ChartHActivity extends ChartBaseActivity {

	protected CmpHListAdapter mStdHeightAdapter;

	@Override
	public void init() {
		mContext = this;
		mHandler = new BaseActivity.ActivityHandler();
		setAsHeightRecord();
	}

	@Override
	protected void beforeShowListView() {
		// The adapter is built once and later handed the refreshed list, so repeated showListView
		// calls reuse it instead of creating another.
		if (mStdHeightAdapter == null) {
			mStdHeightAdapter = new CmpHListAdapter(mContext, mWheightList);
		} else {
			mStdHeightAdapter.setList(mWheightList);
		}
		mListView.setAdapter(mStdHeightAdapter);
		mStdHeightAdapter.notifyDataSetChanged();
	}

	@Override
	protected void afterShowCoordinates() {
		ChartHAdapter.connWithAdapter(mCoordinates, mWheightList);
	}

	/**
	 * set head value as height record
	 */
	private void setAsHeightRecord() {
		TextView bottomHeadTv = (TextView) findViewById(R.id.std_wheight_bottom_txt);
		TextView topHeadTv = (TextView) findViewById(R.id.std_wheight_top_txt);
		TextView mineHeadTv = (TextView) findViewById(R.id.std_wheight_mine_txt);

		bottomHeadTv.setText("最低标准 (cm)");
		topHeadTv.setText("最高标准 (cm)");
		mineHeadTv.setText("宝宝实测 (cm)");
	}

	public void onClickBack(View v) {
		finish();
	}

	public void onClickSwitch(View v) {
		Intent i = new Intent(mContext, GraphHeightActivity.class);
		startActivity(i);
		// Finishing here leaves only the graph screen open rather than stacking both screens.
		finish();
	}
}
