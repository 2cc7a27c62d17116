/*
 * Gallery adapter over images at local file paths. All bitmaps are decoded in the constructor at
 * 185 by 143 and cached by index, and getView shows the cached bitmap, or a default header image
 * where decoding failed.
 */
package com.pr.baby.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.pr.baby.R;
import com.pr.baby.util.ImageUtil;

public class EnterHeaderAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private Bitmap[] mBitmaps;
	private String[] mImagePathStr;
	
	public EnterHeaderAdapter(Context context,String[] imagePathStr){
		this.mInflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mImagePathStr=imagePathStr;
		// A null path array allocates no bitmaps; getCount then returns 0, so getView never reads
		// mBitmaps.
		if(imagePathStr!=null){
			mBitmaps=new Bitmap[mImagePathStr.length];
			syncDownLoadPic(185,143);//默认加载宽度 高度
		}
	}
	
	@Override
	public int getCount() {
		return (mImagePathStr==null)?0:mImagePathStr.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the bitmap or its path.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=convertView;
		if(convertView==null){
			view=mInflater.inflate(R.layout.gallery_item,null);
		}
		ImageView imageView=(ImageView)view.findViewById(R.id.babay_pic_iv);
		// A null slot means decoding failed for that path.
		if(mBitmaps[position]!=null){
			imageView.setImageBitmap(mBitmaps[position]);
		}else{
			imageView.setImageResource(R.drawable.header_default);//异常显示默认图片
		}
		// Each item fills its gallery cell, and the image is scaled down to fit inside it without
		// cropping.
		view.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		return view;
	}
	
	/**
	 * 同步加载本地路径的图片
	 */
	private void syncDownLoadPic(int width,int height){
		// Runs on the calling thread, so the constructor blocks until every image is decoded.
		for(int i=0;i<getCount();i++){
			mBitmaps[i]=ImageUtil.getSimpleBitmapByPath(width, height, mImagePathStr[i]);
		}
	}
}
