/*
 * Feeds a list view with baby entries. Each row shows a thumbnail decoded from the entry's picture
 * path (or the logo as a fallback), the name, and a delete button, with red and blue backgrounds
 * alternating by position. Deleting is confirmed in a dialog, then removes the record through the
 * database factory and deletes the picture file when a non-empty path is set. It then posts
 * message code 4 with the deleted entry to the handler passed in at construction. The adapter
 * never removes the entry from its own list; only setList replaces the list.
 */
package com.pr.baby.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pr.baby.R;
import com.pr.baby.factory.DatabaseFactory;
import com.pr.baby.modle.BabyInfo;
import com.pr.baby.modle.BaseModle;
import com.pr.baby.util.FileXUtil;
import com.pr.baby.util.ImageUtil;

import java.util.List;

/**
 * 宝宝列表
 */
public class BabyListAdapter extends MyBaseAdapter{
	private LayoutInflater mInflater;
	private Context mContext;
	private List<BaseModle> mBabyInfoList;
	private Handler mHandler;
	
	public BabyListAdapter(Context context, List<BaseModle> list,Handler handler){
		this.mContext=context;
		this.mInflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mBabyInfoList=list;
		this.mHandler=handler;
	}
	
	/**
	 * Keeps the given list reference as is and asks the view to redraw.
	 */
	public void setList(List<BaseModle> list){
		this.mBabyInfoList=list;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
		return (mBabyInfoList==null)?0:mBabyInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		// With a non-null list, an out-of-range position throws from List.get.
		return (mBabyInfoList==null)?null:mBabyInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a null convertView inflates a new row. The widgets are looked up again on every
		// call because this adapter has no holder (getViewHolder returns null).
		View view=convertView;
		if(convertView==null){
			view=mInflater.inflate(R.layout.list_baby_item,null);
		}
		ImageView _babyHeader=(ImageView)view.findViewById(R.id.baby_small_header);
		TextView _babyName=(TextView)view.findViewById(R.id.baby_name);
		Button _delBaby=(Button)view.findViewById(R.id.delete_baby);
		
		// Position 0 gives 1, which is odd, so the first row is blue, the second red, and so on.
		if((position+1)%2==0){
			view.setBackgroundResource(R.drawable.list_item_red);
		}else{
			view.setBackgroundResource(R.drawable.list_item_blue);
		}
		
		// Every element is assumed to be a BabyInfo; any other BaseModle subtype throws
		// ClassCastException here.
		final BabyInfo babyInfo=(BabyInfo)mBabyInfoList.get(position);
		if(babyInfo.getPicPath()!=null){
			// Decoded at 50 by 50; a failed decode falls back to the logo, the same as a missing
			// path.
			Bitmap bm=ImageUtil.getSimpleBitmapByPath(50, 50, babyInfo.getPicPath());
			if(bm!=null){
				_babyHeader.setImageBitmap(bm);
			}else{
				_babyHeader.setImageResource(R.drawable.logo);
			}
		}else{
			_babyHeader.setImageResource(R.drawable.logo);
		}
		_babyName.setText(babyInfo.getName());
		_delBaby.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
            	AlertDialog.Builder alert=new AlertDialog.Builder(mContext);
        		alert.setTitle(R.string.txt_sure_to_delete);
        		// The delete work runs only on positive confirmation; the cancel button only
        		// closes the dialog.
        		alert.setPositiveButton(R.string.txt_activity_sure, new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog, int which) {
        				DatabaseFactory.getInstance().deleteBabyInfo(mContext, babyInfo);
        				if(babyInfo!=null&&babyInfo.getPicPath()!=null&&!babyInfo.getPicPath().equals("")){
        					FileXUtil.delFile(babyInfo.getPicPath());
        				}
        				// Code 4 with the deleted entry in obj is what the handler's owner
        				// receives; the row stays in this adapter's list until setList is called.
        				Message msg=mHandler.obtainMessage();
        				msg.what=4;
        				msg.obj=babyInfo;
        				mHandler.sendMessage(msg);
        			}
        		});
        		alert.setNegativeButton(R.string.txt_activity_cancel, new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog, int which) {
        			}
        		});
        		alert.show();
            }
		});
		// An unfocusable button lets the list row itself still receive item clicks in a ListView.
		_delBaby.setFocusable(false);
		return view;
	}

	/**
	 * No holder is used by this adapter, so null is returned.
	 */
	@Override
	protected ViewHolder getViewHolder(View convertView) {
		return null;
	}
}
