/*
 * Lists the stored babies and makes the tapped one the session's current baby. The tapped name is
 * looked up in the database and created there when missing. A baby with no birth date goes to the
 * profile for first setup, and any other baby goes to the main screen. Rows get the handler, and
 * message 4 makes the screen read the list again.
 */
package com.pr.baby.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.pr.baby.R;
import com.pr.baby.adapter.BabyListAdapter;
import com.pr.baby.app.AppSession;
import com.pr.baby.factory.DatabaseFactory;
import com.pr.baby.modle.BabyInfo;
import com.pr.baby.modle.BaseModle;

import java.util.List;

public class SelectBabyActivity extends BaseActivity {

	private ListView mListView;
	private List<BaseModle> mBabyList;
	private BabyListAdapter mListAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ui_selectbaby);

		init();
	}
	
	public void init() {
		mContext = this;
		mHandler = new ActivityHandler();
		mListView = (ListView) findViewById(R.id.baby_name_list);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long arg3) {
				// Only the name is taken from the row; the full record is read fresh from the
				// database.
				BabyInfo babyinfo = (BabyInfo)parent.getAdapter().getItem(position);
				String babyName = babyinfo.getName();
			    Log.d("tag___", babyName);
				BabyInfo babyInfo = (BabyInfo)DatabaseFactory.getInstance().getBabyInfo(mContext, babyName);
				// If there is no stored record for the name, one is added and read back, so a
				// listed name gets a record on the spot.
				if(babyInfo == null) {
					DatabaseFactory.getInstance().addBaby(mContext, babyName);
					babyInfo = (BabyInfo)DatabaseFactory.getInstance().getBabyInfo(mContext, babyName);
				}
				// Assigned even when null, so a failed lookup also clears the session's baby.
				AppSession.babyInfo = babyInfo;
				
				if (babyInfo == null) {
                    toastMsg("Some Error Occurred!", Toast.LENGTH_LONG);
                } else {
                	Intent intent;
                	if (babyInfo.getBirth() == null) {
                		intent = new Intent(mContext, ProfileActivity.class);
                		startActivity(intent);
                	} else {
                		intent = new Intent(mContext, MainActivity.class);
                		startActivity(intent);
                	}
                    // The screen finishes in either branch, so going back from the next screen
                    // does not return to this list.
                    finish();
                }
			}
		});
		readBabyList();
		createList();
	}
	
	private void readBabyList() {
		mBabyList = DatabaseFactory.getInstance().readBabyList(mContext);
	}
	
	private void createList() {
		if (mListAdapter == null) {
			Log.d("tag", "mListAdapter == null");
			mListAdapter = new BabyListAdapter(mContext, mBabyList, mHandler);
			mListView.setAdapter(mListAdapter);
		} else {
			// Setting the adapter again after replacing its list redraws the rows with the new
			// data.
			mListAdapter.setList(mBabyList);
			mListView.setAdapter(mListAdapter);
		}
	}
	
	/**
	 * A row's delete button deletes the baby, then sends message 4: the list is read again.
	 */
	@Override
	protected void handleMsg(Message msg) {
		if (msg.what == 4) {
			readBabyList();
			createList();
		}
	}
}
