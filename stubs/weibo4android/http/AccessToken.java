// Stand-in for Sina Weibo's SDK (sign-in and sharing) with no network: only the members this app calls, working locally.
package weibo4android.http;

/**
 * 访问令牌
 */
public class AccessToken {

	private final String mToken;
	private final String mTokenSecret;

	public AccessToken(String token, String tokenSecret) {
		mToken = token;
		mTokenSecret = tokenSecret;
	}

	public String getToken() {
		return mToken;
	}

	public String getTokenSecret() {
		return mTokenSecret;
	}
}
