/*
 * Empty FrameLayout with both the code and the layout-inflation constructors, used to hold chart
 * views added as children.
 */
package com.pr.baby.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 图表容器，图表视图通过 addView 加入
 */
public class GraphView extends FrameLayout {

	public GraphView(Context context) {
		super(context);
	}

	public GraphView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
