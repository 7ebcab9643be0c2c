/*
 * ScrollView that forwards scroll changes to a PageListener. Once attachListeners finds a first
 * child, it installs its own touch listener and handler. setScrollListener must be called before
 * any scroll, since onScrollChanged calls the listener without a null check.
 */
package com.selvinex;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class LazyScrollView extends ScrollView {
	
	public LazyScrollView(Context context) {
		super(context);
	}

	public LazyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LazyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	PageListener scrollListener;
	
	View.OnTouchListener touchListener = new ScrollTouchListener(this);
	
	Handler scrollHandler;
	
	View scrollChild;
	
	public final void attachListeners() {
		scrollChild = getChildAt(0);
		// With no child yet nothing is attached, and scrollHandler stays null.
		if (scrollChild != null) {
			setOnTouchListener(touchListener);
			scrollHandler = new ScrollHandler(this);
		}
	}
	public final void setScrollListener(PageListener listener) {
		scrollListener = listener;
	}
	@Override
	public int computeVerticalScrollOffset() {
		return super.computeVerticalScrollOffset();
	}
	@Override
	public int computeVerticalScrollRange() {
		return super.computeVerticalScrollRange();
	}
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);   
		// Passes the new and the previous top offsets in pixels.
		scrollListener.updateVisibleRange(t, oldt);
	}
}
