/*
 * Lists the current baby's picture files in a directory and shows them in a three-column grid;
 * tapping one opens GalleryActivity at that position. readImage fills mPicPaths, and reflashView
 * gives the adapter a copy in which only paths in the visible window (mfirstPostion,
 * mVisibleItemCount) are kept and the rest are null. The scroll listener tracks that window and
 * refreshes when scrolling stops or a fling sits at either end. A non-cancelled result from the
 * event-adding screen reruns init to read the directory again.
 */
package com.pr.baby.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.pr.baby.R;
import com.pr.baby.adapter.FilmGridAdapter;
import com.pr.baby.app.AppSession;
import com.pr.baby.ui.event.EventAddActivity;

import java.io.File;

/**
 * 该类为胶卷界面
 */
public class FilmActivity extends BaseActivity {
	
	private GridView mGridView;
	private String[] mPicPaths;
	/**
	 * Built once when the activity object is constructed, from AppSession's event directory with
	 * PIC appended; readImage joins it directly to file names, so it must end with a separator.
	 */
	private String picPath = AppSession.getEventDir(mContext) + PIC;
	private FilmGridAdapter mGridAdapter;
	
	private int mfirstPostion;
	private int mVisibleItemCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();		
	}
	
	@Override
	public void onRestart(){
		super.onRestart();
	}
	
	private void init (){
		mContext = this;
		mHandler = new ActivityHandler();	
		
		mfirstPostion = 0;
		// Starts the window at items 0 to 11, so the first refresh, before any scroll callback,
		// fills twelve cells.
		mVisibleItemCount = 12;	
		
		
		readImage(picPath);
		
		// With no matching pictures the empty layout is shown and nothing else is built, since
		// reflashView reads mPicPaths.length.
		if(mPicPaths == null || mPicPaths.length == 0){
			setContentView (R.layout.ui_film_nopic);
			return;
		}else{
			setContentView (R.layout.ui_film);
			// A new layout needs its grid and adapter built again.
			mGridView = null;
			mGridAdapter = null;
		}		
		
		reflashView();
	}
	
	private void initGridView(){
		mGridView = (GridView)findViewById(R.id.film_gridview);
		mGridView.setNumColumns(3);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				
				Intent intent = new Intent(mContext, GalleryActivity.class);  
                // GalleryActivity reads these same keys, "picpath" and "position"; the full path
                // array is sent, not the windowed copy.
                intent.putExtra("picpath", mPicPaths);  
                intent.putExtra("position", position);  
				startActivity(intent);
			}
		});
		mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch(scrollState){
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					reflashView();
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					// During a fling, refreshes only at the top or when the window reaches the
					// last item: with 30 pictures and 12 visible, first position 18 gives 18 + 12
					// = 30.
					if(mfirstPostion == 0 || mfirstPostion + mVisibleItemCount == mPicPaths.length){
						reflashView();
					}
					break;
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if(mfirstPostion != firstVisibleItem){
					mfirstPostion = firstVisibleItem;
				}
				if(mVisibleItemCount != visibleItemCount){
					mVisibleItemCount = visibleItemCount;
					Log.d("totalItemCount", ""+totalItemCount);
				}
			}
		});		
		registerForContextMenu(mGridView);
	}
	
	private String[] reflashPicPath () {
		// Same length as mPicPaths so the grid keeps its item count; with 10 paths, first position
		// 3 and 4 visible, indexes 3 to 6 keep their paths and the rest are null.
		String[] picPaths = new String[mPicPaths.length];
		for(int i=0;i<mPicPaths.length;i++){
			if(i >= mfirstPostion && i < mfirstPostion+mVisibleItemCount){
				picPaths[i] = mPicPaths[i];
			}else{
				picPaths[i] = null;
			}
		}
		return picPaths;
	}
	
	private void reflashView(){
		Log.d("mPicPaths.length", "" + mPicPaths.length);
		
		String[] picPaths = reflashPicPath();
		
		// Grid and adapter are created lazily, so after init nulls them the next refresh binds new
		// ones to the new layout.
		if (mGridView == null) {			
			initGridView();
		}
		if (mGridAdapter == null) {
			mGridAdapter = new FilmGridAdapter(mContext, picPaths);
			mGridView.setAdapter(mGridAdapter);
		} else {
			mGridAdapter.setPicPaths(picPaths);
			mGridAdapter.notifyDataSetChanged();			
		}
	}	
	
	public void onClickBack(View v){
		finish();
	}

	public void onClickToEventAdd(View v){		
		Intent intent = new Intent(mContext, EventAddActivity.class);
		startActivityForResult(intent, 11);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 11 && resultCode != RESULT_CANCELED) {
			// Widens the window by one before reloading the list.
			mVisibleItemCount ++;
			init();
		}
	}
	
	private void readImage(String path){
		File file = new File(path);
		String[] name = file.list();
		// File.list returns null when the path is not a readable directory; mPicPaths then keeps
		// whatever it held.
		if(name == null || name.length == 0){
			return;
		}
		String[] tmpPaths = new String[name.length];
		int len = 0;
		String babyName = AppSession.babyInfo.getName();
		for(int i = 0; i < name.length; i ++){
			// Keeps names that start with the baby's name and whose length equals that name plus
			// the 19 characters of "_yyyyMMddHHmmss.jpg", so for a three-letter name only
			// 22-character names pass. Only the prefix and the length are checked, not the digits.
			String tmpName = name[i].substring(0, babyName.length());
			if(tmpName.equals(babyName)
					&& (name[i].length() == babyName.length() + "_yyyyMMddHHmmss.jpg".length())){
				tmpPaths[len ++] = path + name[i];
			}
		}
		// Copies the matches into an exact-size array, in the order File.list gave them, which is
		// not sorted.
		mPicPaths = new String[len];
		for(int i = 0; i < len; i ++){
			mPicPaths[i] = tmpPaths[i];
		}
	}
}
