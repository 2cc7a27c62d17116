/*
 * Shows a title-less about screen, starts animations on two cloud images and the text, and closes
 * when back is clicked.
 */
package com.pr.baby.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.pr.baby.R;
import com.pr.baby.factory.AnimFactory;

public class AboutPage extends BaseActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ui_about);
		init();
	}

	private void init() {
		mContext = this;
		AnimFactory.getInstance().enterCloud1(findViewById(R.id.img1));
		AnimFactory.getInstance().enterCloud2(findViewById(R.id.img2));
		AnimFactory.getInstance().aboutText(findViewById(R.id.txt_about));
	}
	
	public void onClickBack(View v) {
		finish();
	}
	
}
