/*
 * Shows the stored baby records as a swipeable row of pictures with the current name beneath, and
 * lets the user pick one from a dialog list or create one by name. Records come from
 * DatabaseFactory into mBabyList, from which loadBabyHeader builds the picture and name arrays
 * that mCurPos indexes. Picking or creating a record stores it in AppSession.babyInfo and replaces
 * this screen with the profile screen or the main screen. A handler message with what 4 carrying a
 * BabyInfo removes that record, moves mCurPos back and rebuilds the pictures.
 */
package com.pr.baby.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pr.baby.R;
import com.pr.baby.adapter.BabyListAdapter;
import com.pr.baby.adapter.EnterHeaderAdapter;
import com.pr.baby.app.AppSession;
import com.pr.baby.factory.AnimFactory;
import com.pr.baby.factory.DatabaseFactory;
import com.pr.baby.modle.BabyInfo;
import com.pr.baby.modle.BaseModle;
import com.pr.baby.util.MyLog;
import com.pr.baby.util.PatternUtil;

import java.util.List;

/**
 * 该类为宝贝选择页面
 */
public class EnterActivity extends BaseMenuActivity {
	
	private Gallery mGallery;
	private ListView mListView;
	
	/**
	 * Parallel to mBabyList: index i holds the picture path and name of record i, rebuilt on every
	 * loadBabyHeader call.
	 */
	private String[] mImagePath;
	private String[] mBabyName;
	
	private EnterHeaderAdapter mAdapter;
	private BabyListAdapter mListAdapter;
	
	private List<BaseModle> mBabyList;
	private Dialog mDlg;
	private View mView;
	
	/**
	 * Index into mImagePath and mBabyName of the shown record; when the list is not empty it must
	 * stay below the list size, or loadBabyHeader reads past the arrays.
	 */
	private int mCurPos = 0;
	private TextView mBabyNameTv;
	
	/**
	 * Milliseconds a gallery selection must stay unchanged before the name label follows it.
	 */
	private final static int TIME_OUT_DISPLAY = 300;	
	/**
	 * Starts at -1 so the first settled selection, even position 0, passes the inequality check
	 * and updates the label.
	 */
	private int showingIndex = -1;
	private int toShowIndex = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_enter);
		init();
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// A dialog still showing when the activity goes away is cancelled here so its window does
		// not outlive the activity.
		if (mDlg != null && mDlg.isShowing()) {
			mDlg.cancel();
		}
	}
	
	private void init(){
		mContext = this;
		this.mHandler = new ActivityHandler();
		
		mGallery = (Gallery)this.findViewById(R.id.enter_header_iv);
		mGallery.setOnItemSelectedListener(mItemSelectedListener);
		
		mBabyNameTv = (TextView)findViewById(R.id.baby_name_tv);
		
		// 读取宝宝列表
		readBabyList();
		// 动画效果
		animation();
		//载入宝宝头像
		loadBabyHeader();
	}
	
	private void animation(){		
		//云朵动画
		AnimFactory.getInstance().enterCloud1(this.findViewById(R.id.img1));
		AnimFactory.getInstance().enterCloud2(this.findViewById(R.id.img2));
		//人物动画
		AnimFactory.getInstance().enterGirl(this.findViewById(R.id.girl_img));
	}
	
	/**
	 * 载入宝宝头像
	 */
	private void loadBabyHeader(){
		// With no records the gallery gets an adapter with no paths, a default background and an
		// empty name, and the position resets to 0.
		if(mBabyList == null || mBabyList.size() == 0){
			mAdapter = new EnterHeaderAdapter(mContext, null);
			mGallery.setAdapter(mAdapter);
			mGallery.setBackgroundResource(R.drawable.header_default);
			mBabyNameTv.setText("");
			mCurPos = 0;
		}else{
			mImagePath = new String[mBabyList.size()];
			mBabyName = new String[mBabyList.size()];
			// 获取路径
			for ( int i = 0; i < mBabyList.size(); i++) {
				// Every list entry must be a BabyInfo, or this cast fails.
				BabyInfo babyinfo = (BabyInfo) mBabyList.get(i);
				mImagePath[i] = babyinfo.getPicPath();
				mBabyName[i] = babyinfo.getName();
			}
			
			mAdapter = new EnterHeaderAdapter(mContext, mImagePath);
			mGallery.setAdapter(mAdapter);
			mGallery.setSelection(mCurPos);
			
			mBabyNameTv.setText(mBabyName[mCurPos]);
		}
	}
	
	AdapterView.OnItemSelectedListener mItemSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Debounce: each selection records the newest position and starts a thread that waits
			// TIME_OUT_DISPLAY ms; only a thread that finds no newer position afterwards posts to
			// the handler. Selecting 1, 2 and 3 within 300 ms lets only the last thread post, so
			// the label changes once, to position 3.
			toShowIndex = position;
			// Created inside the listener, which runs on the UI thread, so handleMessage runs
			// there too and may touch views.
			Handler handler = new Handler(){
				@Override
				public void handleMessage(Message msg){
					// Skips the update when the settled position is already the one shown.
					if (showingIndex != toShowIndex) {
						showingIndex = toShowIndex;
						mCurPos = showingIndex;
						mGallery.setSelection(mCurPos);
						mBabyNameTv.setText(mBabyName[mCurPos]);
					}						
				}
			};
			Thread checkChange = new Thread(){
				@Override
				public void run(){
					int myIndex = toShowIndex;					
					try {
						sleep(TIME_OUT_DISPLAY);
						if (myIndex == toShowIndex) {
							handler.sendEmptyMessage(0);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			};
			checkChange.start();
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	};
	
	public void onClickSelectBaby(View v){
		if(mBabyList == null || mBabyList.size() == 0){
			this.toastMsg("\u60a8\u8fd8\u6ca1\u6709\u5b9d\u8d1d\uff0c\u8bf7\u6dfb\u52a0!", Toast.LENGTH_LONG);
		}else{
			// A new dialog and list view are built on every click, so the adapter has to be
			// attached again each time.
			mDlg = new Dialog(mContext);
			mView = getView(R.layout.ui_selectbaby);
			mListView = (ListView)mView.findViewById(R.id.baby_name_list);
			//为list中的选项添加点击事件
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
					// 单击项的数据
					BabyInfo babyinfo = (BabyInfo) parent.getAdapter().getItem(position);
					String babyName = babyinfo.getName();
					// Looks the record up again by name; if none exists one is added and read
					// back, so the session holds a stored record. A second null means the add
					// failed and only a toast is shown.
					BabyInfo babyInfo = (BabyInfo) DatabaseFactory.getInstance().getBabyInfo(mContext, babyName);
					if(babyInfo == null){
						DatabaseFactory.getInstance().addBaby(mContext, babyName);
						babyInfo = (BabyInfo) DatabaseFactory.getInstance().getBabyInfo(mContext, babyName);
					}
					AppSession.babyInfo = babyInfo;
					if(babyInfo == null){
						toastMsg("Some Error Occurred!", Toast.LENGTH_LONG);
					}else{
						// A record with no birth date goes to the profile screen to fill it in,
						// otherwise straight to the main screen; finish removes this screen from
						// the back stack either way.
						if(babyInfo.getBirth() == null){
							Intent intent = new Intent (mContext, ProfileActivity.class);
							startActivity(intent);
						}else{
							Intent intent = new Intent (mContext, MainActivity.class);
							startActivity(intent);
						}						
						finish();
					}								
				}
			});

			// Re-reads the records so the dialog lists what the database holds now.
			readBabyList();
			createList();
			// Must come before setContentView, since a window feature cannot be requested once
			// content is set.
			mDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mDlg.setContentView(mView);
			mDlg.show();
		}
	}
	
	/**
	 * 读取宝宝列表
	 */
	private void readBabyList(){
		mBabyList = DatabaseFactory.getInstance().readBabyList(mContext);
	}
	
	/**
	 * 显示宝宝列表
	 */
	private void createList(){		
		// The adapter is kept across dialogs and given the freshly read list; setAdapter is still
		// needed because mListView is a new view each time.
		if(mListAdapter == null){
			mListAdapter = new BabyListAdapter(mContext, mBabyList, mHandler);
			mListView.setAdapter(mListAdapter);
		}else{
			mListAdapter.setList(mBabyList);
			mListView.setAdapter(mListAdapter);
		}
	}
	
	protected View getView(int viewId) {
        // Inflates with no parent view, so the result is detached and can be set as dialog
        // content.
        return ((LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(viewId, null);
    }
	
	public void onClickNewBaby(View v){
		final EditText editText = new EditText(mContext);
		// 设置长度最大为10
		InputFilter[] filters = {new InputFilter.LengthFilter(10)};
		editText.setFilters(filters);
		Dialog dialog = new AlertDialog.Builder(mContext)
		.setTitle("\u586b\u5199\u5b9d\u8d1d\u59d3\u540d")
		.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		})
		.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String babyName = editText.getText().toString();
				// An empty name, or one PatternUtil.isUserName rejects, shows a toast and goes no
				// further.
				if ( babyName.equals("") ) {
					toastMsg("\u5b9d\u8d1d\u59d3\u540d\u4e0d\u80fd\u4e3a\u7a7a!", Toast.LENGTH_LONG);
				} else if (!PatternUtil.isUserName(babyName)) {
					toastMsg("\u683c\u5f0f\u9519\u8bef\uff081-10\u4f4d\u7684\u4e2d\u6587,\u5b57\u6bcd,\u6570\u5b57,\u4e0b\u5212\u7ebf\uff09", Toast.LENGTH_LONG);
				} else {
					// An existing record with this name is reused rather than duplicated;
					// otherwise one is added and read back. A new or reused record always goes to
					// the profile screen, unlike the list-dialog path, which checks the birth
					// date.
					BabyInfo babyInfo = (BabyInfo) DatabaseFactory.getInstance().getBabyInfo(mContext, babyName);
					if(babyInfo == null){
						DatabaseFactory.getInstance().addBaby(mContext, babyName);
						babyInfo = (BabyInfo) DatabaseFactory.getInstance().getBabyInfo(mContext, babyName);
					}
					AppSession.babyInfo = babyInfo;
					// If the record still cannot be read, the failure is only logged and no screen
					// is opened.
					if(babyInfo == null){
						MyLog.e("babyInfo", "Some Error Occurred!");
					}else{
						Intent intent = new Intent (EnterActivity.this, ProfileActivity.class);
						startActivity(intent);
						finish();
						dialog.dismiss();
					}
				}
			}
		})
		.setView(editText)
		.create();
		dialog.show();		
	}
	
	@Override
	protected void handleMsg(Message msg) {
		super.handleMsg(msg);
		switch(msg.what){
		// 删除宝宝
		case 4:
			BabyInfo babyInfo = (BabyInfo)msg.obj;
			// Removes by equals on the BabyInfo in msg.obj and refreshes the dialog list; an
			// emptied list also closes the dialog.
			mBabyList.remove(babyInfo);
			mListAdapter.notifyDataSetChanged();
			
			if(mBabyList == null || mBabyList.size() == 0){
				mDlg.dismiss();
			}			
			// Steps the position back one whenever possible, whichever record was removed,
			// otherwise clamps it into range. With mCurPos 2 and three records left it becomes 1;
			// with mCurPos 3 and two left the first test fails (2 is not below 2) and the clamp
			// gives 1; with mCurPos 0 it stays 0.
			if(mBabyList != null && ((mCurPos - 1) >= 0) && ((mCurPos - 1) <mBabyList.size())){
				mCurPos -= 1;
			}else if(mBabyList != null && ((mCurPos - 1) >= 0)){
				if(mCurPos >= mBabyList.size()){
					mCurPos = mBabyList.size() - 1;
					if(mCurPos < 0){
						mCurPos = 0;
					}
				}
			}else{
				mCurPos = 0;
			}
			
			// Rebuilds the picture and name arrays from the shortened list at the adjusted
			// position.
			loadBabyHeader();
			break;
		default:break;
		}
	}
}
