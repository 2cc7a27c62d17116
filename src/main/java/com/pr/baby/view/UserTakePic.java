/*
 * Frame layout that inflates the user_takepic_iv layout into itself on construction.
 */
package com.pr.baby.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.pr.baby.R;

public class UserTakePic extends FrameLayout{
	public UserTakePic(Context context) {
		this(context,null);
	}

	public UserTakePic(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater=LayoutInflater.from(context);
		// True attaches the inflated views directly as children of this frame.
		inflater.inflate(R.layout.user_takepic_iv,this,true);
	}
	
	
}
