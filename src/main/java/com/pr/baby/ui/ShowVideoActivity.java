/*
 * Plays the video whose absolute path arrives in the "video_abs_name" extra, starting playback as
 * soon as the screen is created. Each touch-down on the video toggles between pause and play.
 */
package com.pr.baby.ui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Toast;
import android.widget.VideoView;

import com.pr.baby.R;

public class ShowVideoActivity extends BaseActivity {

	private VideoView mVideo;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);   
		setContentView(R.layout.ui_show_video);	
		init();
	}

	//activity的初始，需要根据界面上的控件进行改写
	//请把所有的变量的初始放置在这里完成。
	private void init() {
		mContext=this;
		
		//获取界面元素
		mVideo=(VideoView)findViewById(R.id.videoView1);
		
		mVideo.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_DOWN toggles, so the move and up events of the same tap do not flip
				// it back.
				if (event.getAction() != MotionEvent.ACTION_DOWN) {
					return false;
				}
				toastMsg("test", Toast.LENGTH_SHORT);
				if (mVideo.isPlaying()) {
					mVideo.pause();
				} else {
					mVideo.start();
				}
				// Returning false leaves the touch unconsumed, so the VideoView's own touch
				// handling still runs.
				return false;
			}
		});
		
		showVideo();
	}
	
	private void showVideo(){
		String abs=this.getIntent().getStringExtra("video_abs_name");
		mVideo.setVideoPath(abs);
		mVideo.start();
	}
}
