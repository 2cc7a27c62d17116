// Stand-in for Sina Weibo's SDK (sign-in and sharing) with no network: only the members this app calls, working locally.
package weibo4android;

import java.util.UUID;

import weibo4android.http.ImageItem;
import weibo4android.http.RequestToken;

/**
 * 授权流程：请求令牌 → 用账号密码取 PIN → 用 PIN 换访问令牌 → setToken 后发微博
 */
public class Weibo {

	private String mToken;
	private String mTokenSecret;

	/**
	 * 最近发布的内容与图片
	 */
	private String mLastStatus;
	private ImageItem mLastPic;

	public RequestToken getOAuthRequestToken() {
		return new RequestToken(UUID.randomUUID().toString(), UUID.randomUUID().toString());
	}

	/**
	 * 账号或密码为空时拒绝；否则返回由请求令牌算出的数字 PIN
	 */
	public String getPin(String authUrl, String token, String user, String password) throws WeiboException {
		if (token == null || user == null || user.length() == 0 || password == null || password.length() == 0) {
			throw new WeiboException("invalid user or password", 401);
		}
		return RequestToken.pinOf(token);
	}

	public void setToken(String token, String secret) {
		mToken = token;
		mTokenSecret = secret;
	}

	public void updateStatus(String text) throws WeiboException {
		post(text, null);
	}

	public void uploadStatus(String text, ImageItem pic) throws WeiboException {
		post(text, pic);
	}

	private void post(String text, ImageItem pic) throws WeiboException {
		if (mToken == null || mTokenSecret == null) {
			throw new WeiboException("not authorized", 401);
		}
		if (text == null || text.trim().length() == 0) {
			throw new WeiboException("empty status", 400);
		}
		mLastStatus = text;
		mLastPic = pic;
	}
}
