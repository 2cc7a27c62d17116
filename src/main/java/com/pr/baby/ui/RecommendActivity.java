/*
 * Shows a fixed list of two recommended apps, each a map with icon, title, url and info keys
 * handed to RecommendAdapter. Tapping an entry with a non-empty url opens it with ACTION_VIEW. An
 * entry with an empty url posts message 0, which handleMsg turns into a maintenance toast.
 */
package com.pr.baby.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.pr.baby.R;
import com.pr.baby.adapter.RecommendAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendActivity extends BaseActivity {

	private ListView mListView;
	private RecommendAdapter mRecommendAdapter;
	private List<Map<String, Object>> mList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ui_recommend);

		init();
	}
	
	private void init() {
		mContext = this;
		mHandler = new ActivityHandler();
		
		mList = getData();
		showListView();
	}
	
	/**
	 * Finds the list and creates the adapter only on the first call; a later call just tells the
	 * existing adapter that its data changed.
	 */
	private void showListView() {
		if (mListView == null) {
			mListView = (ListView) findViewById(R.id.recommend_list);
			mListView.setOnItemClickListener(onItemClickListener);
		}
		
		if (mRecommendAdapter == null) {
			mRecommendAdapter = new RecommendAdapter(mContext, mList);
			mListView.setAdapter(mRecommendAdapter);
		} else {
			mRecommendAdapter.notifyDataSetChanged();
		}
	}
	
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("icon", R.drawable.logo_of_taojia);
		map.put("title", "淘价");
		map.put("url", "http://apk.gfan.com/Product/App165491.html");
		map.put("info", "购物比价，就用淘价。  为您一网打尽主流商城电子类产品的最新价格，帮您省钱省心。");
		list.add(map);
		
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("icon", R.drawable.logo_of_sns);
		map1.put("title", "兜友");
		// The empty url marks this entry as unavailable; tapping it shows the maintenance toast
		// instead of opening a page.
		map1.put("url", "");
		map1.put("info", "你友我友，尽在兜友。兜友助你维护人脉关系，拓展人脉财富。");
		list.add(map1);
		return list;
	}
	
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			if(mList.get(position).get("url").toString() != null 
					&& !mList.get(position).get("url").toString().equals("")) {
				Intent intent = new Intent();        
				intent.setAction(Intent.ACTION_VIEW);    
				// The url string is parsed into a uri, and the system picks an app that can view
				// it.
				Uri content_url = Uri.parse(mList.get(position).get("url").toString());   
				intent.setData(content_url);
				startActivity(intent);
			} else {
				sendMessage(0);
			}
		}
	};
	
	public void onClickBack(View v) {
		finish();
    }
	
	@Override
    protected void handleMsg(Message msg) {
        super.handleMsg(msg);
        switch (msg.what) {
        	case 0:
            	// Message 0 comes only from tapping an entry without a url.
            	toastMsg("该软件正在维护中...", Toast.LENGTH_SHORT);
                break;
        }
    }
}
