/*
 * Sends the notice request by HTTP GET and parses the response stream into a BabyNotifyHandler
 * with a namespace-aware SAX parser. reqNotification builds the URL from the base URL string
 * resource, the given id and the app version code. It then passes the stream to processHandler,
 * which returns the filled handler, or null when there is no stream or parsing fails.
 */
package com.pr.baby.http;

import android.content.Context;

import com.pr.baby.R;
import com.pr.baby.app.AppSession;
import com.pr.baby.constant.Constant;
import com.pr.baby.handler.BabyNotifyHandler;
import com.pr.baby.handler.SaxParseBaseHandler;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * 此为Http请求辅助类，通过此辅助类发送Get/Post等请求到指定的服务器
 * 
 */
public class BabyHttpHelper extends HttpHelper implements Constant {

	/**
	 * 处理Sax解析
	 * 
	 * @param is
	 *            输入流
	 * @param tjHandle
	 *            传递进来的Sax解析处理类
	 * @return 返回处理过的Sax类
	 */
	private SaxParseBaseHandler processHandler(InputStream is,
			SaxParseBaseHandler tjHandle) {
		// Without a stream nothing is parsed, and the caller gets null.
		if (is == null) {
			return null;
		} else {
			try {
				SAXParserFactory saxFactory = SAXParserFactory.newInstance();
				// Namespace awareness makes the reader report element names as localName, which
				// BabyNotifyHandler branches on.
				saxFactory.setNamespaceAware(true);
				SAXParser parser = saxFactory.newSAXParser();
				XMLReader reader = parser.getXMLReader();
				try {
					// External general and parameter entities are switched off; a reader that does
					// not recognise these features keeps its defaults and parsing still goes
					// ahead.
					reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
					reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (SAXException e) {
					// 解析器不支持这些特性时沿用默认设置
				}
				reader.setContentHandler(tjHandle);
				reader.parse(new InputSource(is));
			} catch (ParserConfigurationException e) {
				// Every parse failure is printed and collapses to null, so callers cannot tell a
				// malformed response from a missing one.
				e.printStackTrace();
				return null;
			} catch (SAXException e) {
				e.printStackTrace();
				return null;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}

			return tjHandle;
		}
	}

	/**
	 * 请求通知页面获取通知信息
	 * 
	 * @param context
	 *            AppContext
	 * @param nId
	 *            Http 请求传递的 n_id
	 * @return 返回Sax解析处理类
	 */
	public SaxParseBaseHandler reqNotification(Context context, int nId) {
		// e.g. an id of 12 gives the base URL followed by
		// /notice?id=12&client_type=android_client&visit_version_number= and the app's version
		// code.
		String urlStr = context.getResources().getString(R.string.baby_urls)
				+ "/notice?id=" + nId
				+ "&client_type=android_client&visit_version_number="
				+ AppSession.getVersionCode(context);
		InputStream is = super.httpGet(urlStr);
		BabyNotifyHandler tjHandle = new BabyNotifyHandler(context);

		return processHandler(is, tjHandle);
	}
}
