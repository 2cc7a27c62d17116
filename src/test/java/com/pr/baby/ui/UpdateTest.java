/*
 * Checks the upgrade flow against a local HTTP server fed from a text file. It covers the menu's
 * update check, the notification that check posts, the download screen that saves and installs the
 * package, the background message service, and the handler that parses notices. serve rewrites the
 * file and starts the server once per test, and stopServer shuts it down after each test. Tests
 * stop the server early so the app meets an unreachable server. Each data line starts with
 * "normal" or "version", and upgradeNotice reads back the upgrade notification, or null once it
 * has been cleared.
 */
package com.pr.baby.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pr.baby.Host;
import com.pr.baby.R;
import com.pr.baby.app.AppSession;
import com.pr.baby.factory.HttpFactory;
import com.pr.baby.factory.NotificationFactory;
import com.pr.baby.handler.BabyNotifyHandler;
import com.pr.baby.service.MsgService;
import com.pr.baby.util.BabySharePreferences;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import noticeserver.NoticeServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/** Update check, upgrade download and background notices against the notice server stand-in. */
public class UpdateTest extends Host {

	/**
	 * A fresh folder for each test holds the data file and any package the server hands out.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Null whenever no server runs. Tests that stop it partway set it back to null, so serve
	 * starts a new one and stopServer skips it.
	 */
	private HttpServer server;
	private final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * Shadow of the system notification manager, so posted and cancelled notifications can be read
	 * back by id.
	 */
	private final ShadowNotificationManager notices = shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE));

	/** Writes the server's data file (read on each request) and starts it at baby_urls' port. */
	private void serve(String data) throws Exception {
		File file = new File(tmp.getRoot(), "notices.txt");
		Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
		// Later calls only rewrite the file, which the running server reads on each request.
		// Starting a second server on port 18765 would clash with the first.
		if (server == null) {
			server = NoticeServer.start(18765, file);
		}
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	/**
	 * The upgrade notification is posted under the download_page layout id. A null result means it
	 * was never posted or has been cancelled.
	 */
	private Notification upgradeNotice() {
		return notices.getNotification(R.layout.download_page);
	}

	@Test
	public void updateCheckNotifiesAnUpgradeOrTellsWhyNot() throws Exception {
		AppSession.initApp();
		AppSession.initDatabase(ctx);
		EnterActivity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
		serve("version 2 2 v2.apk 新版本1.1\n");
		// Menu item 3 runs the update check, as the progress dialog that follows shows.
		shadowOf(enter).clickMenuItem(3);
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("检查更新中...", shadowOf(dialog).getMessage().toString());
		// The result arrives after the click, so the test idles until the notification appears. By
		// then the dialog has been dismissed.
		assertTrue(idleUntil(() -> upgradeNotice() != null, 10000));
		assertFalse(dialog.isShowing());
		Notification n = upgradeNotice();
		assertEquals("新版本通知", n.tickerText.toString());
		assertEquals("新版本1.1", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// The body reports the current version, 1.0, while the title and the opening intent carry
		// the offer's text.
		assertEquals("您目前的版本为: 1.0", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(DownLoadActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("新版本1.1", open.getStringExtra("data"));
		// The offer's version id, here 2, is stored in preferences.
		assertEquals(2, BabySharePreferences.getVersionId(ctx));

		// a later, newer offer: its notification opens the new text, not the first offer's
		serve("version 3 3 v3.apk 新版本1.2\n");
		shadowOf(enter).clickMenuItem(3);
		// The first offer's notification is still present under the same id, so waiting for a
		// non-null one would pass at once. The wait is therefore for the title to change.
		assertTrue(idleUntil(() -> "新版本1.2".equals(upgradeNotice().extras.getCharSequence(Notification.EXTRA_TITLE).toString()), 10000));
		assertEquals("新版本1.2", shadowOf(upgradeNotice().contentIntent).getSavedIntent().getStringExtra("data"));

		// An offer that is not newer than the current version yields a toast instead of a
		// notification.
		serve("version 1 1 v1.apk 1.0\n");
		shadowOf(enter).clickMenuItem(3);
		assertTrue(idleUntil(() -> "当前已经是最新版本".equals(ShadowToast.getTextOfLatestToast()), 10000));

		server.stop(0);
		server = null;
		// With the server gone, the check fails and reports the connection error as a toast.
		shadowOf(enter).clickMenuItem(3);
		assertTrue(idleUntil(() -> "无法连接到服务器或请求超时".equals(ShadowToast.getTextOfLatestToast()), 10000));
	}

	@Test
	public void laterOrDownloadTheUpgradeThenInstallIt() throws Exception {
		// The bytes follow i mod 256 over 20000 entries, so a truncated, padded or shuffled
		// download fails the array comparison.
		byte[] apk = new byte[20000];
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) i;
		}
		// Written beside the data file under the name in the offer line, which is where the server
		// serves it from.
		Files.write(new File(tmp.getRoot(), "v2.apk").toPath(), apk);
		serve("version 2 2 v2.apk 新版本1.1\n");
		BabySharePreferences.saveVersionId(ctx, 2);
		// The package is saved to external storage, which must read as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

		NotificationFactory.getInstance().notifyUpdate(ctx, "新版本1.1", "1.0");
		DownLoadActivity later = Robolectric.buildActivity(DownLoadActivity.class,
				shadowOf(upgradeNotice().contentIntent).getSavedIntent()).setup().get();
		// Choosing later closes the screen and cancels the notification.
		later.findViewById(R.id.remain_btn).performClick();
		assertTrue(later.isFinishing());
		assertNull(upgradeNotice());

		NotificationFactory.getInstance().notifyUpdate(ctx, "新版本1.1", "1.0");
		DownLoadActivity down = Robolectric.buildActivity(DownLoadActivity.class,
				shadowOf(upgradeNotice().contentIntent).getSavedIntent()).setup().get();
		assertEquals("新版本1.1", ((TextView) down.findViewById(R.id.tv_data)).getText().toString());
		down.findViewById(R.id.download_btn).performClick();
		assertTrue(idleUntil(down::isFinishing, 10000));
		ProgressBar bar = (ProgressBar) down.findViewById(R.id.download_progressbar);
		// The progress bar's maximum and final value both equal the package length, 20000.
		assertEquals(apk.length, bar.getMax());
		assertEquals(apk.length, bar.getProgress());
		File saved = new File(Environment.getExternalStorageDirectory(), "Baby.apk");
		assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
		assertNull(upgradeNotice());
		Intent install = shadowOf(down).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(saved), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void msgServiceToastsNewNoticesNotifiesTheUpgradeAndStops() throws Exception {
		// With notice id 1 stored, only notices above it count as new. Notice 1 is skipped and
		// notice 3 is toasted.
		BabySharePreferences.saveNotifyId(ctx, 1);
		serve("normal 1 旧通知\nnormal 3 通知三\nversion 2 2 v2.apk 新版本1.1\n");
		ServiceController<MsgService> service = Robolectric.buildService(MsgService.class).create().startCommand(0, 1);
		// The service stops itself once it is done, and the upgrade line in the same data posts
		// the notification.
		assertTrue(idleUntil(() -> shadowOf(service.get()).isStoppedBySelf() && upgradeNotice() != null, 10000));
		assertTrue(ShadowToast.showedToast("通知三"));
		assertFalse(ShadowToast.showedToast("旧通知"));
		assertEquals("新版本1.1", upgradeNotice().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// The stored notice id advances to the highest normal notice seen, 3, and the version id
		// becomes 2.
		assertEquals(3, BabySharePreferences.getNotifyId(ctx));
		assertEquals(2, BabySharePreferences.getVersionId(ctx));

		server.stop(0);
		server = null;
		ServiceController<MsgService> down = Robolectric.buildService(MsgService.class).create().startCommand(0, 2);
		assertTrue(idleUntil(() -> shadowOf(down.get()).isStoppedBySelf(), 10000));
		// A failed fetch still stops the service. It adds no toast to the single one from the
		// first run and leaves the stored notice id at 3.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(3, BabySharePreferences.getNotifyId(ctx));
	}

	@Test
	public void notifyHandlerRules() throws Exception {
		BabySharePreferences.saveNotifyId(ctx, 3);
		serve("normal 4 四\nnormal 6 六\nversion 9 2 v9.apk 新版本\n");
		BabyNotifyHandler h = (BabyNotifyHandler) HttpFactory.getInstance().reqNotification(ctx, 3);
		// All three lines come back, the upgrade line included. Normal ids 4 and 6 are both above
		// 3, so the highest, 6, becomes the new id.
		assertEquals(3, h.returnNotifyList().size());
		// the upgrade notice's n_id (9) does not count
		assertEquals(6, h.returnNId());
		assertEquals(9, h.returnClientVersionId());

		serve("normal 4 四\n");
		BabySharePreferences.saveNotifyId(ctx, 5);
		h = (BabyNotifyHandler) HttpFactory.getInstance().reqNotification(ctx, 5);
		// With stored id 5, the lone notice 4 is old. The list is null rather than empty, the id
		// stays at 5, and -1 marks that no upgrade line was present.
		assertNull(h.returnNotifyList());
		assertEquals(5, h.returnNId());
		assertEquals(-1, h.returnClientVersionId());
	}
}
