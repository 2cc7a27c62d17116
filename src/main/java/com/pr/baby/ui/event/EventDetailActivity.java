/*
 * Shows one baby event received as a serialized extra under "baby_event": its text, its picture
 * and, on request, its video, and it launches a full-screen picture viewer and the share screen.
 * init looks up every view first, then readExtra fills the path and text fields that setImage and
 * setText read, so that order must hold. The onClickShowPic and onClickShowVideo handlers swap the
 * picture and video panes, and the share button is hidden while the video pane is shown. Picture
 * files are looked up with ".jpg" appended first, then by the bare stored path.
 */
package com.pr.baby.ui.event;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.pr.baby.R;
import com.pr.baby.modle.BabyEvent;
import com.pr.baby.ui.BaseMenuActivity;
import com.pr.baby.ui.ShareActivity;
import com.pr.baby.util.DateTimeUtil;
import com.pr.baby.util.ImageUtil;

public class EventDetailActivity extends BaseMenuActivity {
	private String mPicPath,mVideoPath,mDetailStr;
	private BabyEvent mBabyEvent;
	private ImageView mPicIv;
	private TextView mDetailTv;
	private RelativeLayout mVideoLayout,mPicLayout;
	private VideoView mVideoView;
	private Button mShareButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_event_detail);		
		init();
	}
	
	private void init(){
		mContext = this;
		mHandler = new ActivityHandler();
		mPicIv = (ImageView)findViewById(R.id.event_detail_pic_iv);
		// Passes the stored path string unchanged; the viewer repeats the ".jpg" then bare-path
		// lookup itself.
		mPicIv.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, EventDetailShowImageActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("picPath", mPicPath);
				intent.putExtras(bundle);
				startActivity(intent);
			}	
		});//end of mPickIv
		mDetailTv = (TextView)findViewById(R.id.content_tv);
		mVideoLayout = (RelativeLayout)findViewById(R.id.video_layout);
		mPicLayout = (RelativeLayout)findViewById(R.id.pic_layout);
		mVideoView = (VideoView)findViewById(R.id.video_view);
		mShareButton = (Button)findViewById(R.id.share_btn);
		readExtra();
		setImage();
		setText();
	}
	/**
	 * read the event passed in the intent extras
	 */
	private void readExtra(){
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null){
			mBabyEvent = (BabyEvent)bundle.getSerializable("baby_event");
		}
		mPicPath = mBabyEvent.getPicPaths();
		if(mPicPath == null || mPicPath.equals("")){
			// setOnClickListener above already made the view clickable, so this must run after it
			// to take effect; an event without a picture then opens no viewer.
			mPicIv.setClickable(false);
		}
		
		mVideoPath = mBabyEvent.getVedioPaths();
		mDetailStr = mBabyEvent.getContent();
		
	}
	//set text
	private void setText(){
		mDetailTv.setText(mDetailStr);
	}
	//set Pic
	private void setImage(){
		Bitmap bm;
		if(mPicPath != null && !mPicPath.equals("")){
			// A stored path "p" is tried as "p.jpg" first; if that decodes to null, "p" itself is
			// used, and a null from both leaves the image view empty.
			bm = ImageUtil.getBitmapByPath(mPicPath + ".jpg");
			if(bm == null){
				bm = ImageUtil.getBitmapByPath(mPicPath);	
			}	
			mPicIv.setImageBitmap(bm);
		}else{
			// With no picture path the app logo drawable is shown instead.
			bm = ((BitmapDrawable)getResources().getDrawable(R.drawable.logo)).getBitmap();
			mPicIv.setImageBitmap(bm);  						
		}
	}
	//set video
	private void setVideo(){

		if(mVideoPath != null && !mVideoPath.equals("")){		
			mVideoLayout.setVisibility(View.VISIBLE);
			mPicLayout.setVisibility(View.GONE);
			mShareButton.setVisibility(View.GONE);
			mVideoView.setVideoPath(mVideoPath);				
			mVideoView.start();
		}else{
			toastMsg("不存在视频文件", Toast.LENGTH_SHORT);
		}
	}
	/**
	 * Onclick listner
	 * @param v view
	 */
	//back
	public void onClickBack(View v){
		this.finish();
	}
	//show event pic
	public void onClickShowPic(View v){
		mPicLayout.setVisibility(View.VISIBLE);
		mVideoLayout.setVisibility(View.GONE);
		mShareButton.setVisibility(View.VISIBLE);
		// Stops any playing video so it does not keep running behind the picture pane.
		mVideoView.stopPlayback();
		setImage();
	}
	//show event video
	public void onClickShowVideo(View v){
		setVideo();
	}
	//onclickShare
	public void onClickShare(View v){
		Intent intent = new Intent(mContext,ShareActivity.class);
		String sharedText,sharePicPath;
		String eventDetailStr = mBabyEvent.getContent();
		// The base text is the share string, a newline and the current date-time; a non-empty
		// event text is put before it as its own line with a fixed prefix.
		sharedText = getString(R.string.share_text_pic) + "\n" + DateTimeUtil.getNowDateTime();

		if(eventDetailStr != null && !eventDetailStr.equals("")){
			sharedText = "宝贝成长趣事：" + mBabyEvent.getContent() + "\n" + sharedText;
		}
		sharePicPath = mBabyEvent.getPicPaths() + ".jpg";
		// The decoded bitmap only tests whether the ".jpg" file can be read; when it cannot, the
		// bare stored path is sent instead.
		Bitmap bm = ImageUtil.getBitmapByPath(sharePicPath);
		if(bm == null){
			sharePicPath = mBabyEvent.getPicPaths();
		}
		Bundle bundle = new Bundle();
		bundle.putString("shareText", sharedText);
		bundle.putString("sharePicPath", sharePicPath);
		bundle.putString("delfile", "false");
		intent.putExtras(bundle);
		this.startActivity(intent);
		
	}
}//end of class
