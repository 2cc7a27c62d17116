/*
 * Sends a GET with five-second connect and read timeouts and returns the body stream only for
 * status 200. Other statuses and I/O errors disconnect and give null.
 */
package com.pr.baby.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Http 请求基类
 */
public class HttpHelper {

	/**
	 * 连接与读取超时（毫秒）
	 */
	private static final int TIMEOUT = 5000;

	/**
	 * 发送 GET 请求，返回响应内容；连不上、非 200 或超时返回 null
	 */
	protected InputStream httpGet(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("GET");
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return null;
			}
			// On success the connection is not disconnected here, so the caller can still read the
			// stream.
			return conn.getInputStream();
		} catch (IOException e) {
			if (conn != null) {
				conn.disconnect();
			}
			return null;
		}
	}
}
