// Stand-in for Sina Weibo's SDK (sign-in and sharing) with no network: only the members this app calls, working locally.
package weibo4android.http;

import java.util.UUID;

import weibo4android.WeiboException;

/**
 * 请求令牌：PIN 正确时换出访问令牌
 */
public class RequestToken {

	private final String mToken;
	private final String mTokenSecret;

	public RequestToken(String token, String tokenSecret) {
		mToken = token;
		mTokenSecret = tokenSecret;
	}

	/**
	 * 此令牌对应的 6 位数字 PIN
	 */
	public static String pinOf(String token) {
		return String.format("%06d", (token.hashCode() & 0x7fffffff) % 1000000);
	}

	public String getAuthorizationURL() {
		return "weibo4android:authorize?oauth_token=" + mToken;
	}

	public String getToken() {
		return mToken;
	}

	public AccessToken getAccessToken(String pin) throws WeiboException {
		if (pin == null || !pin.equals(pinOf(mToken))) {
			throw new WeiboException("wrong pin", 401);
		}
		return new AccessToken(UUID.randomUUID().toString(), UUID.randomUUID().toString());
	}
}
