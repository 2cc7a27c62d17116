/*
 * Backs a Gallery of images given by path, keeping decoded bitmaps in a parallel array that holds
 * only a small window around the current position. The constructor loads the window for the
 * starting position. The caller then calls syncDownLoadPic as the selection moves, and getView
 * shows whatever bitmap is cached or the logo.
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

public class GalleryAdapter extends BaseAdapter {
    
    
    /**
     * One slot per path; a null slot means the image is not loaded or has been recycled.
     */
    private Bitmap[] mBitmaps; 
    
    
	private String [] mImagePath;
	/**
	 * Used by setImage: above 480 each bitmap is rescaled against this edge.
	 */
	private int mShorterEdge;
	
	private LayoutInflater mInflater;
	
	public GalleryAdapter(Context c, String [] path,int mCurPos,int shorterEdge) {
		mShorterEdge = shorterEdge;
                mInflater = (LayoutInflater) c
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                
                // With no paths the arrays stay null and getCount returns 0.
                if(path ==null||path.length ==0){
                    return;
                }
                
                mImagePath = path;
                mBitmaps = new Bitmap[mImagePath.length];
                
                syncDownLoadPic(mCurPos);
                
	}

	public int getCount() {
		return mImagePath == null ? 0 : mImagePath.length;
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

                
                if (mBitmaps[position] != null) {
                    imageView.setImageBitmap(mBitmaps[position]);
                } else {
                    imageView.setImageResource(R.drawable.logo);
                }
                
                // Each item fills the Gallery, and CENTER_INSIDE scales the image down to fit
                // without cropping.
                view.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT));
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                return view;
                
	}
	
	/**
	 * Loads positions cur-1, cur and cur+1 when missing, and recycles and clears cur-2 and cur+2.
	 * With 5 paths and cur 2, slots 1 to 3 are loaded and 0 and 4 are freed. Only slots exactly
	 * two away are released, and cur must be a valid index.
	 */
	public void syncDownLoadPic(int mCurPos){
	    
	    int length = getCount();
	    if(mBitmaps[mCurPos] ==null){
	        mBitmaps[mCurPos] = setImage(mImagePath[mCurPos]);
	    }
	    
	    if(((mCurPos-1) >=0)&&(mBitmaps[mCurPos-1] ==null)){
	        mBitmaps[mCurPos-1] = setImage(mImagePath[mCurPos-1]);
	    }
	    if(((mCurPos+1) <length)&&(mBitmaps[mCurPos+1] ==null)){
                mBitmaps[mCurPos+1] = setImage(mImagePath[mCurPos+1]);
            }
	    
	    if(((mCurPos-2) >=0)&&(mBitmaps[mCurPos-2] !=null)){
	        mBitmaps[mCurPos-2].recycle(); 
                mBitmaps[mCurPos-2] = null; 
                
           }
	    if(((mCurPos+2) <length)&&(mBitmaps[mCurPos+2] !=null)){
	        mBitmaps[mCurPos+2].recycle(); 
                mBitmaps[mCurPos+2] = null; 
           }
	    
            
	}
	
	private Bitmap setImage(String picPath){
	    Bitmap bm = null;
            
            if(picPath == null){
                return null;
            }
            
            // The path with ".jpg" appended is tried first; the bare path is used only if that
            // yields nothing.
            bm = ImageUtil.getBitmapByPath(picPath+".jpg");
            
            if(bm == null){
                bm=ImageUtil.getBitmapByPath(picPath);
            }
            
            if(mShorterEdge>480){
                bm = ImageUtil.showBitmapInRatio(bm, mShorterEdge);
            }
            
            return bm;
	}
	
	
	
}
