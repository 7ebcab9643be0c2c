/*
 * Decodes the view's bitmap off the UI thread, then posts ApplyBitmapRunnable so that resizing and
 * display happen on the UI thread.
 */
package com.selvinex.widget;

import android.app.Activity;

final class ImageLoadThread extends Thread {

	final FlowView flowView;

	ImageLoadThread(final FlowView flowView) {
		super();
		this.flowView = flowView;
	}

	@Override
	public final void run() {
		if (flowView.item != null) {
			flowView.bitmap = flowView.decodeBitmap();

			((Activity) flowView.context).runOnUiThread(new ApplyBitmapRunnable(this));

		}
	} // end: run

} // end: ImageLoadThread
