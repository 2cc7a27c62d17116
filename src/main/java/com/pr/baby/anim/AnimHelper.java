/*
 * Static helpers that each build one Android view animation (translate, rotate or scale), set its
 * duration, repeats or listener, and start it at once on the passed view, replacing any animation
 * that view was running. Offsets are pixel deltas from the view's laid-out position, not absolute
 * screen coordinates.
 */
package com.pr.baby.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 动画父类
 * 
 */
public class AnimHelper {
	/**
	 * Arguments come as start/to pairs per axis and are reordered into the framework's fromX, toX,
	 * fromY, toY order. count is the number of extra runs after the first, and the linear
	 * interpolator keeps the speed constant.
	 */
	public static void startTranslateView(View animView, int startX, int startY, int toX, int toY, long duration, int count) {
		TranslateAnimation translateAnimation = new TranslateAnimation(startX, toX, startY, toY);
		translateAnimation.setDuration(duration);
		translateAnimation.setRepeatCount(count);
		translateAnimation.setInterpolator(new LinearInterpolator());
		animView.startAnimation(translateAnimation);
	}

	/**
	 * Passes Animation.INFINITE, so the view loops until another animation is started on it.
	 */
	public static void startTranslateViewInfinite(View animView, int startX, int startY, int toX, int toY, long duration) {
		startTranslateView(animView, startX, startY, toX, toY, duration, Animation.INFINITE);
	}
	
	public static void startTranslateAboutText(View animView, int startX, int startY, int toX, int toY, long duration, int count) {
		TranslateAnimation translateAnimation = new TranslateAnimation(startX, toX, startY, toY);
		translateAnimation.setDuration(duration);
		translateAnimation.setRepeatCount(count);
		// fillAfter keeps the view at its end offset once the run finishes instead of snapping
		// back; unlike startTranslateView, no linear interpolator is set here.
		translateAnimation.setFillAfter(true);
		animView.startAnimation(translateAnimation);
	}

	public static void startRotateView(View animView, float startD, float toD, float rX, float rY, long duration, int type, Animation.AnimationListener listener) {
		// The same type is used as the pivot type for both axes, so rX and rY are read the same
		// way, e.g. 0.5 with RELATIVE_TO_SELF is the view's centre.
		RotateAnimation rotateAnimation = new RotateAnimation(startD, toD, type, rX, type, rY);
		rotateAnimation.setDuration(duration);
		rotateAnimation.setAnimationListener(listener);
		animView.startAnimation(rotateAnimation);
	}

	public static void startScaleView(View animView, float fromX, float toX, float fromY, float toY, int type,
			float rX, int type2, float rY, long duration) {
		ScaleAnimation scaleAnimation = new ScaleAnimation(fromX, toX, fromY, toY, type, rX, type2, rY);
		scaleAnimation.setDuration(duration);
		animView.startAnimation(scaleAnimation);
	}
}
