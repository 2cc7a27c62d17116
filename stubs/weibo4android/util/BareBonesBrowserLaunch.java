// Stand-in for Sina Weibo's SDK (sign-in and sharing) with no network: only the members this app calls, working locally.
package weibo4android.util;

/**
 * 打开浏览器（这里没有浏览器，什么也不做）
 */
public class BareBonesBrowserLaunch {

	public static void openURL(String url) {
	}
}
