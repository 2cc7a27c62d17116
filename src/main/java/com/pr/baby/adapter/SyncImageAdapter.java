/*
 * Backs a Gallery by decoding every image up front in the constructor, then serving the cached
 * bitmaps from getView. The Context passed in must be an Activity, because the display width is
 * read from its window manager. Every item is 130 pixels wide and fills the Gallery's height.
 */
package com.pr.baby.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.pr.baby.R;
import com.pr.baby.constant.MsgConstant;
import com.pr.baby.util.ImageUtil;

public class SyncImageAdapter extends BaseAdapter implements MsgConstant{
	private String[] mImagePathStr;
	private Bitmap[] mBitmaps;
	private LayoutInflater mInflater;

	public SyncImageAdapter(Context c, String[] pathStr) {
		mInflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mImagePathStr = pathStr;
		// pathStr must be non-null; its length sizes the bitmap cache and also drives getCount.
		mBitmaps = new Bitmap[mImagePathStr.length];

		// Passes 150 as the width and the display width as the height to each decode.
		syncDownLoadPic(150, ((Activity) c).getWindowManager()
				.getDefaultDisplay().getWidth());
	}

	public int getCount() {
		return mImagePathStr.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;
		if (convertView == null) {
			view = mInflater.inflate(R.layout.gallery_item, null);
		} else {
			view = convertView;
		}

		ImageView imageView = (ImageView) view.findViewById(R.id.babay_pic_iv);

		// A path that failed to decode leaves a null slot, which shows the logo.
		if (mBitmaps[position] != null) {
			imageView.setImageBitmap(mBitmaps[position]);
		} else {
			imageView.setImageResource(R.drawable.logo);
		}

		view.setLayoutParams(new Gallery.LayoutParams(130,
				Gallery.LayoutParams.FILL_PARENT));
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		return view;

	}

	private void syncDownLoadPic(int width, int height) {
		// All images are decoded synchronously here, so construction time grows with the number of
		// paths.
		for (int i = 0; i < getCount(); i++) {
			mBitmaps[i] = ImageUtil.getSimpleBitmapByPath(width, height,
					mImagePathStr[i]);
		}
	}
}
