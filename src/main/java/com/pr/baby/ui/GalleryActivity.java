/*
 * Shows the pictures whose paths arrive in the "picpath" extra in a gallery, starting at the
 * "position" extra, and can share the current one. Each selection stores the index in mCurPos and
 * asks GalleryAdapter to load that picture; onClickShare later reads the same index. readExtra
 * must run before showPic, since the adapter is built from the path array, start index and screen
 * width.
 */
package com.pr.baby.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.pr.baby.R;
import com.pr.baby.adapter.GalleryAdapter;
import com.pr.baby.util.DateTimeUtil;
import com.pr.baby.util.ImageUtil;

/**
 * 画廊界面
 */
public class GalleryActivity extends BaseActivity {
	
	private Gallery mGallery;
	private int mCurPos;
	private String[] mPicPath;
	private GalleryAdapter mGalleryAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_complete_image);
		init();
	}

	private void init(){
		this.mContext = this;
		mGallery = (Gallery)this.findViewById(R.id.complete_image_gallery);
		mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View view, int position, long arg3) {
				mCurPos = position;
				mGalleryAdapter.syncDownLoadPic(mCurPos);
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		readExtra();
		showPic();
	}
	
	private void showPic(){
		if(mGalleryAdapter == null){			
			mGalleryAdapter = new GalleryAdapter(mContext, mPicPath, mCurPos, getScreenWidth());
			mGallery.setAdapter(mGalleryAdapter);			
		}else{
			mGalleryAdapter.notifyDataSetChanged();
		}
		mGallery.setSelection(mCurPos);
	}
	
	// 读取Intent中传递的图片路径和当前位置
	public void readExtra(){
		mPicPath = this.getIntent().getStringArrayExtra("picpath");
		// A missing extra keeps the current value, 0 on first start.
		mCurPos = this.getIntent().getIntExtra("position", mCurPos);
	}
	
	public void onClickBack(View v){
		finish();
	}
	
	/**
	 * 获取屏幕的宽度分辨率
	 * 
	 * @return widthPixels
	 */
	private int getScreenWidth(){
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		Log.d("---------", "\u5c4f\u5e55\u5206\u8fa8\u7387\u4e3a:" + dm.widthPixels + " * " + dm.heightPixels);
		return dm.widthPixels;
	}
	
	public void onClickShare( View v ) {
		Intent intent = new Intent(mContext, ShareActivity.class);
		// Share text is the share_text_pic string, a newline, then the current date and time from
		// DateTimeUtil.
		String sharedText = getString(R.string.share_text_pic) + "\n" + DateTimeUtil.getNowDateTime();
		// Prefers a file named as the path plus ".jpg"; if ImageUtil decodes no bitmap from it,
		// the plain path is shared.
		String sharePicPath = mPicPath[mCurPos] + ".jpg";
		Bitmap bm = ImageUtil.getBitmapByPath(sharePicPath);
		if(bm == null){
			sharePicPath = mPicPath[mCurPos];
		}
		Bundle bundle = new Bundle();
		bundle.putString("shareText", sharedText);
		bundle.putString("sharePicPath", sharePicPath);
		// Passed as the string "false", not a boolean.
		bundle.putString("delfile", "false");
		intent.putExtras(bundle);
		Log.e("share", bundle.getString("sharePicPath"));
		startActivity(intent);
	}
}
