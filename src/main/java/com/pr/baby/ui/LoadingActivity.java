/*
 * Shows the start-up screen while initApp runs on a background thread, then opens EnterActivity.
 * With MyLog.DEBUG set it goes there at once; otherwise a timer thread sends messages 100 to 105
 * one second apart, handleMsg reveals and animates one picture per message, and two seconds after
 * the last one EnterActivity starts unless the thread was interrupted. The non-debug path also
 * restarts MsgService.
 */
package com.pr.baby.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;

import com.pr.baby.R;
import com.pr.baby.factory.AnimFactory;
import com.pr.baby.service.MsgService;
import com.pr.baby.util.AndroidUtil;
import com.pr.baby.util.MyLog;

/**
 * 该类为loading页面
 */
public class LoadingActivity extends BaseActivity {
	
	private ImageView mFirRow;
	private ImageView mSecRow;
	private ImageView mThrRow;
	private ImageView mForRow;
	private ImageView mFivRow;
	private ImageView mLoveBaby;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_loading);
		init();
	}
	
	private void init(){
		this.mContext = this;
		// Must be set before startPlay, whose thread posts to it.
		this.mHandler = new ActivityHandler();
				
		mFirRow = (ImageView)findViewById(R.id.row_one);
		mSecRow = (ImageView)findViewById(R.id.row_two);
		mThrRow = (ImageView)findViewById(R.id.row_three);
		mForRow = (ImageView)findViewById(R.id.row_four);
		mFivRow = (ImageView)findViewById(R.id.row_five);
		mLoveBaby = (ImageView)findViewById(R.id.lovebaby);
		
		// 在后台线程中初始化应用
		waitForInit();		
		
		if(MyLog.DEBUG){
			// 不开启动画直接进入
			enter();
		}else{
			//文字滚动
			startPlay();
			
			//启动云朵动画
			AnimFactory.getInstance().loadingCloud1(this.findViewById(R.id.imageView3));
			AnimFactory.getInstance().loadingCloud2(this.findViewById(R.id.imageView4));
			AnimFactory.getInstance().loadingCloud3(this.findViewById(R.id.imageView5));
			AnimFactory.getInstance().loadingCloud4(this.findViewById(R.id.imageView6));
			
			//启动服务
			if ( AndroidUtil.serviceIsWorking(mContext, MsgService.class) ){
				stopService(new Intent(mContext, MsgService.class));
			}
			startService(new Intent(mContext, MsgService.class));
		}
	}
	
	private void waitForInit(){
		new Thread(new Runnable(){
			@Override
			public void run() {
				initApp();
			}
		}).start();
	}
	
	/**
	 * 进入宝贝选择页面
	 */
	private void enter(){
		Intent intent = new Intent (mContext, EnterActivity.class);
		startActivity(intent);
		finish();
	}
	/**
	 * Timer thread from startPlay, set only on the non-debug path.
	 */
	Thread thread;
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Interrupting the timer thread keeps it from opening EnterActivity after the user has
		// backed out.
		thread.interrupt();
	}
	
	private void startPlay(){		
		thread = new Thread() {
			int index = 100;
			public void run() {
				try {
					// Runs six times, index 100 to 105, so the last picture appears after about
					// six seconds and the screen moves on about two seconds later. An interrupt
					// during a sleep throws and skips enter; one between sleeps ends the loop, and
					// then the 2000 ms sleep throws at once because the flag is still set.
					while ( !isInterrupted() && index <= 105) {
						Thread.sleep(1000);
						Message msg = new Message();
						msg.what = index;
						mHandler.sendMessage(msg);
						index ++ ;
					}
					Thread.sleep(2000);
					if(!isInterrupted()){
						enter();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}
	
	@Override
	protected void handleMsg(Message msg) {
		super.handleMsg(msg);
		switch(msg.what){
		// 100 shows mLoveBaby, and 101 to 105 show rows one to five in order, each made visible
		// and then animated by AnimFactory.loadingText.
		case 100:
			mLoveBaby.setVisibility(ImageView.VISIBLE);
			AnimFactory.getInstance().loadingText(mContext, mLoveBaby);
			break;
		case 101:
			mFirRow.setVisibility(ImageView.VISIBLE);
			AnimFactory.getInstance().loadingText(mContext, mFirRow);
			break;
		case 102:
			mSecRow.setVisibility(ImageView.VISIBLE);
			AnimFactory.getInstance().loadingText(mContext, mSecRow);
			break;
		case 103:
			mThrRow.setVisibility(ImageView.VISIBLE);
			AnimFactory.getInstance().loadingText(mContext, mThrRow);
			break;
		case 104:
			mForRow.setVisibility(ImageView.VISIBLE);
			AnimFactory.getInstance().loadingText(mContext, mForRow);
			break;
		case 105:
			mFivRow.setVisibility(ImageView.VISIBLE);
			AnimFactory.getInstance().loadingText(mContext, mFivRow);
			break;
		default:break;
		}
	}
}
