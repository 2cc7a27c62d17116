/*
 * Lists baby events read from the database, opens the detail screen on tap and offers delete,
 * modify and cancel from a long-press context menu. Every refresh goes through reflashView, which
 * rereads the whole list, marks events outside the current scroll window and creates or updates
 * the list view and adapter. onScroll only records the window; onScrollStateChanged decides when
 * to refresh. Adding and modifying both go to EventAddActivity with request code 5, and
 * onActivityResult refreshes on return. An empty list sends the user straight to the add screen.
 */
package com.pr.baby.ui.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.pr.baby.R;
import com.pr.baby.adapter.EventListAdapter;
import com.pr.baby.factory.DatabaseFactory;
import com.pr.baby.modle.BabyEvent;
import com.pr.baby.modle.BaseModle;
import com.pr.baby.ui.BaseMenuActivity;
import com.pr.baby.util.FileXUtil;
import com.pr.baby.util.MyLog;

import java.util.ArrayList;
import java.util.List;

public class EventListActivity extends BaseMenuActivity implements OnScrollListener {
	private final String TAG = EventListActivity.class.getSimpleName();
	private List<BaseModle> mEventList;
	private ListView mListView;
	private EventListAdapter mEventListAdapter;
	private OnItemClickListener mClickListItemListener = new OnItemClickListener() {

        public void onItemClick(AdapterView<?> parent, View v, int position,
                long id) {
            // position indexes mEventList directly, which works because the adapter is given rows
            // built in the same order as that list.
            BabyEvent babyEvent = (BabyEvent)mEventList.get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("baby_event",babyEvent);
            Intent intent = new Intent(mContext,EventDetailActivity.class);           
            intent.putExtras(bundle);            
            startActivity(intent);           
        }
	};
	/**
	 * First index and size of the visible window, kept current by onScroll and read by
	 * reflashEventList.
	 */
	private int mfirstPostion;
	private int mVisibleItemCount;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_event_list);	
		
       init(); 
	}//end of oncreate

    //init
    private void init() {
        mContext = this;
        mHandler = new ActivityHandler();
    	mfirstPostion=0;
    	// A starting window size used until onScroll reports the real count.
    	mVisibleItemCount=8;
        reflashView();
    }//end of init
    
    //read event form data base
    private void readEventList(){
        mEventList = DatabaseFactory.getInstance().readBabyEvents(mContext, "");
        MyLog.d(TAG, mEventList==null? 0 : mEventList.size());
    }//enf of readEventList
    
    //events outside the visible range get a placeholder picture path
    private List<BaseModle> reflashEventList(){
    	List<BaseModle> eventList=new ArrayList<BaseModle>();
    	for (int i=0;i<mEventList.size();i++){
            BabyEvent babyEvent = (BabyEvent)mEventList.get(i);
            // Both bounds are inclusive, so the window covers count+1 rows: first 3 with count 8
            // keeps indices 3 to 11 unchanged.
            if(i >= mfirstPostion && i<=mfirstPostion+mVisibleItemCount){
            	// i always equals the current size of eventList here, so add(i, ...) appends.
            	eventList.add(i,babyEvent);
            }else{
            	// This changes the same BabyEvent objects held in mEventList; reflashView reloads
            	// mEventList from the database before each call, so the change does not carry into
            	// the next refresh.
            	babyEvent.setPicPathIfNotNull("hasPic");
            	eventList.add(i,babyEvent);
            }
    	}//end of for
    	return eventList;
    }
    //reflash eventListView
    private void reflashView(){
        readEventList();
        if(mEventList != null && mEventList.size() != 0){
        	List<BaseModle>eventList = reflashEventList();
            // Listeners and the context menu are wired only on the first non-empty load; later
            // refreshes reuse the same view.
            if(mListView==null){
               
                mListView = (ListView)findViewById(R.id.event_lv);
                mListView .setOnItemClickListener(mClickListItemListener);	
                mListView.setRecyclerListener(new AbsListView.RecyclerListener(){
                    public void onMovedToScrapHeap(View view) {
                        
                    }
                });
                mListView.setOnScrollListener(this);
                registerForContextMenu(mListView);
           }
            
           // The adapter is built once; afterwards only its data is swapped and the view notified.
           if(mEventListAdapter == null){
            	mEventListAdapter = new EventListAdapter(mContext,eventList);
            	mListView.setAdapter(mEventListAdapter);
           }else{
               mEventListAdapter.setAdapter(eventList);
        	   mEventListAdapter.notifyDataSetChanged();
           }                  
      }else{
          // An empty or missing list empties the shown rows and goes straight to the add screen.
          if(mEventListAdapter != null){
              mEventListAdapter.setAdapter(null);
              mEventListAdapter.notifyDataSetChanged();
          }
          // The view argument is not read, so null is accepted.
          onClickNewRecord(null);
      }
    }//end of reflashView

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 5 covers both add and modify. Any result other than RESULT_CANCELED
        // refreshes the list with one extra row kept loaded.
        if(requestCode == 5 && resultCode!=RESULT_CANCELED){
            // Widens the unmarked window by one row before reloading.
            mVisibleItemCount++;//add one item for show
            reflashView();
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE: //静止
			// Refresh once scrolling stops, using the window onScroll last recorded.
			reflashView(); 
			break;//静止的时候需更新
		case OnScrollListener.SCROLL_STATE_FLING: //惯性
			// During a fling, refresh only at the top or when the window reaches the end: 20
			// events, first 12, count 8 gives 12+8 = 20.
			if(mfirstPostion == 0 || mfirstPostion+mVisibleItemCount == mEventList.size()){
					reflashView();
			} 
			break;
		default:
			break;
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		 // Only stores the values; no refresh happens here.
		 if(mfirstPostion != firstVisibleItem){
			 mfirstPostion=firstVisibleItem;
		 }
		 if(mVisibleItemCount != visibleItemCount){
			 mVisibleItemCount = visibleItemCount;
		 }
	}
	//back
	public void onClickBack(View view){
	    this.finish();
	}//end of onClickBack
	//add new record
	public void onClickNewRecord(View view){
	    Intent intent = new Intent(mContext,EventAddActivity.class);
	    startActivityForResult(intent, 5);
	}//end of onClickNewRecord
	/**
	 * context menu: delete, modify, cancel
	 */
	   @Override
       public void onCreateContextMenu(ContextMenu menu, View v,
               ContextMenuInfo menuInfo) {
           super.onCreateContextMenu(menu, v, menuInfo);

           // Item ids 0 delete, 2 modify and 1 cancel are what onContextItemSelected switches on;
           // with equal order values they appear in the order added.
           menu.add(0, 0, 0, R.string.txt_activity_delete);
           menu.add(0, 2, 0, R.string.txt_activity_moddify);
           menu.add(0, 1, 0, R.string.txt_activity_cancel);
 
       }//end of oncreateContextMenu

       @Override
       public boolean onContextItemSelected(MenuItem item) {
           AdapterContextMenuInfo menuInfo = (AdapterContextMenuInfo)item.getMenuInfo();
           int selPos = menuInfo.position;
           switch(item.getItemId()){
               case 0:
                  //BabyEvent list ->delete->update listview
                  BabyEvent babyEvent = (BabyEvent)mEventList.get(selPos);         
                  // Removes the row by its id; TABLE_BABY_EVENT and KEY_EVENT_ID are not declared
                  // in this class and come from its supertypes.
                  String sql = "delete from " + TABLE_BABY_EVENT + " where " + KEY_EVENT_ID + "=" + babyEvent.getId();               
                  DatabaseFactory.getInstance().executeSQL(mContext, sql);
                  //delete local files            
                  delFiles(babyEvent.getPicPaths()); 
                  // Each stored picture also has a ".jpg" twin: "a;b" becomes "a;b;", then
                  // "a.jpg;b.jpg;", and the split in delFiles drops the trailing empty piece.
                  delFiles((babyEvent.getPicPaths() + ";").replace(";", ".jpg;"));
                  delFiles(babyEvent.getSoundPaths()); 
                  delFiles(babyEvent.getVedioPaths());               
                  // reflashView reloads mEventList from the database right after, replacing this
                  // list.
                  mEventList.remove(selPos);
                  reflashView();
                  break;
               case 1:
                  MyLog.d(TAG, selPos);               
                   break;
               case 2:
                  BabyEvent babyEvent2 = (BabyEvent)mEventList.get(selPos);   
                  Bundle bundle = new Bundle();
                  // The key here is "babyevent", not the "baby_event" used for the detail screen.
                  bundle.putSerializable("babyevent", babyEvent2);
                  Intent intent = new Intent(mContext,EventAddActivity.class);
                  intent.putExtras(bundle);
                  startActivityForResult(intent, 5);
                  break;
               default:
                   break;
                     
           }
           return false;
       }//end of onContextItemSelected
       //delete files
       private void delFiles(String files){    	
    	   if (files != null && !files.equals("")){
    		   // Paths are separated by semicolons; String.split drops trailing empty strings, so
    		   // a trailing ";" adds no empty path.
    		   String[] fs = files.split(";");
    		   for(int i=0;i<fs.length;i++){
    			   FileXUtil.delFile(fs[i]);
    		   }
    	   }
    	   return;
       }
}//end of class
