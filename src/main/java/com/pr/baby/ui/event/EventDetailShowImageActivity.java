/*
 * Shows a single picture full screen from the "picPath" extra, using the same lookup as the event
 * detail screen: the path with ".jpg" appended, then the bare path, and the app logo when the path
 * is empty or missing.
 */
package com.pr.baby.ui.event;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.pr.baby.R;
import com.pr.baby.ui.BaseActivity;
import com.pr.baby.util.ImageUtil;

public class EventDetailShowImageActivity extends BaseActivity {
	private ImageView mImageView;
	private String mPicPath;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_event_show_image);
		init();
	}
	private void init(){
		mImageView = (ImageView)findViewById(R.id.event_detail_show_image);
		Bundle bundle = this.getIntent().getExtras();
		mPicPath = bundle.getString("picPath");
		setImage();
	}
	private void setImage(){
		Bitmap bm;
		
		if(mPicPath != null && !mPicPath.equals("")){
			bm = ImageUtil.getBitmapByPath(mPicPath + ".jpg");
			// A null from the ".jpg" attempt falls back to the bare path.
			if(bm == null){
				bm = ImageUtil.getBitmapByPath(mPicPath);	
			}	
			mImageView.setImageBitmap(bm);
		}else{
			bm = ((BitmapDrawable)getResources().getDrawable(R.drawable.logo)).getBitmap();
			mImageView.setImageBitmap(bm);  						
		}
	}
}
