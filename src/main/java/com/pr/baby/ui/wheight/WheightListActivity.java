/*
 * Lists the saved growth records and lets the user open one, edit or delete it through a
 * long-press menu, or open the height and weight charts. reflashView is the single refresh path:
 * it rereads all records from the database and gives the adapter a new list in which records
 * outside the visible scroll window are marked with "hasPic" through setPicPathIfNotNull. The
 * scroll callbacks keep that window current and trigger refreshes when scrolling settles. The
 * record screen is started with request code 3 for both new and edited records, and any result
 * other than RESULT_CANCELED rereads the list.
 */
package com.pr.baby.ui.wheight;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.pr.baby.R;
import com.pr.baby.adapter.WheightListAdapter;
import com.pr.baby.app.AppSession;
import com.pr.baby.factory.DatabaseFactory;
import com.pr.baby.modle.BabyWheight;
import com.pr.baby.modle.BaseModle;
import com.pr.baby.ui.BaseActivity;
import com.pr.baby.ui.BaseMenuActivity;
import com.pr.baby.util.FileXUtil;
import com.pr.baby.util.MyLog;

import java.util.ArrayList;
import java.util.List;

public class WheightListActivity extends BaseMenuActivity implements
		AbsListView.OnScrollListener {
	private final String TAG = WheightListActivity.class.getSimpleName();

	private ListView mListView;
	/**
	 * True once a header view is added; list positions then count the header as position 0, so
	 * record indexes are one less.
	 */
	private boolean mHasListHeader;

	private WheightListAdapter mListAdapter;
	private List<BaseModle> mWheightList;

	/**
	 * Scroll window kept by onScroll and read by reflashWheightList to decide which rows keep
	 * their picture path; 8 is used until the first scroll report.
	 */
	private int mfirstPostion = 0;// 滑动窗口的第一个
	private int mVisibleItemCount = 8;// 可见的item的数目

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_wheight_list);

		init();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 3 is the record screen; its back key sets RESULT_CANCELED, so only a
		// completed save triggers the reread.
		if (3 == requestCode && resultCode != RESULT_CANCELED) {
			reflashView();
		}
	}

	private void init() {
		mContext = this;
		mHandler = new BaseActivity.ActivityHandler();
		mHasListHeader = false;

		reflashView();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// These item ids are what onContextItemSelected switches on: 0 deletes, 2 edits, 1 only
		// logs the position.
		menu.add(0, 0, 0, R.string.txt_activity_delete);
		menu.add(0, 2, 0, R.string.txt_activity_moddify);
		menu.add(0, 1, 0, R.string.txt_activity_cancel);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();

		int selPos = info.position;
		if (mHasListHeader) {
			selPos = info.position - 1;
		}

		switch (item.getItemId()) {
		case 0:
			// Delete removes the database row by id, then the photo file, then the in-memory
			// entry; reflashView then rereads from the database, and an emptied list opens the new
			// record screen.
			BabyWheight toDel = (BabyWheight) mWheightList.get(selPos);
			String sql = "delete from " + TABLE_BABY_WHEIGHT + " where " + KEY_WHEIGHT_ID + "="
					+ toDel.getId();
			DatabaseFactory.getInstance().executeSQL(mContext, sql);

			if (toDel.getPicPath() != null) {
				FileXUtil.delFile(toDel.getPicPath());
			}

			mWheightList.remove(selPos);
			reflashView();
			break;
		case 1:
			MyLog.d(TAG, selPos);
			break;
		case 2:
			BabyWheight toModd = (BabyWheight) mWheightList.get(selPos);
			Bundle bundle = new Bundle();
			// The edit screen reads the record from the "babywheight" extra and prefills its
			// fields from it.
			bundle.putSerializable("babywheight", toModd);

			Intent intent = new Intent(mContext, WheightProfileActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, 3);
			break;
		default:
			break;
		}

		return false;
	}

	private void reflashView() {
		readWheightList();
		// An empty list empties the shown rows and opens the new record screen. This also happens
		// after the last record is deleted.
		if (mWheightList == null || mWheightList.size() == 0) {
			if (mListAdapter != null) {
				mListAdapter.setList(mWheightList);
			}
			onClickNewRecord(null);
		} else {
			List<BaseModle> showList = reflashWheightList();
			if (mListView == null) {
				mListView = (ListView) findViewById(R.id.wheight_history_list);
				mListView.setOnItemClickListener(mClickListItemListener);
				mListView
						.setRecyclerListener(new AbsListView.RecyclerListener() {
							@Override
							public void onMovedToScrapHeap(View view) {
							}
						});
				mListView.setOnScrollListener(this);

				registerForContextMenu(mListView);
			}

			if (mListAdapter == null) {
				mListAdapter = new WheightListAdapter(mContext, showList,
						mHandler);
				mListView.setAdapter(mListAdapter);
			} else {
				mListAdapter.setList(showList);
				mListAdapter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * 生成显示列表，可见范围以外的条目标记为 "hasPic"
	 */
	private List<BaseModle> reflashWheightList() {

		List<BaseModle> list = new ArrayList<BaseModle>();
		for (int i = 0; i < mWheightList.size(); i++) {
			BabyWheight wheight = (BabyWheight) mWheightList.get(i);
			// The window is inclusive at both ends: with mfirstPostion 0 and mVisibleItemCount 8,
			// indexes 0 through 8 keep their path and index 9 onward is marked.
			if (i >= mfirstPostion && i <= mfirstPostion + mVisibleItemCount) {
				// add(i, ...) works because items are appended in order, so i always equals the
				// list's current size.
				list.add(i, wheight);
			} else {
				// This changes the objects held in mWheightList itself, not copies; the next
				// reflashView replaces them by rereading the database.
				wheight.setPicPathIfNotNull("hasPic");
				list.add(i, wheight);
			}

		}
		return list;
	}

	private void readWheightList() {
		mWheightList = DatabaseFactory.getInstance()
				.readBabyWheights(mContext);
	}

	private void createWheightList() {
		// Unlike reflashView, this gives the adapter the full list without window marking, and
		// mListView must already be set.
		if (mListAdapter == null) {
			mListAdapter = new WheightListAdapter(mContext, mWheightList,
					mHandler);
		} else {
			mListAdapter.setList(mWheightList);
		}
		mListView.setAdapter(mListAdapter);
		mListAdapter.notifyDataSetChanged();
	}

	private AdapterView.OnItemClickListener mClickListItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int index,
				long id) {

			if (mHasListHeader) {
				index = index - 1;
			}
			// The index is passed as cur_pos; the detail screen rereads the records and uses it as
			// an index into that read.
			BabyWheight toShow = (BabyWheight) mWheightList.get(index);

			Bundle bundle = new Bundle();
			bundle.putSerializable("babywheight", toShow);
			bundle.putInt("cur_pos", index);

			Intent intent = new Intent(mContext, WheightDetailActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);

		}
	};

	private void addListHeaderOrTail() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.wheight_history_header, null);
		mListView.addHeaderView(view, null, false);
		mHasListHeader = true;
	}

	public void onClickHeight(View view) {

		if (mWheightList == null || mWheightList.size() == 0) {
			toastMsg("暂无记录，请添加", Toast.LENGTH_SHORT);
			return;
		}

		// Standard values are loaded into AppSession before the chart opens; the "enter" extra
		// names which measure to chart.
		AppSession.readStdWheights(mContext);

		Intent intent = new Intent(mContext, ChartHActivity.class);
		intent.putExtra("enter", "height");
		startActivity(intent);
	}

	public void onClickWeight(View view) {
		if (mWheightList == null || mWheightList.size() == 0) {
			toastMsg("暂无记录，请添加", Toast.LENGTH_SHORT);
			return;
		}
		AppSession.readStdWheights(mContext);

		Intent intent = new Intent(mContext, ChartWActivity.class);
		intent.putExtra("enter", "weight");
		startActivity(intent);
	}

	public void onClickNewRecord(View view) {
		Intent intent = new Intent(mContext, WheightProfileActivity.class);
		startActivityForResult(intent, 3);
	}

	public void onClickBack(View v) {
		finish();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: //静止以后刷新显示内容
			reflashView();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING: //快速滑动
			// 滚动到顶部或底部时刷新
			if (mfirstPostion == 0
					|| mfirstPostion + mVisibleItemCount == mWheightList.size()) {
				reflashView();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// firstVisibleItem:表示在当前屏幕显示的第一个listItem在整个listView里面的位置（下标从0开始）
		// visibleItemCount:表示在现时屏幕可以见到的ListItem(部分显示的ListItem也算)总数
		// totalItemCount:表示ListView的ListItem总数
		// 注意：firstVisibleItem以及visibleItemCount这两个参数是在listView
		// 有了ListItem数据，且绘制了后，这才刷新，也就是说在listview的adapter
		// 没有覆盖或是刚刚构造时，这两个数值都是0，而当手指在屏幕上那么轻轻一滑动。这两个数
		// 就不断的变化了。
		Log.d("firstVisibleItem", firstVisibleItem + "");

		// Only the window is recorded here; the refresh itself waits for onScrollStateChanged.
		if (mfirstPostion != firstVisibleItem) {
			mfirstPostion = firstVisibleItem;
		}
		if (mVisibleItemCount != visibleItemCount) {
			mVisibleItemCount = visibleItemCount;
		}
	}
}
