package com.pr.baby.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 截屏工具类
 */
public class ScreenShotUtil {

	/**
	 * 截取当前 Activity 的窗口界面 (DecorView), 去掉顶部 topBarHeight 像素的标题栏
	 * 
	 * @param activity 要截屏的 Activity
	 * @param topBarHeight 要去掉的顶部标题栏高度 (像素)
	 * @return 标题栏以下部分的截图, 界面尚未布局时返回 null
	 */
	public static Bitmap takeScreenShot(Activity activity, int topBarHeight) {
		View view = activity.getWindow().getDecorView();
		int width = view.getWidth();
		int height = view.getHeight();
		if (width <= 0 || height <= 0) {
			return null;
		}
		Bitmap full = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(full));

		// 去掉顶部 topBarHeight 像素
		return Bitmap.createBitmap(full, 0, topBarHeight, width, height - topBarHeight);
	}

	/**
	 * 把截图保存为 JPG 文件, 父目录不存在时自动创建
	 * 
	 * @return 保存成功返回 true
	 */
	public static boolean savePic(Bitmap bitmap, String fileName) {
		return ImageUtil.saveBitmapAsJPG(bitmap, fileName);
	}
}
