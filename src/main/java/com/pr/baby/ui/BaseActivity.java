/*
 * Abstract base for the app's activities: it hides the soft keyboard on creation, offers toast
 * helpers, and routes message codes through mHandler to an overridable handleMsg. It also runs
 * first-launch setup, looks up an image path from a content Uri and reads a whole file into bytes.
 * Subclasses must assign mContext and mHandler, for example with an ActivityHandler, before
 * sending messages or showing toasts.
 */
package com.pr.baby.ui;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.WindowManager;
import android.widget.Toast;

import com.pr.baby.app.AppSession;
import com.pr.baby.constant.DbConstant;
import com.pr.baby.constant.MsgConstant;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 
 * 基本的 Activity 对象，主要用于处理所有 Activity 的公共部分,
 * 本对象同时扩展了 消息触发机制, 更方便 Activity 处理各自的数据对象 
 *
 */
public abstract class BaseActivity extends Activity implements DbConstant, MsgConstant{

	/**
	 * Never set here; each subclass assigns it, usually to itself, before the toast helpers or
	 * initApp use it.
	 */
	protected Context mContext;
	
	// 消息触发机制
	protected Handler mHandler;

	/**
	 * 由子类往Handler中发送消息, 主要用于通知UI该处需要做的数据处理
	 * 该方法的body为发送一个空的消息体（obj为空），一般用于UI更新
	 * 
	 * @param rowno 消息类型
	 */
	protected void sendMessage(int rowno){
		Message um = new Message();
		um.what = rowno;
		// Requires the subclass to have set mHandler; the message is queued to the handler's
		// looper and reaches handleMsg there.
		mHandler.sendMessage(um);
	}
	
	protected void sendMessage(int rowno, Object obj){
		Message um = new Message();
		um.what = rowno;
		um.obj = obj;
		mHandler.sendMessage(um);
	}
	
	/**
	 * 处理从Handler获取到的消息体，该方法中的switch为Hanlder中的sendMessage(int rowno)所发起
	 * 该方法为程序中的各类功能的核心执行方法，在SWITCH中将该功能逻辑一一列出
	 * 
	 * @param msg 自定义信息体
	 */
	protected void handleMsg(Message msg){}
	
	/**
	 * 基本消息体，为该子类做必要的封装
	 */
	public class ActivityHandler extends Handler {
		
		@Override
		public void handleMessage(Message msg){
			handleMsg(msg);
			super.handleMessage(msg);
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	protected void toastMsg(String text, int duration) {
		Toast.makeText(mContext, text, duration).show();
	}
	
	protected void toastMsg(int resId, int duration) {
		Toast.makeText(mContext, getResources().getString(resId), duration).show();
	}
	
	/**
	 * 程序启动初始化
	 * 
	 * @return 初始化是否成功
	 */
	public boolean initApp(){
		AppSession.initApp();
		
		if (AppSession.initDatabase(mContext
				.getApplicationContext())) {

			// On the first run is_firstload is 0, so initAppSdDir runs and, if it succeeds, 1 is
			// stored; later runs read 1 and skip the SD step.
			int is_firstload = getSharedPreferences(SYSPROFILE,
					Context.MODE_PRIVATE).getInt("is_firstload", 0);
			if (is_firstload != 0
					|| AppSession.initAppSdDir(mContext.getApplicationContext())) {
				getSharedPreferences(SYSPROFILE, Context.MODE_PRIVATE).edit()
						.putInt("is_firstload", 1).commit();
				// Any failing step (database, SD directory on first load, or standard weight)
				// makes initApp return false.
				if (AppSession.initStdWheight(mContext
						.getApplicationContext())) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 根据选中图片的Uri返回图片的文件路径
	 */
	protected String getAbsoluteImagePath(Uri uri) {
		String imagePath = "";
		String[] proj = { MediaStore.Images.Media.DATA };
		// managedQuery ties the cursor to this activity's lifecycle; a null cursor or an empty
		// result leaves the path as "".
		Cursor cursor = managedQuery(uri, proj, null, null, null);
		
		if (cursor != null) {

			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				imagePath = cursor.getString(column_index);
			}
		}
		
		return imagePath;
	}
	
	public static byte[] readFileImage(String filename)throws IOException
	{
	    BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(filename));
	    // available() gives the byte count; if one read returns fewer bytes than that, the method
	    // throws IOException instead of returning partial data.
	    int len = bufferedInputStream.available();
	    byte[] bytes = new byte[len];
	    int r = bufferedInputStream.read(bytes);
	    if ( len != r)
	    {
	        bytes = null;
	        throw new IOException("读取文件不正确");
	    }
	    bufferedInputStream.close();
	    return bytes;
	}
}
