/*
 * Screen that downloads the new APK to external storage and then starts the installer. init builds
 * the download URL from the saved client version id and picks the target path, and readExtras
 * shows the text passed in the intent. onDownload hands the URL, path, handler and progress bar to
 * DownloadUtil. When DownloadUtil reports that it has finished, the screen clears the update
 * notification, launches the package installer and closes. Back and cancel stop the download;
 * remind-later clears the notification and leaves.
 */
package com.pr.baby.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pr.baby.R;
import com.pr.baby.util.BabySharePreferences;
import com.pr.baby.util.DownloadUtil;

import java.io.File;

/**
 * 
 * 下载新版本APK到SD卡, 下载完成后启动安装。
 *
 */
public class DownLoadActivity extends BaseActivity {
	
	private static String TAG = DownLoadActivity.class.getSimpleName();
	
	/**
	 * Stays null when no external storage is mounted; onDownload checks for that null and refuses
	 * to download.
	 */
	private String mApkFilePathName;
	private String mUrlString;
	private DownloadUtil mDownloadUtil;
	
	private ProgressBar mProgressBar;
	private ScrollView mContentSv;
	private Button mDownLoadBtn;
	private Button mRemainBtn;
	
	private void init() {
		mContext = this;
		// Must exist before beginDownload, which passes it to DownloadUtil so its finished message
		// reaches handleMsg.
		mHandler = new ActivityHandler();
		
		mContentSv = (ScrollView) findViewById(R.id.sv_content);
		mDownLoadBtn = (Button) findViewById(R.id.download_btn);
		mRemainBtn = (Button) findViewById(R.id.remain_btn);
		mProgressBar = (ProgressBar) findViewById(R.id.download_progressbar);
		
		// Needs the four views looked up just above; it hides the bar, shows the text and
		// re-enables both buttons.
		clearData();
		
		mUrlString = mContext.getResources().getString(R.string.baby_urls) 
			+ 
			"/upgrade_with_notice?" + 
			"client_version_id=" + BabySharePreferences.getVersionId(mContext);
		
		mDownloadUtil = new DownloadUtil(mContext);
		File sdRoot = Environment.getExternalStorageDirectory();
		if(sdRoot != null && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			String sdRootPath = sdRoot.getPath() + "/";
			String fileName = "Baby.apk";
			mApkFilePathName = sdRootPath + fileName;
		}
	}
	
	private void readExtras() {
		TextView tv_data = (TextView) findViewById(R.id.tv_data);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String data = bundle.getString("data");
			Log.i("DownLoad", data);
			tv_data.setText(data);
		}
	}
	
	private void clearData() {
		mProgressBar.setMax(0);
		mProgressBar.setProgress(0);
		mProgressBar.setVisibility(View.GONE);
		mContentSv.setVisibility(View.VISIBLE);
		
		mDownLoadBtn.setClickable(true);
		mRemainBtn.setClickable(true);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.download_page);
		init();
		
		readExtras();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			// Stops any running download before the default key handling closes the activity.
			mDownloadUtil.closeDownload();
			
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void onRemain(View view) {
		// Removes the update notification, posted under the download_page layout id, before
		// leaving.
		clearNotification();
		finish();
	}
			
	public void onDownload(View view) {
		if (mApkFilePathName == null) {
			toastMsg("未检测到SD卡", Toast.LENGTH_LONG);
		} else {
			mProgressBar.setVisibility(View.VISIBLE);
			// Both buttons are disabled while downloading so a second tap cannot start another
			// download; clearData enables them again on cancel.
			mDownLoadBtn.setClickable(false);
			mRemainBtn.setClickable(false);
			beginDownload();
		}
	}
	
	public void onClickBack(View v) {
		finish();
	}
	
	public void onCancel(View view) {
		clearData();
		
		mDownloadUtil.closeDownload();
	}
	
	public void onClose(View view) {
		finish();
	}
	
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case DownloadUtil.MSG_DOWNLOAD_FINISHED:
			// 下载完成
			mProgressBar.setVisibility(View.GONE);
			finishDownload();
			break;
		default:
				
		}
	}
	
	private void installApk(String filePathName) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(filePathName)),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}
	
	private void finishDownload() {
		Log.i(TAG, "下载完成");
		
		clearNotification();
		
		installApk(mApkFilePathName);
		// Finishes right after starting the installer, so this screen is not left behind it.
		finish();
	}
	
	private void clearNotification() {
		NotificationManager mNotificationManager = 
			(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Same id that BabyNotifyHelper used when posting the update notification.
		mNotificationManager.cancel(R.layout.download_page);
	}
	
	private void beginDownload() {
		mDownloadUtil.startDownload(mUrlString, mApkFilePathName, mHandler, mProgressBar);
	}
}
