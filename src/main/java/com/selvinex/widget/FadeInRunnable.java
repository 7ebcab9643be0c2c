/*
 * Runs on the UI thread after FadeLoadThread has decoded a bitmap and sets it as the view's
 * background with a 250 ms fade. Unlike ApplyBitmapRunnable, it leaves the layout alone and sends
 * no handler message.
 */
package com.selvinex.widget;

import android.graphics.drawable.BitmapDrawable;
import android.view.animation.AlphaAnimation;

final class FadeInRunnable implements Runnable {

	final FadeLoadThread loader;

	FadeInRunnable(final FadeLoadThread loader) {
		super();
		this.loader = loader;
	} // end: constructor

	@Override
	public final void run() {

		// A failed decode leaves bitmap null, so nothing changes.
		if (loader.flowView.bitmap != null) {
			AlphaAnimation a = new AlphaAnimation(0.0f, 1.0f);
			a.setDuration(250);
			loader.flowView.drawable = 
					new BitmapDrawable(loader.flowView.context.getResources(), loader.flowView.bitmap);
			loader.flowView.setBackgroundDrawable(loader.flowView.drawable);
			loader.flowView.startAnimation(a);
			loader.flowView.invalidate();
		} 
	} // end: run
} // end: FadeInRunnable
