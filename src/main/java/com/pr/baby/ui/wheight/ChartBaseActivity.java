/*
 * Lists the baby's stored records beside standard values, leaving the column headers, the list
 * adapter and the chart hookup to subclasses. onCreate loads the layout, runs init, reads the
 * records, finds the list and zoom views, then fills the list through showListView.
 */
package com.pr.baby.ui.wheight;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.ZoomControls;

import com.pr.baby.R;
import com.pr.baby.app.AppSession;
import com.pr.baby.factory.DatabaseFactory;
import com.pr.baby.modle.BaseModle;
import com.pr.baby.ui.BaseMenuActivity;

import java.util.List;

import zgx.widget.Coordinates;

public abstract class ChartBaseActivity extends BaseMenuActivity {
	protected Coordinates mCoordinates;
	protected ZoomControls mZoomControls;
	protected ListView mListView;

	protected boolean mChartShowing;

	protected List<BaseModle> mWheightList;

	protected float mXScale = 2f;
	protected float mYScale = 2f;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_std_wheight);

		// Must follow setContentView, since subclasses look up header views here, and must precede
		// the read below, which uses the mContext that init assigns.
		init();

		this.mWheightList = DatabaseFactory.getInstance().readBabyWheights(mContext);

		this.mListView = (ListView) this.findViewById(R.id.std_wheight_list);
		this.mZoomControls = (ZoomControls) findViewById(R.id.zoomControls);

		mChartShowing = true;
		showListView();
	}

	protected abstract void init();

	protected abstract void beforeShowListView();

	protected abstract void afterShowCoordinates();

	protected void showListView() {
		// When the session flag is set, the records and the standard values are read again before
		// the subclass rebinds the list.
		if (AppSession.isNeedReadStdWheightList) {
			this.mWheightList = DatabaseFactory.getInstance().readBabyWheights(mContext);
			AppSession.readStdWheights(mContext);
		}
		beforeShowListView();
	}
}
