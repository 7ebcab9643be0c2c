/*
 * Handles the delayed check that ScrollTouchListener posts after a touch ends. For message 1 it
 * compares the bottom of the visible area with the scroll child's height. Near the end it asks the
 * listener for the next page. Anywhere except the very top, it calls loadMore.
 */
package com.selvinex;

import android.os.Handler;
import android.os.Message;

final class ScrollHandler extends Handler {
    final LazyScrollView scrollView;

    ScrollHandler(LazyScrollView lazyScrollView) {
        this.scrollView = lazyScrollView;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // This allows 20 px of slack. For example, child height 2000, scrollY 1200 and
                // view height 790 give 1980 <= 1990, so loadNextPage runs.
                if (scrollView.scrollChild.getMeasuredHeight() - 20 <= (scrollView.getScrollY() + scrollView.getHeight())) {
                    if (scrollView.scrollListener != null) {
                        scrollView.scrollListener.loadNextPage();
                    }
                } else if (scrollView.getScrollY() == 0) {
                    // at the top: nothing to do
                } else {
                    if (scrollView.scrollListener != null) {
                        scrollView.scrollListener.loadMore();
                    }
                }
                break;
        }
    }

}
