/*
 * Touch listener for LazyScrollView that, when a finger lifts, schedules message 1 on its
 * ScrollHandler 200 ms later, but only once both a scroll child and a listener are set.
 */
package com.selvinex;

import android.view.MotionEvent;
import android.view.View;

final class ScrollTouchListener implements View.OnTouchListener {
    final LazyScrollView scrollView;

    ScrollTouchListener(LazyScrollView lazyScrollView) {
        this.scrollView = lazyScrollView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:

                if (scrollView.scrollChild != null
                        && scrollView.scrollListener != null) {
                    scrollView.scrollHandler.sendMessageDelayed(
                            scrollView.scrollHandler.obtainMessage(1),
                            200);
                }

                break;
        }

        // Returning false leaves the event unconsumed, so the scroll view still handles the touch
        // and scrolls normally.
        return false;
    }

}
