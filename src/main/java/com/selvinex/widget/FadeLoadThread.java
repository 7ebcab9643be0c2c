/*
 * Decodes the view's bitmap off the UI thread, then posts FadeInRunnable to show it.
 */
package com.selvinex.widget;

import android.app.Activity;

final class FadeLoadThread extends Thread {

	final FlowView flowView;

	FadeLoadThread(final FlowView flowView) {
		super();
		this.flowView = flowView;
	}

	@Override
	public final void run() {
		if (flowView.item != null) {
			// The view's context must be an Activity for the cast below.
			flowView.bitmap = flowView.decodeBitmap();

			((Activity) flowView.context).runOnUiThread(new FadeInRunnable(this));

		}
	} // end: run

} // end: FadeLoadThread
