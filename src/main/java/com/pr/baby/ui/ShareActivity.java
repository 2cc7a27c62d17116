/*
 * Posts text, with a picture if one is given, to Sina Weibo, using the account name and password
 * typed on screen. Tapping share checks the two fields and the network. A background thread then
 * runs the OAuth request-token, PIN and access-token steps and posts the status. Each outcome
 * comes back only as a message code: 110 failure, 111 success, 112 no network, 113 post error.
 * handleMsg dismisses the progress dialog and turns that code into a toast. The share text,
 * picture path and delete flag come from the launching intent, and the account is read from and
 * saved to the "weibo_user" preferences.
 */
package com.pr.baby.ui;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.pr.baby.R;
import com.pr.baby.util.AndroidUtil;
import com.pr.baby.util.DialogUtil;
import com.pr.baby.util.FileXUtil;
import com.pr.baby.util.MyLog;

import java.net.URLEncoder;

import weibo4android.Weibo;
import weibo4android.WeiboException;
import weibo4android.http.AccessToken;
import weibo4android.http.ImageItem;
import weibo4android.http.RequestToken;
import weibo4android.util.BareBonesBrowserLaunch;

public class ShareActivity extends BaseActivity {

	/**
	 * Created when a share starts; handleMsg dismisses it on whichever result code arrives first.
	 */
	private ProgressDialog mpDialog;
	private EditText mUserNameEd;
	private EditText mPasswdEd;
	private String mPicPath;
	private String mDetailStr;
	/**
	 * Raw "delfile" extra; only the exact string "true" turns on isDelFile.
	 */
	private String mDelFileStr;
	/**
	 * When true, the picture files in mPicPath are deleted after a successful share or on back;
	 * otherwise they are left in place.
	 */
	private boolean isDelFile=false;
	
	public final static  String weiBoAppKey="YOUR_WEIBO_APP_KEY";
	public final static  String weiBoAppSecret="YOUR_WEIBO_APP_SECRET";
	//是否记住密码，默认是记住的。
	private boolean isRememberPassword=true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);   
		setContentView(R.layout.ui_share);	
		init();
	}

	//activity的初始，需要根据界面上的控件进行改写
	//请把所有的变量的初始放置在这里完成。
	private void init() {
		mContext=this;
		mHandler=new ActivityHandler();
		
		//从上一层获取需要保存的数据
		readExtra();
		
		//获取界面元素
		mUserNameEd=(EditText)findViewById(R.id.user_name);
		mPasswdEd=(EditText)findViewById(R.id.user_passwd);
		
		// Prefills both fields from the same preferences the share thread writes after a
		// successful post.
		SharedPreferences pf=mContext.getSharedPreferences("weibo_user", MODE_PRIVATE);
		mUserNameEd.setText(pf.getString("weibo_username", ""));
		mPasswdEd.setText(pf.getString("weibo_userpassword", ""));
	}
	
	//从上一层获取数据
	private void readExtra() {
		//如果从上一层传入的参数不为空的话，进行数据读取
		Bundle bd=this.getIntent().getExtras();
		if(bd!=null){
			mPicPath=bd.getString("sharePicPath");
			mDetailStr=bd.getString("shareText");
			mDelFileStr=bd.getString("delfile");
		}
		if("true".equals(mDelFileStr))
			isDelFile=true;
	}

	//需要进行的分享操作
	private void shareMethod(){
		
		// Read on the UI thread and captured as finals so the worker thread never touches the
		// EditText views.
		final String username=mUserNameEd.getText().toString();
		final String password=mPasswdEd.getText().toString();
		
		if(username==null||username.equals("")){
			toastMsg("请输入新浪帐号!", Toast.LENGTH_SHORT);
		}
		else if(password==null||password.equals(""))
			toastMsg("请输入新浪密码!", Toast.LENGTH_SHORT);
		else{
			// Without a connection, code 112 is posted at once, so the activity shows the toast
			// and finishes without creating the dialog.
			if(!AndroidUtil.isInternetConnected(mContext)){
				sendMessage(112);				
				return;
			}
			//开启对话框进行提示等待
			mpDialog=DialogUtil.getProgressDialog(mContext, "正在分享，请稍等...");
			// Network work runs off the UI thread, and every exit path posts exactly one result
			// code.
			new Thread() {
				@Override
				public void run() {
					Weibo weibo;
					RequestToken requestToken;
					AccessToken accessToken;
					try {
						// The consumer key and secret go in as system properties before the Weibo
						// client is constructed.
						System.setProperty("weibo4j.oauth.consumerKey", ShareActivity.weiBoAppKey);
						System.setProperty("weibo4j.oauth.consumerSecret",ShareActivity.weiBoAppSecret);
						// Acquire a request token.
						weibo = new Weibo();
						requestToken = weibo.getOAuthRequestToken();
						accessToken = null;
						// Each failure inside returns after posting 110, so the loop only repeats
						// if getAccessToken hands back null.
						while (null == accessToken) {
							try {
								BareBonesBrowserLaunch.openURL(requestToken	.getAuthorizationURL());
								String pin=null;
								try{
									// Uses the typed username and password against the
									// authorization URL to obtain the verifier PIN.
									pin = weibo.getPin(requestToken.getAuthorizationURL(),requestToken.getToken(), username, password);
									MyLog.d("PIN", "pin:"+pin);
								}
								catch(Exception e){
									e.printStackTrace();
									sendMessage(110);
									return;
								}
								try{
									// A PIN that is not all digits, for example an error page's
									// text, counts as a login failure (110).
									Integer.parseInt(pin);
								}
								catch(Exception e){
									sendMessage(110);
									return;									
								}
								try {
									accessToken = requestToken.getAccessToken(pin);
								} catch (WeiboException te) {
									// Status 401, 400 and any other Weibo error are all reported
									// the same way, as 110.
									if (401 == te.getStatusCode()) {
										System.out.println("Unable to get the access token.");
										sendMessage(110);
										return;
									} 
									else if(400 == te.getStatusCode()) {
										sendMessage(110);
										return;
									}
									else{
										te.printStackTrace();
										sendMessage(110);
										return;
									}
								}
							} catch (Exception e) {
								sendMessage(110);
								System.out.println("Failed to read the system input.");
								return;
							}
						}

						try {
							weibo.setToken(accessToken.getToken(),accessToken.getTokenSecret());
							// A missing shareText extra makes encode throw, which lands in the
							// catch below as code 113.
							String pShareText=URLEncoder.encode(mDetailStr,"UTF-8");
							// A non-empty path uploads the image bytes with the text; otherwise
							// only the text is posted.
							if(mPicPath!=null&&!mPicPath.equals("")){
								byte[] image=readFileImage(mPicPath);
								ImageItem pSharePic = new ImageItem("pic", image);
								weibo.uploadStatus(pShareText, pSharePic);
							}
							else{
								weibo.updateStatus(pShareText);
							}
							// Success is posted before the account is saved, so a later
							// preferences error cannot turn it into 113.
							sendMessage(111);
							
							SharedPreferences pf=mContext.getSharedPreferences("weibo_user", MODE_PRIVATE);
							SharedPreferences.Editor ed=pf.edit();
							ed.putString("weibo_username", username);
							// If remember-password was toggled off, clear() wipes the stored
							// values on commit, but the username put in the same edit is still
							// kept, because the editor applies clear first.
							if(isRememberPassword)
								ed.putString("weibo_userpassword", password);
							else
								ed.clear();
							ed.commit();
							
						} catch (Exception e) {
							// Post failures use 113, which leaves the screen open so the user can
							// retry.
							sendMessage(113);
							e.printStackTrace();
						}

					} catch (Exception e) {
						// Request-token or client setup errors end as a login failure, 110.
						sendMessage(110);
						System.out.println("Failed to read the system input.");
					}

				}
			}.start();

		}
	}
	
	public void onClickShare(View view) {
		shareMethod();
	}
	
	/**
	 * Each tap flips the flag; it starts true, so an odd number of taps turns saving the password
	 * off.
	 */
	public void onClickRemPasswd(View view){
		if(isRememberPassword)
			isRememberPassword=false;
		else
			isRememberPassword=true;
	}

	//UI交互响应
	@Override
	public void handleMsg(Message msg) {
		super.handleMsg(msg);
		
		// Every result code ends the wait, so the dialog is closed before any branch runs.
		if(mpDialog!=null&&mpDialog.isShowing()){
			mpDialog.dismiss();
		}
		//该函数非常重要，所有的该Activity需要面对的事件都需要在此函数中处理
		switch (msg.what) {
		// Only success deletes the shared files (when isDelFile is set), before closing.
		case 111:
			toastMsg("分享成功", Toast.LENGTH_SHORT);
			delFiles(mPicPath);
			finish();
			break;
		case 112:
			toastMsg("请确定网络已连接", Toast.LENGTH_SHORT);
			finish();
			break;
		case 110:
			toastMsg("分享失败,请验证用户名密码是否正确", Toast.LENGTH_SHORT);
			finish();
			break;
		// Unlike the other codes, this one keeps the activity open.
		case 113:
			toastMsg("请确认分享的内容不为空或重复操作", Toast.LENGTH_SHORT);
			break;
		}	
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back also discards the shared files when isDelFile is set, then lets the default
		// handling close the screen.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			delFiles(mPicPath);
		} 
		return super.onKeyDown(keyCode, event);
	}
	
	private void delFiles(String files){
		if(isDelFile&&files!=null&&!files.equals("")){
			// mPicPath may hold several paths joined by ";", for example "a.jpg;b.jpg" deletes two
			// files.
			String []fs=files.split(";");
			for(int i=0;i<fs.length;i++){
				FileXUtil.delFile(fs[i]);
			}
		}
	}

}
