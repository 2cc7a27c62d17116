/*
 * Abstract base for the list adapters that use view holders, which also inherits the DbConstant
 * and MsgConstant values. Subclasses inflate a row, call getViewHolder to look up its child views,
 * and store the result in the row's tag. Each nested holder class groups the views for one row
 * layout.
 */
package com.pr.baby.adapter;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pr.baby.constant.DbConstant;
import com.pr.baby.constant.MsgConstant;

public abstract class MyBaseAdapter extends BaseAdapter implements DbConstant, MsgConstant{
	/**
	 * Called once per newly inflated row; the returned holder is cast by the caller to its
	 * concrete subclass.
	 */
	protected abstract ViewHolder getViewHolder(View convertView);
	
	/**
	 * Marker type only, so getViewHolder can return any of the holders below.
	 */
	public abstract class ViewHolder{
		
	}

	public class HistoryListViewHolder extends ViewHolder{
		public ImageView historyHeaderImgView;
		public TextView historyDateTxtView;
		public TextView historyHeightTxtView;
		public TextView historyWeightTxtView;
	}
	
	public class StdWheightListViewHolder extends ViewHolder{
		public TextView stdWheightTopTextView;
		public TextView stdWheightBottomTextView;
		public TextView stdWheightMineTextView;
		public TextView stdWheightDateTxtView;
	}
	
	public class BabyListViewHolder extends ViewHolder{
		/**
		 * These fields are package-private, unlike the other holders, so only this package can set
		 * them.
		 */
		ImageView babyHeaderImgView;
		TextView babyNameTxtView;
		ImageButton delBabyImgBtn;
	}
	
	public class EventListViewHolder extends ViewHolder{
	    public TextView eventDateTv;
	    public TextView eventTitleTv;
	    public ImageView eventPicFlagIv;
	    public ImageView eventSignedFlagIv;
	    public ImageView eventPicIv;
	}
	
	public class FileListViewHolder extends ViewHolder{
	    public ImageView fileIconIv;
            public TextView fileNameTv;
	}
	
	public class EventPicsViewHolder extends ViewHolder{
	    public ImageView imageView;
            public TextView textView;
	}
	
	public class EventVideoViewHolder extends ViewHolder{
        public ImageView imageView;
        public TextView textView;
}
	
}
