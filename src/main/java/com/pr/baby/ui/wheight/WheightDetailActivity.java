/*
 * Shows one growth record at a time in a swipeable gallery of photos, with its date, height and
 * weight below. It rereads every record from the database and splits them into parallel arrays of
 * image path, height, weight and date, all indexed by gallery position. It then opens at the
 * position passed in the launching intent. Selection changes are debounced: each one starts a
 * short-lived thread that waits TIME_OUT_DISPLAY ms and only then posts to a handler on the UI
 * thread, which rewrites the texts if the shown index has changed.
 */
package com.pr.baby.ui.wheight;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.TextView;

import com.pr.baby.R;
import com.pr.baby.adapter.SyncImageAdapter;
import com.pr.baby.factory.DatabaseFactory;
import com.pr.baby.modle.BabyWheight;
import com.pr.baby.modle.BaseModle;
import com.pr.baby.ui.BaseMenuActivity;

import java.util.List;

public class WheightDetailActivity extends BaseMenuActivity {
	private static final int TIME_OUT_DISPLAY = 300;
	private Gallery mGallery;
	private SyncImageAdapter mAdapter;
	private int mCurPos;
	private String[] mImagePath;
	private String[] mBabyWeight;
	private String[] mBabyHeight;
	private String[] mBabyDate;
	private TextView mBabyDateTv;
	private TextView mHeightTv;
	private TextView mWeightTv;
	private List<BaseModle> mList;

	/**
	 * Index whose texts are on screen; starting at -1 makes the first settled selection update the
	 * texts even when it is position 0.
	 */
	private int showingIndex = -1;
	/**
	 * Latest position reported by the gallery, written on the UI thread and read by each waiting
	 * thread to tell whether the user has moved on.
	 */
	private int toShowIndex = 0;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_wheight_detail);

		init();
	}

	private void init() {
		// mContext must be set before readExtras, which passes it to the database read.
		mContext = this;
		readExtras();
		mGallery = (Gallery) findViewById(R.id.baby_detail_gallery);
		mBabyDateTv = (TextView) findViewById(R.id.baby_detail_title);
		mHeightTv = (TextView) findViewById(R.id.detail_baby_height_tv);
		mWeightTv = (TextView) findViewById(R.id.detail_baby_weight_tv);

		mImagePath = new String[mList.size()];
		mBabyHeight = new String[mList.size()];
		mBabyWeight = new String[mList.size()];
		mBabyDate = new String[mList.size()];
		for (int i = 0; i < mList.size(); i++) {
			BabyWheight wheight = (BabyWheight) mList.get(i);
			mImagePath[i] = wheight.getPicPath();
			mBabyHeight[i] = String.valueOf(wheight.getHeight());
			mBabyWeight[i] = String.valueOf(wheight.getWeight());
			mBabyDate[i] = wheight.getDate();
		}

		loadPicFromSDcard();
	}

	private void loadPicFromSDcard() {
		if (mAdapter == null) {
			mAdapter = new SyncImageAdapter(mContext, mImagePath);
		}
		mGallery.setAdapter(mAdapter);

		mGallery.setOnItemSelectedListener(mItemSelectedListener);

		mGallery.setSelection(mCurPos);
		mBabyDateTv.setText(mBabyDate[mCurPos]);
		mHeightTv.setText(mBabyHeight[mCurPos] + " CM");
		mWeightTv.setText(mBabyWeight[mCurPos] + " KG");
	}

	private void readExtras() {
		Bundle bundle = getIntent().getExtras();
		mList = DatabaseFactory.getInstance()
				.readBabyWheights(mContext);
		// The activity must be started with extras holding cur_pos; the position indexes a fresh
		// read of the table, so it matches only if this read returns records in the order the list
		// screen used.
		mCurPos = bundle.getInt("cur_pos");
	}

	public void onClickBack(View view) {
		finish();
	}

	// Updates the texts only once the selection has stayed unchanged for TIME_OUT_DISPLAY ms
	AdapterView.OnItemSelectedListener mItemSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			toShowIndex = position;

			// Created inside the gallery callback, so it is bound to the UI thread and may touch
			// the views.
			final Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					if (showingIndex != toShowIndex) {
						showingIndex = toShowIndex;
						mCurPos = showingIndex;
						mGallery.setSelection(mCurPos);
						mHeightTv.setText(mBabyHeight[mCurPos] + " CM");
						mWeightTv.setText(mBabyWeight[mCurPos] + " KG");
						mBabyDateTv.setText(mBabyDate[mCurPos]);
					}
				}
			};

			Thread checkChange = new Thread() {
				@Override
				public void run() {
					// Trace: the user lands on 2 and then on 3 within 300 ms; the thread for 2
					// wakes to find toShowIndex is 3 and sends nothing, while the thread for 3
					// sends the message and the handler shows record 3.
					int myIndex = toShowIndex;
					try {
						sleep(TIME_OUT_DISPLAY);
						if (myIndex == toShowIndex)
							handler.sendEmptyMessage(0);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			};
			checkChange.start();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

}
