/*
 * Full-screen viewer: it decodes the image whose absolute path arrives in the "pic_abs_name"
 * extra, shows it in a single ImageView at creation time, and closes when its dismiss control is
 * tapped.
 */
package com.pr.baby.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.pr.baby.R;
import com.pr.baby.util.ImageUtil;

public class ShowPicActivity extends BaseActivity {

	private ImageView mImg;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);   
		setContentView(R.layout.ui_showpic);	
		init();
	}

	//activity的初始，需要根据界面上的控件进行改写
	//请把所有的变量的初始放置在这里完成。
	private void init() {
		mContext=this;
		
		//获取界面元素
		mImg=(ImageView)findViewById(R.id.imageView1);
		showPic();
	}
	
	private void showPic(){
		// The path is used exactly as passed, with no extension added, unlike the event screen's
		// ".jpg" convention.
		String abs=this.getIntent().getStringExtra("pic_abs_name");
		Log.d("tag", abs);
		Bitmap bt=ImageUtil.getBitmapByPath(abs);
		
		mImg.setImageBitmap(bt);
	}
	
	public void onClickDisActivity(View view){
		this.finish();
	}

}
