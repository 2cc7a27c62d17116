/*
 * Preset animations for the app's screens, built on the AnimHelper statics: endlessly drifting
 * clouds, endless rocking of a figure and of houses, and one-shot slide-and-fade entrances for
 * text and event views. Each rocking method pairs two rotations whose end listeners start each
 * other, so the ping-pong never stops on its own.
 */
package com.pr.baby.anim;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

public class BabyAnimHelper extends AnimHelper {

	/**
	 * Moves the cloud horizontally from 101 px left of its place to 320 px right of it, looping
	 * forever. The loading and enter variants differ only in start offset and duration, so clouds
	 * drift at different speeds: 421 px in 10 s here (about 42 px/s) against 522 px in 15 s for
	 * cloud 2 (about 35 px/s).
	 */
	public void loadingCloud1(View cloud) {
		startTranslateViewInfinite(cloud, -101, 0, 320, 0, 10000);
	}

	public void loadingCloud2(View cloud) {
		startTranslateViewInfinite(cloud, -202, 0, 320, 0, 15000);
	}

	public void loadingCloud3(View cloud) {
		startTranslateViewInfinite(cloud, -151, 0, 320, 0, 20000);
	}

	public void loadingCloud4(View cloud) {
		startTranslateViewInfinite(cloud, -202, 0, 320, 0, 22000);
	}

	public void enterCloud1(View cloud) {
		startTranslateViewInfinite(cloud, -101, 0, 320, 0, 15000);
	}

	public void enterCloud2(View cloud) {
		startTranslateViewInfinite(cloud, -202, 0, 320, 0, 20000);
	}

	/**
	 * Rocks the view between 0 and 60 degrees about its top-left corner, 2 s each way.
	 */
	public void enterGirl(final View girl) {
		final int durationMils = 2000;
		float degree = 60f;
		final float rX = 0.0f;
		final float rY = 0.0f;
		final RotateAnimation animationRightPositive = new RotateAnimation(0, degree, Animation.RELATIVE_TO_SELF, rX, Animation.RELATIVE_TO_SELF, rY);
		final RotateAnimation animationRightNegative = new RotateAnimation(degree, 0.0f, Animation.RELATIVE_TO_SELF, rX, Animation.RELATIVE_TO_SELF, rY);

		Animation.AnimationListener animEvent = new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// Hands off to the return swing. Both animation objects are reused on every cycle,
				// so the loop runs until another animation is started on the view.
				girl.startAnimation(animationRightNegative);
			}
		};
		Animation.AnimationListener animEvent2 = new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				girl.startAnimation(animationRightPositive);
			}
		};
		// The return swing gets its duration and listener only after the first swing has started;
		// this is still in time because it is first started when that swing ends 2 s later.
		animationRightPositive.setDuration(durationMils);
		animationRightPositive.setAnimationListener(animEvent);
		girl.startAnimation(animationRightPositive);

		animationRightNegative.setDuration(durationMils);
		animationRightNegative.setAnimationListener(animEvent2);
	}

	/**
	 * Swings the house from +60 to -60 degrees and back about its centre, 15 s per half, so one
	 * full cycle takes 30 s.
	 */
	public void mainHouse(final View house) {
		final int durationMils = 15000;
		float degree = 60f;
		final float rX = 0.5f;
		final float rY = 0.5f;
		final RotateAnimation animationRightPositive = new RotateAnimation(degree, -degree, Animation.RELATIVE_TO_SELF, rX,
				Animation.RELATIVE_TO_SELF, rY);
		final RotateAnimation animationRightNegative = new RotateAnimation(-degree, degree, Animation.RELATIVE_TO_SELF, rX,
				Animation.RELATIVE_TO_SELF, rY);

		Animation.AnimationListener animEvent = new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				house.startAnimation(animationRightNegative);
			}
		};
		Animation.AnimationListener animEvent2 = new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				house.startAnimation(animationRightPositive);
			}
		};
		animationRightPositive.setDuration(durationMils);
		animationRightPositive.setAnimationListener(animEvent);
		house.startAnimation(animationRightPositive);

		animationRightNegative.setDuration(durationMils);
		animationRightNegative.setAnimationListener(animEvent2);
	}

	/**
	 * The same ping-pong, but between 0 and 50 degrees and pivoting at the given fractions of the
	 * view's width and height rather than at its centre.
	 */
	public void profileHouse(final View house) {
		final int durationMils = 15000;
		float degree = 50f;
		final float rX = 0.5508474f;
		final float rY = 0.6081081f;
		final RotateAnimation animationRightPositive = new RotateAnimation(0, degree, Animation.RELATIVE_TO_SELF, rX, Animation.RELATIVE_TO_SELF, rY);
		final RotateAnimation animationRightNegative = new RotateAnimation(degree, 0.0f, Animation.RELATIVE_TO_SELF, rX, Animation.RELATIVE_TO_SELF, rY);

		Animation.AnimationListener animEvent = new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				house.startAnimation(animationRightNegative);
			}
		};
		Animation.AnimationListener animEvent2 = new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				house.startAnimation(animationRightPositive);
			}
		};
		animationRightPositive.setDuration(durationMils);
		animationRightPositive.setAnimationListener(animEvent);
		house.startAnimation(animationRightPositive);

		animationRightNegative.setDuration(durationMils);
		animationRightNegative.setAnimationListener(animEvent2);
	}

	// *the about text anim...
	public void aboutText(View text) {
		// Slides the text up from 380 px below its place to its place in 5 s. It plays once (zero
		// repeats) and stays there because of fillAfter.
		startTranslateAboutText(text, 0, 380, 0, 0, 5000, 0);

	}
	//loading text anim from down to up
	public void loadingText(Context context,View text) {		
		// The set runs the translate and the alpha together on one view. Each child has the same 1
		// s duration, so the text rises 24 px and fades in as one motion.
		AnimationSet animationSet=new AnimationSet(context, null);
		TranslateAnimation Mytranslate= new TranslateAnimation(0f,0f,24f,0f);  
		Mytranslate.setDuration(1000);    
        Animation alphaAnimation = new AlphaAnimation(0, 1); //Change alpha from invisible to fully visible  
        alphaAnimation.setDuration(1000);
		animationSet.addAnimation(Mytranslate);
		animationSet.addAnimation(alphaAnimation);
		text.startAnimation(animationSet);
	}
	
	// *the star room events from down to up flick in...
	public void eventStar(Context context, View view) {
		int repC = 0;
		AnimationSet animationSet = new AnimationSet(context, null);
		// A repeat count of zero means the set plays once.
		animationSet.setRepeatCount(repC);	
		// Starts 20 px right of and 100 px below the view's place and moves into it while fading
		// in over the same 1.5 s.
		TranslateAnimation Mytranslate = new TranslateAnimation(20f, 0f, 100f, 0f);
		Mytranslate.setDuration(1500);
		Animation alphaAnimation = new AlphaAnimation(0f, 1f); // Change alpha from invisible to fully visible
		alphaAnimation.setDuration(1500);
		animationSet.addAnimation(Mytranslate);
		animationSet.addAnimation(alphaAnimation);
		view.startAnimation(animationSet);
	}
}
