/*
 * Runs on the UI thread after ImageLoadThread has decoded a bitmap. It sizes the FlowView to the
 * request's width while keeping the image's aspect ratio, sets the bitmap as a background that
 * fades in over one second, and reports the size to the view's handler.
 */
package com.selvinex.widget;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

final class ApplyBitmapRunnable implements Runnable {

	final ImageLoadThread loader;

	ApplyBitmapRunnable(final ImageLoadThread loader) {
		super();
		this.loader = loader;
	} // end: constructor

	@Override
	public final void run() {

		if (loader.flowView.bitmap != null) {

			int width = loader.flowView.bitmap.getWidth();
			int height = loader.flowView.bitmap.getHeight();
			ViewGroup.LayoutParams layout = loader.flowView.getLayoutParams();
			// Scales the height by the requested width over the bitmap width: a 400x300 bitmap at
			// width 200 gives 300*200/400 = 150, truncated by integer math.
			height = height * loader.flowView.item.getWidth() / width;
			// A view without params gets new ones; existing params take the computed size.
			if (layout == null) {
				layout = new ViewGroup.LayoutParams(loader.flowView.item.getWidth(), height);
			} else {
				layout.width = loader.flowView.item.getWidth();
				layout.height = height;
			}

			loader.flowView.setLayoutParams(layout);

			AlphaAnimation a = new AlphaAnimation(0.0f, 1.0f);
			a.setDuration(1000);
			loader.flowView.drawable = new BitmapDrawable(loader.flowView.context.getResources(), loader.flowView.bitmap);

			loader.flowView.setBackgroundDrawable(loader.flowView.drawable);
			loader.flowView.startAnimation(a);
			Handler handler = loader.flowView.getImageHandler();

			// Message what 1 carries the bitmap's own width in arg1, the scaled height in arg2 and
			// the view as obj.
			Message msg = handler.obtainMessage(1, width, height, loader.flowView);
			handler.sendMessage(msg);
			loader.flowView.invalidate();
		}
	} // end: run
} // end: ApplyBitmapRunnable
