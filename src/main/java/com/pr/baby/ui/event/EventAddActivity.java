/*
 * Creates a baby event or edits one passed in as the "babyevent" extra: text, a star flag, one
 * camera photo and one recorded video. A photo is captured to a new base path plus ".jpg", shrunk,
 * and a 100x100 thumbnail is written at the bare base path. Both files share that base, which is
 * what the event stores. Saving writes the event through DatabaseFactory and deletes the files of
 * any photo or video the new capture replaced. Leaving without saving deletes the new captures
 * instead. mIsSave decides which set is removed and which result code is returned.
 */
package com.pr.baby.ui.event;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.pr.baby.R;
import com.pr.baby.app.AppSession;
import com.pr.baby.exception.BabyException;
import com.pr.baby.factory.AnimFactory;
import com.pr.baby.factory.DatabaseFactory;
import com.pr.baby.modle.BabyEvent;
import com.pr.baby.ui.BaseMenuActivity;
import com.pr.baby.util.DateTimeUtil;
import com.pr.baby.util.FileXUtil;
import com.pr.baby.util.ImageUtil;

import java.io.File;
import java.io.Serializable;

public class EventAddActivity extends BaseMenuActivity {
	
	private ImageView mPicIv;
	private EditText mContentEt;
	private Button mPicBtn;
	private Button mVideoBtn;
	private Button mStarBtn;
	private ImageView mStar;
	
	private BabyEvent mBabyEvent;
	
	/**
	 * Base path of this screen's new photo; the full image is this path plus ".jpg", the thumbnail
	 * is the bare path.
	 */
	private String mPicPath;
	private String mVideoPath;
	// The saved event's files a new capture replaces; deleted only when the event is saved.
	private String mOldPicPath;
	private String mOldVideoPath;
	
	/**
	 * Set only after a successful save; once true, delFiles does nothing, so saved captures
	 * survive finishThis.
	 */
	private boolean mIsSave=false;
	private boolean mIsStar=false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_event_add);	
		init();
	}
	
	private void init(){
		mContext=this;
		mHandler=new ActivityHandler();
		mContentEt=(EditText)findViewById(R.id.content_et);
		mPicIv=(ImageView)findViewById(R.id.event_pic_iv);
		mPicBtn=(Button)findViewById(R.id.add_pic_btn);
		mVideoBtn=(Button)findViewById(R.id.add_vedio_btn);
		mStarBtn=(Button)findViewById(R.id.add_star_btn);
		mStar=(ImageView)findViewById(R.id.star);		
		readExtra();
	}
	
	private void readExtra(){
		Bundle bd=getIntent().getExtras();
		if(bd!=null){
			Serializable serEvent=bd.getSerializable("babyevent");
			if(serEvent!=null)
				mBabyEvent=(BabyEvent)serEvent;
		}
		if(mBabyEvent!=null){
			mContentEt.setText(mBabyEvent.getContent().toString());
			// Restores the star state of an edited event, so saving again keeps it.
			mIsStar=mBabyEvent.getSigned()==EVENT_SIGNED_YES;
			
			if(mBabyEvent.getPicPaths()!=null&&!mBabyEvent.getPicPaths().equals("")){
				mBabyEvent.setPicPaths(mBabyEvent.getPicPaths());
				setImage(mBabyEvent.getPicPaths());
			}
			
			if(mBabyEvent.getVedioPaths()!=null&&mBabyEvent.getVedioPaths().equals("")){
				mBabyEvent.setVedioPaths(mBabyEvent.getVedioPaths());
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode==2){
			if(resultCode!=RESULT_CANCELED){
				
				// Request 2 is the photo capture; the camera wrote mPicPath+".jpg", which is
				// rescaled with 480 and saved over itself.
				Bitmap btm=ImageUtil.resizeBitmapInRatio(ImageUtil.getBitmapByPath(mPicPath+".jpg"), 480);
				ImageUtil.saveBitmapAsJPG(btm, mPicPath+".jpg");
				
				// The thumbnail is made from the already rescaled bitmap and saved at the base
				// path without an extension.
				btm=ImageUtil.resizeBitmap(btm, 100, 100);
				ImageUtil.saveBitmapAsJPG(btm, mPicPath);
				setImage(mPicPath);
				
				if(mBabyEvent==null)
					mBabyEvent=new BabyEvent();
				else
				{
					// Remembers the edited event's previous photo so it can be deleted, but only
					// after a successful save.
					mOldPicPath=mBabyEvent.getPicPaths();
				}
				mBabyEvent.setPicPaths(mPicPath);
				if(mBabyEvent.getPicPaths()!=null&&!mBabyEvent.getPicPaths().equals("")){
					//不允许再次拍摄
					mPicBtn.setBackgroundResource(R.drawable.takepic_btn);
					mPicBtn.setClickable(false);
				}
			}
		}
		
		// Request 8 is the video capture; the returned content URI is queried for its file path.
		if(requestCode==8){
			if(resultCode!=RESULT_CANCELED){
				Uri uriVideo=data.getData();
				Cursor cursor = this.getContentResolver().query(uriVideo,  
				        null, null, null, null);  
				if (cursor.moveToNext()) {  
				    /**  _data：文件的绝对路径 ，_display_name：文件名 */   
				    mVideoPath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));  
				    
				    // As with photos, the edited event's previous video is kept aside for deletion
				    // on save.
				    if(mBabyEvent==null)
						mBabyEvent=new BabyEvent();
					else
						mOldVideoPath=mBabyEvent.getVedioPaths();
					mBabyEvent.setVedioPaths(mVideoPath);
					
					
					if(mBabyEvent.getVedioPaths()!=null&&!mBabyEvent.getVedioPaths().equals("")){
						//不允许再次拍摄
						mVideoBtn.setBackgroundResource(R.drawable.movie_btn_red);
						mVideoBtn.setClickable(false);
					}
				}	    
				cursor.close();
			}
		}
	}
	
	private void setImage(String path){
		if(path!=null){
			// Always displays the full image, the given base path plus ".jpg", not the thumbnail.
			Bitmap bt=ImageUtil.getBitmapByPath(path+".jpg");
			mPicIv.setImageBitmap(bt);
		}
	}
	
	public void onClickAddStar(View view){
		// Starring is one-way on this screen; the button is disabled and nothing clears mIsStar
		// afterwards.
		mIsStar=true;
		if(mIsStar){	
			mStar.setVisibility(View.VISIBLE);
			AnimFactory.getInstance().eventStar(mContext, mStar);
			
			mStarBtn.setBackgroundResource(R.drawable.star_btn_red);
			mStarBtn.setClickable(false);
		}
	}
	
	public void onClickAddVideo(View view){
		Intent intent=new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		// Quality 0 asks the camera app for low-quality video.
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
		startActivityForResult(intent, 8);
	}
	
	public void onClickAddPic(View view){
		// A fresh base path for each capture; the camera is told to write to that path plus
		// ".jpg".
		mPicPath=AppSession.createEventPic(mContext);
		Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mPicPath+".jpg")));
		Log.d("---------", mPicPath);
		startActivityForResult(intent, 2);
	}
	
	public void onClickBack(View view){
		finishThis();
	}
	
	public void onClickSave(View view){
		String strContent=null;
		if(mContentEt.getText()!=null&&!mContentEt.getText().toString().equals(""))
			strContent=mContentEt.getText().toString();
		
		// Nothing to save only when there is no text and no event, whether an edited one or one
		// created by a capture.
		if(mBabyEvent==null&&strContent==null)
			toastMsg(R.string.toast_no_data, Toast.LENGTH_LONG);
		else{
			if(mBabyEvent==null)
				mBabyEvent=new BabyEvent();
			
			if(strContent==null){
				try {
					// An event with media but no text gets the placeholder "no data" as both
					// content and title.
					mBabyEvent.setContent("no data");
					mBabyEvent.setTitle("no data");
				} catch (BabyException e) {
					e.printStackTrace();
				}
			}
			else{
				try {
					mBabyEvent.setContent(strContent);
					int len=15;
					if(strContent.length()<len)
						len=strContent.length();
					// Title is the first 15 characters plus "..."; for example "Hello\nworld today
					// is" becomes "Hello world tod..." once the newline is replaced, and "Hi"
					// becomes "Hi...".
					String tmpTitle=strContent.substring(0, len)+"...";
					mBabyEvent.setTitle(tmpTitle.replaceAll("\n", " "));
				} catch (BabyException e) {				
					e.printStackTrace();
				}
			}
			int signed=EVENT_SIGNED_NO;
			if(mIsStar)
				signed=EVENT_SIGNED_YES;
			mBabyEvent.setSigned(signed);
			
			try {
				mBabyEvent.setBabyName(AppSession.babyInfo.getName());
				mBabyEvent.setDate(DateTimeUtil.getNowDateTime());
			} catch (BabyException e) {
				e.printStackTrace();
			}
			
			
			if(DatabaseFactory.getInstance().saveBabyEvent(mContext, mBabyEvent)){
				toastMsg(R.string.toast_save_success, Toast.LENGTH_SHORT);
				// Old files are deleted while mIsSave is still false, because delFiles skips
				// everything once it is set.
				delFiles(mOldPicPath);
				delFiles(mOldPicPath+".jpg");
				delFiles(mOldVideoPath);
				mIsSave=true;
				// Runs with mIsSave true, so the new captures are kept and RESULT_OK is returned.
				finishThis();
			}
			else
			{
				toastMsg(R.string.toast_save_failed, Toast.LENGTH_LONG);
			}
		}
	}
	
	/**
	 * Used by both the back control and a successful save; it discards this visit's captures
	 * unless the event was saved.
	 */
	private void finishThis(){
		delFiles(mPicPath);
		delFiles(mPicPath+".jpg");
		delFiles(mVideoPath);
		putReturn();
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key discards unsaved captures and sets the result, then the default
		// handling closes the screen.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			delFiles(mPicPath);
			delFiles(mPicPath+".jpg");
			delFiles(mVideoPath);
			putReturn();
		} 
		return super.onKeyDown(keyCode, event);
	}
	
	private void delFiles(String files){
		if(!mIsSave&&files!=null&&!files.equals("")){
			// A path value may list several files joined by ";", each deleted on its own.
			String []fs=files.split(";");
			for(int i=0;i<fs.length;i++){
				FileXUtil.delFile(fs[i]);
			}
		}
	}
	
	private void putReturn(){
		// The caller receives RESULT_OK only after a successful save, and RESULT_CANCELED
		// otherwise.
		if(!mIsSave)
			setResult(RESULT_CANCELED, null);
		else{
			setResult(RESULT_OK, null);
		}
	}
}
