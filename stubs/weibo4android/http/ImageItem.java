// Stand-in for Sina Weibo's SDK (sign-in and sharing) with no network: only the members this app calls, working locally.
package weibo4android.http;

/**
 * 随微博上传的图片
 */
public class ImageItem {

	private final String mName;
	private final byte[] mContent;

	public ImageItem(String name, byte[] content) {
		mName = name;
		mContent = content;
	}
}
