package com.pr.baby.util;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Button;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 对话框工具类
 */
public class DialogUtil {

	/**
	 * 创建并显示进度对话框
	 * 
	 * @param context 上下文
	 * @param text 提示文字
	 * @return 已显示的对话框, 由调用者关闭
	 */
	public static ProgressDialog getProgressDialog(Context context, String text) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setIndeterminate(true);
		dialog.setMessage(text);
		dialog.show();
		return dialog;
	}

	/**
	 * 显示日期选择对话框, 选定后以 yyyy-MM-dd 格式写到按钮上
	 * 
	 * @param context 上下文
	 * @param button 显示日期的按钮
	 * @param date 初始日期, 为 null 时使用今天
	 */
	public static void selectDate(Context context, final Button button, Date date) {
		Calendar calendar = Calendar.getInstance();
		if (date != null) {
			calendar.setTime(date);
		}
		DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				button.setText(String.format(Locale.US, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
			}
		};
		new DatePickerDialog(context, listener, calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}
}
