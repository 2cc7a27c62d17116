/*
 * Drives the sharing screen end to end. open builds the screen with the share text, picture path
 * and delete flag extras, a test fills in the account fields, and shareAndWait clicks share and
 * waits for the screen to close with the success toast. A first share stores the account, so the
 * next screen opens with it filled in, and the delete flag decides whether the picture survives
 * the share. The second test checks that empty fields stop the share before any progress dialog
 * appears.
 */
package com.pr.baby.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.pr.baby.Host;
import com.pr.baby.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends Host {

	private final Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * delfile travels as the string "true" or "false", not as a boolean. A null picPath and
	 * delfile open the screen with only the text to send.
	 */
	private ShareActivity open(String picPath, String delfile) {
		Intent intent = new Intent(ctx, ShareActivity.class).putExtra("shareText", "宝宝 身高 75cm&体重")
				.putExtra("sharePicPath", picPath).putExtra("delfile", delfile);
		return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
	}

	private String text(ShareActivity a, int id) {
		return ((EditText) a.findViewById(id)).getText().toString();
	}

	/**
	 * The activity finishing is the sign that the share completed. The waiting dialog must already
	 * be showing right after the click, before the test idles.
	 */
	private void shareAndWait(ShareActivity a) throws Exception {
		a.findViewById(R.id.share_btn).performClick();
		assertEquals("正在分享，请稍等...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		assertTrue(idleUntil(a::isFinishing, 5000));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sharesThePictureAndRemembersTheAccount() throws Exception {
		File pic = new File(ctx.getFilesDir(), "chart.png");
		Files.write(pic.toPath(), new byte[] { 1, 2, 3 });
		ShareActivity a = open(pic.getPath(), "true");
		((EditText) a.findViewById(R.id.user_name)).setText("baby@sina.com");
		((EditText) a.findViewById(R.id.user_passwd)).setText("secret");
		shareAndWait(a);
		assertFalse(pic.exists());

		// The first share deleted the file, so it is written again for the second run.
		Files.write(pic.toPath(), new byte[] { 1, 2, 3 });
		a = open(pic.getPath(), "false");
		assertEquals("baby@sina.com", text(a, R.id.user_name));
		assertEquals("secret", text(a, R.id.user_passwd));
		// This click turns password remembering off, so after this share only the username is left
		// in the stored preferences.
		a.findViewById(R.id.rememberPassword).performClick();
		shareAndWait(a);
		assertTrue(pic.exists());
		SharedPreferences pf = ctx.getSharedPreferences("weibo_user", Context.MODE_PRIVATE);
		assertEquals("baby@sina.com", pf.getString("weibo_username", null));
		assertNull(pf.getString("weibo_userpassword", null));
	}

	@Test
	public void asksForTheAccountThenThePassword() {
		ShareActivity a = open(null, null);
		// The account is checked before the password, so an empty form reports the missing account
		// first.
		a.findViewById(R.id.share_btn).performClick();
		assertEquals("请输入新浪帐号!", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.user_name)).setText("baby@sina.com");
		a.findViewById(R.id.share_btn).performClick();
		assertEquals("请输入新浪密码!", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(a.isFinishing());
	}
}
