/*
 * Binds a list of BabyWheight records to list_wheight_item rows showing date, height, weight and a
 * thumbnail. Rows are recycled through a HistoryListViewHolder in the view tag, and each is logged
 * as inflated or reused. setList swaps the data and refreshes the list, and backgrounds alternate
 * red and blue by position.
 */
package com.pr.baby.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pr.baby.R;
import com.pr.baby.modle.BabyWheight;
import com.pr.baby.modle.BaseModle;
import com.pr.baby.util.ImageUtil;
import com.pr.baby.util.MyLog;

import java.util.List;

public class WheightListAdapter extends MyBaseAdapter {
    private final String TAG = WheightListAdapter.class.getSimpleName();
    private Context mContext;
    private LayoutInflater mInflater;
    private List<BaseModle> mWheightHistoryList;

    /**
     * Kept from the constructor; getView does not use it.
     */
    private Handler mHandler;

    public WheightListAdapter(Context context, List<BaseModle> list,
            Handler handler) {
        mContext = context;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mWheightHistoryList = list;

        mHandler = handler;
    }

    /**
     * Notifies right after replacing, so the list redraws with the new data.
     */
    public void setList(List<BaseModle> list) {
        mWheightHistoryList = list;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mWheightHistoryList == null ? 0 : mWheightHistoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return mWheightHistoryList == null ? null : mWheightHistoryList
                .get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryListViewHolder holder = null;

        if (convertView == null) {
            convertView = mInflater
                    .inflate(R.layout.list_wheight_item, null);

            holder = (HistoryListViewHolder) getViewHolder(convertView);

            convertView.setTag(holder);
            // Logs "save views" when a holder is created and "get views" below when one is reused.
            MyLog.d(TAG, "保存控件");
        } else {
            holder = (HistoryListViewHolder) convertView.getTag();
            MyLog.d(TAG, "获取控件");
        }

        // A reused row without a holder tag is returned as null instead of being bound.
        if (holder == null) {
            convertView = null;
        } else {
            // Positions 1, 3, 5 get the red background and 0, 2, 4 get blue.
            if ((position + 1) % 2 == 0) {
                convertView.setBackgroundResource(R.drawable.list_item_red);
            } else {
                convertView.setBackgroundResource(R.drawable.list_item_blue);
            }
            // Every element must be a BabyWheight, or this cast throws ClassCastException.
            BabyWheight babyWheight = (BabyWheight) mWheightHistoryList
                    .get(position);

            String picPath = babyWheight.getPicPath();
            // Any non-null path other than the marker "hasPic" is decoded at 50 by 50, including
            // an empty string. "hasPic" shows the loading image and null shows the logo.
            if ((picPath != null)&&(!"hasPic".equals(picPath))) {
                Bitmap bm = ImageUtil.getSimpleBitmapByPath(50, 50, picPath);
                holder.historyHeaderImgView.setImageBitmap(bm);
            } else {
                if ("hasPic".equals(picPath)) {
                    holder.historyHeaderImgView
                            .setImageResource(R.drawable.loading_image);
                } else {
                    holder.historyHeaderImgView.setImageResource(R.drawable.logo);
                }
            }

            holder.historyDateTxtView.setText(babyWheight.getDate());
            // Height and weight must be non-null since toString is called on them; a height of 75
            // shows as "75CM".
            holder.historyHeightTxtView.setText(babyWheight.getHeight()
                    .toString() + "CM");
            holder.historyWeightTxtView.setText(babyWheight.getWeight()
                    .toString() + "KG");

        }
        return convertView;
    }

    @Override
    protected ViewHolder getViewHolder(View convertView) {
        // Field lookups use the ids from list_wheight_item; a missing id leaves that field null
        // and getView would then fail.
        HistoryListViewHolder holder = new HistoryListViewHolder();

        holder.historyHeaderImgView = (ImageView) convertView
                .findViewById(R.id.wheight_header);
        holder.historyDateTxtView = (TextView) convertView
                .findViewById(R.id.wheight_date_text);
        holder.historyHeightTxtView = (TextView) convertView
                .findViewById(R.id.wheight_height_text);
        holder.historyWeightTxtView = (TextView) convertView
                .findViewById(R.id.wheight_weight_text);

        return holder;
    }
}
