/*
 * SAX content handler that turns a notice response into a list of BabyNotificationClass objects.
 * It also tracks the highest id among notices typed normal and the client version id the server
 * reports. startElement opens a fresh notification at each notice_list element and clears the
 * collected text. endElement then stores that text into the current notification, or adds the
 * finished notification to the list. The list is created only when a notice_amount element closes
 * with text other than "0". The returnNotifyList, returnNId and returnClientVersionId accessors
 * are read after parsing completes.
 */
package com.pr.baby.handler;

import android.content.Context;

import com.pr.baby.modle.BabyNotificationClass;
import com.pr.baby.util.BabySharePreferences;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 晓记程序　消息通知解析类
 * 
 * 
 */
public class BabyNotifyHandler extends SaxParseBaseHandler {
	/**
	 * 通知列表
	 */
	private List<BabyNotificationClass> mList;

	/**
	 * 单条通知
	 */
	private BabyNotificationClass mNotificationClass = null;

	/**
	 * 保存常规通知最大ID
	 */
	private int mMaxNormalNotifyId = -1;

	/**
	 * 服务器返回的客户端版本号
	 */
	private int mClientVersionId = -1;

	/**
	 * 默认构造函数
	 * 
	 * @param context
	 *            当前上下文
	 */
	public BabyNotifyHandler(Context context) {
		super(context);
	}

	/**
	 * 元素开始解析的时候调用
	 * 
	 * @param uri
	 * @param localName
	 * @param qName
	 * @param attributes
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName == "notice_list") {
			mNotificationClass = new BabyNotificationClass();
		}
		// Clearing the base handler's text buffer at each start keeps text from a previous element
		// out of the value read at the next endElement.
		mReturnStr = "";
	}

	/**
	 * 元素解析结束的时候调用
	 * 
	 * @param uri
	 * @param localName
	 * @param qName
	 */
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName == "notice_amount") {

			// A notice_amount of "0" leaves mList unassigned, so returnNotifyList then gives null
			// rather than an empty list.
			if (!mReturnStr.equals("0")) {
				mList = new ArrayList<BabyNotificationClass>();
			}
		} else if (localName == "notice_list") {

			// Only notices typed normal raise the running maximum; e.g. ids 3 and 7 of type normal
			// plus id 9 of another type leave mMaxNormalNotifyId at 7.
			if (mNotificationClass.getNType().equals("normal")
					&& mNotificationClass.getNId() > mMaxNormalNotifyId) {
				mMaxNormalNotifyId = mNotificationClass.getNId();
			}

			mList.add(mNotificationClass);

		} else if (localName == "n_id") {
			int nId = 0;
			// An empty n_id element yields id 0 instead of a parse attempt; non-numeric text still
			// throws NumberFormatException.
			if (!mReturnStr.equals(""))
				nId = Integer.parseInt(mReturnStr);
			mNotificationClass.setNId(nId);
		} else if (localName == "n_type") {
			mNotificationClass.setNType(mReturnStr);
		} else if (localName == "n_content") {

			mNotificationClass.setNContent(mReturnStr);
		} else if (localName == "client_version_id") {
			if (!mReturnStr.equals("")) {
				mClientVersionId = Integer.parseInt(mReturnStr);
			}
		}
	}

	/**
	 * 获取解析结果中的常规通知最大 ID
	 * 
	 * @return 常规通知最大 ID
	 */
	public int returnNId() {
		// The larger of the saved id and the parsed maximum wins, so the result never drops below
		// what was stored; e.g. saved 5 and parsed 3 gives 5.
		int notifyId = BabySharePreferences.getNotifyId(mContext);

		return Math.max(notifyId, mMaxNormalNotifyId);
	}

	/**
	 * 获取返回的客户端版本号
	 * 
	 * @return 返回的客户端版本号
	 */
	public int returnClientVersionId() {
		// Stays -1 when the response has no client_version_id element or its text is empty.
		return mClientVersionId;
	}

	/**
	 * 返回解析结果
	 * 
	 * @return 一个通知列表
	 */
	public List<BabyNotificationClass> returnNotifyList() {
		return mList;
	}
}
