/*
 * Fills a grid with full images loaded from an array of picture paths, one cell per path. Each
 * cell's ImageView is cached as the view tag for reuse. A cell whose image cannot be loaded shows
 * the loading placeholder.
 */
package com.pr.baby.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pr.baby.R;
import com.pr.baby.util.ImageUtil;

public class FilmGridAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private String []  mPicPaths;
	public FilmGridAdapter(Context context,String [] path){
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null or empty array leaves mPicPaths null, which makes getCount return 0.
		if(!(path==null||path.length ==0)){
			mPicPaths = path;
		}
	}
	
	/**
	 * Does not notify the grid; the caller has to refresh it.
	 */
	public void setPicPaths(String [] picPaths){
		this.mPicPaths =picPaths;
	}
	@Override
	public int getCount() {
		return mPicPaths == null?0:mPicPaths.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView pImageView = null;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.grid_film_item, null);
			pImageView = (ImageView)convertView.findViewById(R.id.show_film_iv);
			convertView.setTag(pImageView);
		}else{
			pImageView = (ImageView)convertView.getTag();
		}
		// A null path yields a null bitmap, which falls through to the loading image below.
		Bitmap bitmap = getImage(90,90,mPicPaths[position]);
		if(bitmap ==null){
			pImageView.setImageResource(R.drawable.loading_image);
		}else{
			pImageView.setImageBitmap(bitmap);
		}
		return convertView;
	}
	
	private Bitmap getImage (int w,int h,String picPath){
		if(picPath ==null){
			return null;
		}
		return ImageUtil.getBitmapByPath(picPath);
	}
	
}
