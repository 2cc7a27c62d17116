/*
 * Loads bitmaps from files, optionally subsampled by a power of two, rescales them to fixed or
 * proportional sizes, rounds their corners, and saves them as JPEG. The loaders return null for a
 * missing path, undecodable data, or an OutOfMemoryError. The resize helpers return the input
 * bitmap unchanged for null or non-positive sizes. All proportional sizes go through scale, which
 * rounds and never gives less than one pixel.
 */
package com.pr.baby.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片读取, 缩放, 保存工具类
 */
public class ImageUtil {

	/**
	 * 读取图片文件
	 * 
	 * @return 图片, 文件不存在或无法解码时返回 null
	 */
	public static Bitmap getBitmapByPath(String path) {
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		try {
			return BitmapFactory.decodeFile(path);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/**
	 * 按目标尺寸采样读取图片, 节省内存
	 * 
	 * @param width 目标宽度
	 * @param height 目标高度
	 * @param path 图片路径
	 * @return 缩小后的图片, 路径为 null 或无法解码时返回 null
	 */
	public static Bitmap getSimpleBitmapByPath(int width, int height, String path) {
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first pass reads only the image dimensions into opts and allocates no pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			return null;
		}

		// 取 2 的幂, 保证采样后的图片不小于目标尺寸
		int sampleSize = 1;
		if (width > 0 && height > 0) {
			// Example: for a 1600x1200 image and a 400x300 target, the size doubles to 2 and then
			// to 4, where 400x300 still fits. It stops before 8 because 200 is below 400.
			while (opts.outWidth / (sampleSize * 2) >= width
					&& opts.outHeight / (sampleSize * 2) >= height) {
				sampleSize *= 2;
			}
		}

		// The same options object is reused, so the bounds flag must be cleared, or the second
		// decode would again return no bitmap.
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sampleSize;
		try {
			return BitmapFactory.decodeFile(path, opts);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/**
	 * 把图片缩放到指定宽高 (不保持比例)
	 */
	public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
		if (bitmap == null || width <= 0 || height <= 0) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * 保持比例缩放图片, 使较长的一边等于 maxEdge
	 */
	public static Bitmap resizeBitmapInRatio(Bitmap bitmap, int maxEdge) {
		if (bitmap == null || maxEdge <= 0) {
			return bitmap;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		if (w >= h) {
			// For example, 800x400 with maxEdge 200 becomes 200x100.
			return resizeBitmap(bitmap, maxEdge, scale(h, maxEdge, w));
		}
		return resizeBitmap(bitmap, scale(w, maxEdge, h), maxEdge);
	}

	/**
	 * 保持比例缩放图片, 使宽度等于屏幕宽度 width
	 */
	public static Bitmap showBitmapInRatio(Bitmap bitmap, int width) {
		if (bitmap == null || width <= 0) {
			return bitmap;
		}
		// The height follows the width ratio, so 300x600 scaled to width 150 becomes 150x300.
		return resizeBitmap(bitmap, width, scale(bitmap.getHeight(), width, bitmap.getWidth()));
	}

	/**
	 * 把图片保存为 JPG 文件, 父目录不存在时自动创建
	 * 
	 * @return 保存成功返回 true; 图片为 null 或写入失败返回 false
	 */
	public static boolean saveBitmapAsJPG(Bitmap bitmap, String path) {
		if (bitmap == null || path == null) {
			return false;
		}
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// JPEG quality is 90 of 100. If compress cannot encode the image it returns false, and
			// that becomes the result.
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 生成圆角图片
	 * 
	 * @param bitmap 原图
	 * @param pixels 圆角半径 (像素)
	 * @return 圆角图片, 原图为 null 时返回 null
	 */
	public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, w, h);
		canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
		// SRC_IN keeps the bitmap's pixels only where the rounded rectangle was drawn, so the
		// corners outside it stay transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * 按比例换算边长: value * target / base, 至少为 1
	 */
	private static int scale(int value, int target, int base) {
		// Multiplying in float avoids integer truncation before rounding. For value 1, target 10
		// and base 100 the result rounds to 0 and is raised to 1.
		return Math.max(1, Math.round((float) value * target / base));
	}
}
