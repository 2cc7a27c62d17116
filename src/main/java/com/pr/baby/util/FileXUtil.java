package com.pr.baby.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 文件及目录操作工具类
 */
public class FileXUtil {

	/**
	 * 获取 SD 卡根目录
	 * 
	 * @param ctx 上下文, 未使用, 可以为 null
	 * @return 以 "/" 结尾的 SD 卡根目录路径
	 */
	public static String getSDPath(Context ctx) {
		String path = Environment.getExternalStorageDirectory().getPath();
		return path.endsWith("/") ? path : path + "/";
	}

	/**
	 * 创建目录 (包括不存在的父目录)
	 * 
	 * @return 目录存在或创建成功时返回 true
	 */
	public static boolean creatDir(String dirPath) {
		if (dirPath == null) {
			return false;
		}
		File dir = new File(dirPath);
		return dir.isDirectory() || dir.mkdirs();
	}

	/**
	 * 递归删除目录及其中的所有文件, 目录不存在时不做任何处理
	 */
	public static void delDir(String dirPath) {
		if (dirPath == null) {
			return;
		}
		delete(new File(dirPath));
	}

	/**
	 * 删除单个文件, 路径为 null 或文件不存在时不做任何处理
	 */
	public static void delFile(String filePath) {
		if (filePath == null) {
			return;
		}
		File file = new File(filePath);
		if (file.isFile()) {
			file.delete();
		}
	}

	private static void delete(File file) {
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					delete(child);
				}
			}
		}
		if (file.exists()) {
			file.delete();
		}
	}
}
