// Stand-in for Sina Weibo's SDK (sign-in and sharing) with no network: only the members this app calls, working locally.
package weibo4android;

/**
 * 服务端拒绝请求时抛出，带 HTTP 状态码
 */
public class WeiboException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int mStatusCode;

	public WeiboException(String msg, int statusCode) {
		super(msg);
		mStatusCode = statusCode;
	}

	public int getStatusCode() {
		return mStatusCode;
	}
}
