/*
 * Base SAX handler that keeps a context and appends each chunk of character data to mReturnStr,
 * which subclasses reset at element start and read at element end.
 */
package com.pr.baby.handler;

import android.content.Context;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Sax 解析基类：子类在开始标签时清空 mReturnStr，在结束标签时读取元素文本
 */
public class SaxParseBaseHandler extends DefaultHandler {

	protected Context mContext;

	/**
	 * 当前元素的文本
	 */
	protected String mReturnStr = "";

	public SaxParseBaseHandler(Context context) {
		mContext = context;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// 文本可能分多次送达，逐段追加
		mReturnStr = (mReturnStr == null ? "" : mReturnStr) + new String(ch, start, length);
	}
}
