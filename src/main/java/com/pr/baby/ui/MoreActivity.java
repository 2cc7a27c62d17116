/*
 * Settings-style screen that opens the profile, recommendation and about pages and runs a manual
 * update check. The check runs on a worker thread behind a progress dialog and reports its outcome
 * as message 6, 7 or 8. handleMsg then closes the dialog and shows a notification or a toast.
 */
package com.pr.baby.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.pr.baby.R;
import com.pr.baby.app.AppSession;
import com.pr.baby.factory.HttpFactory;
import com.pr.baby.factory.NotificationFactory;
import com.pr.baby.handler.BabyNotifyHandler;
import com.pr.baby.modle.BabyNotificationClass;
import com.pr.baby.util.BabySharePreferences;
import com.pr.baby.util.DialogUtil;

import java.util.List;

public class MoreActivity extends BaseActivity {
	
    private Dialog mpDialog;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_more);

        init();
    }
	
    private void init() {
        mContext = this;
        mHandler = new ActivityHandler();
    }
    
    public void onClickBabyInfo(View v) {
        Intent tochangeinfo = new Intent(mContext, ProfileActivity.class);
        startActivityForResult(tochangeinfo, 4);
    }

    public void onClickUpdate(View v) {
        onUpdateClicked();
    }

    public void onClickRecommend(View v) {
        Intent torecommend = new Intent(mContext, RecommendActivity.class);        
        startActivity(torecommend);
    }

    public void onClickAbout(View v) {
        Intent toabout = new Intent(mContext, AboutPage.class);        
        startActivity(toabout);
    }
    
    public void onClickBack(View v) {
        finish();
    }

    protected void onUpdateClicked() {
    	// Kept in a field so handleMsg, which runs later when the result message arrives, can
    	// dismiss it.
    	mpDialog = DialogUtil.getProgressDialog(mContext, "检查更新中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The request passes the stored notification id; a null handler means there was no
                // response and becomes message 8.
                BabyNotifyHandler tjHandler = (BabyNotifyHandler) HttpFactory.getInstance().reqNotification(mContext,
                        BabySharePreferences.getNotifyId(mContext));
                if (tjHandler != null) {
                    List<BabyNotificationClass> list = tjHandler.returnNotifyList();
                    if (list != null) {
                        // Only the first entry of type android_upgrade counts: its version id is
                        // stored, its content goes out as message 6, and the thread returns, so
                        // message 7 is not sent.
                        for (BabyNotificationClass nt : list) {
                            if (nt.getNType().equals("android_upgrade")) {
                                int vid = tjHandler.returnClientVersionId();
                                BabySharePreferences.saveVersionId(mContext, vid);
                                sendMessage(6, nt.getNContent());
                                return;
                            }
                        }
                    }
                    // Reached when the list is null or holds no upgrade entry, meaning the
                    // installed version is current.
                    sendMessage(7);
                } else {
                    sendMessage(8);
                }
            }
        }).start();
    }

    @Override
    protected void handleMsg(Message msg) {
        super.handleMsg(msg);
        // Any result message closes the progress dialog before its case is handled, whether the
        // check succeeded or failed.
        if (mpDialog != null && mpDialog.isShowing()) {
        	mpDialog.dismiss();
        }
        switch (msg.what) {
            case 6:
                // The upgrade text from the server is shown in a notification together with the
                // installed version name.
                NotificationFactory.getInstance().notifyUpdate(mContext, msg.obj.toString(), AppSession.getVersionName(mContext));
                break;
            case 7:
                toastMsg("当前已经是最新版本", Toast.LENGTH_SHORT);
                break;
            case 8:
                toastMsg("无法连接到服务器或请求超时", Toast.LENGTH_SHORT);
                break;
        }
    }
}
