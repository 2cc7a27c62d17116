/*
 * Runs one download at a time, each on a fresh thread. Starting a download cancels the previous
 * task through its volatile flag, which stops that task's copy loop. A task writes the HTTP 200
 * body to the target file and updates an optional progress bar by byte count. When it finishes it
 * either sends MSG_DOWNLOAD_FINISHED to the handler or, if it was cancelled, failed, or got
 * another status, deletes the file.
 */
package com.pr.baby.util;

import android.content.Context;
import android.os.Handler;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台线程中下载文件, 并在进度条上显示下载进度。
 * 下载完成后向 Handler 发送 what 为 2 的消息。
 */
public class DownloadUtil {

	/**
	 * 下载完成的消息类型
	 */
	public static final int MSG_DOWNLOAD_FINISHED = 2;

	private static final int CONNECT_TIMEOUT = 15 * 1000;

	private static final int READ_TIMEOUT = 30 * 1000;

	private static final int BUFFER_SIZE = 8 * 1024;

	/**
	 * 当前正在进行的下载任务
	 */
	private volatile DownloadTask mTask;

	/**
	 * @param context 上下文 (下载本身不需要使用)
	 */
	public DownloadUtil(Context context) {
	}

	/**
	 * 开始下载 (在后台线程中执行), 会先停止正在进行的下载
	 * 
	 * @param url 下载地址
	 * @param filePathName 保存的文件路径
	 * @param handler 下载完成后接收消息 2 的 Handler
	 * @param progressBar 显示下载进度的进度条, 可以为 null
	 */
	public void startDownload(String url, String filePathName, Handler handler, ProgressBar progressBar) {
		// Cancelling first makes any earlier task that is still copying stop and delete its file
		// without sending a finished message.
		closeDownload();
		DownloadTask task = new DownloadTask(url, filePathName, handler, progressBar);
		mTask = task;
		new Thread(task).start();
	}

	/**
	 * 停止正在进行的下载, 不发送完成消息, 并删除未下载完的文件
	 */
	public void closeDownload() {
		DownloadTask task = mTask;
		if (task != null) {
			task.cancelled = true;
			mTask = null;
		}
	}

	private static class DownloadTask implements Runnable {

		private final String mUrl;
		private final String mFilePathName;
		private final Handler mHandler;
		private final ProgressBar mProgressBar;

		/**
		 * Volatile so the copy loop sees a cancel set from another thread.
		 */
		volatile boolean cancelled;

		DownloadTask(String url, String filePathName, Handler handler, ProgressBar progressBar) {
			mUrl = url;
			mFilePathName = filePathName;
			mHandler = handler;
			mProgressBar = progressBar;
		}

		public void run() {
			File file = new File(mFilePathName);
			boolean finished = false;
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(mUrl).openConnection();
				conn.setConnectTimeout(CONNECT_TIMEOUT);
				conn.setReadTimeout(READ_TIMEOUT);
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					MyLog.e("DownloadUtil", "HTTP " + conn.getResponseCode() + " for " + mUrl);
					return;
				}
				if (mProgressBar != null) {
					// The bar's maximum is the declared content length, so progress is measured in
					// bytes.
					mProgressBar.setMax(conn.getContentLength());
					mProgressBar.setProgress(0);
				}
				file.getParentFile().mkdirs();
				try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
					byte[] buffer = new byte[BUFFER_SIZE];
					int done = 0;
					int n;
					// The flag is checked before every read, so after a cancel at most the buffer
					// already read, up to 8 KB, is written.
					while (!cancelled && (n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						done += n;
						if (mProgressBar != null) {
							mProgressBar.setProgress(done);
						}
					}
				}
				// A loop ended by a cancel leaves finished false, so the finally block deletes the
				// partial file.
				finished = !cancelled;
			} catch (IOException e) {
				MyLog.e("DownloadUtil", "Download failed: " + e);
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
				if (finished) {
					AndroidUtil.sendMessage(mHandler, MSG_DOWNLOAD_FINISHED);
				} else {
					file.delete();
				}
			}
		}
	}
}
