package com.selvinex;

import android.widget.LinearLayout;

import com.selvinex.widget.FlowView;

/**
 * Listener that loads a new page of images when the scroll view gets close to the bottom.
 */
final class PageLoadListener implements PageListener {
    final MainActivity activity;

    PageLoadListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void updateVisibleRange(int scrollY, int oldScrollY) {
        LinearLayout col;
        // The measured scroll view height is the unit used for the visibility margins below.
        activity.listHeight = activity.scrollView.getMeasuredHeight();

        if (scrollY > oldScrollY) {
            // show the next row of each column


            if (scrollY > (activity.listHeight * 2)) {

                for (int i = 0; i < activity.columnCount; i++) {
                    // Get the column
                    col = (LinearLayout) activity.columns.get(i);

                    // The next row index is capped at the column's last index, so at the end the
                    // same last view is shown again.
                    int height = (Integer) activity.columnHeightMaps[i].get(Math.min(activity.lastIndices[i] + 1, activity.counts[i]));

                    // The next row is shown once its stored bottom height is within three list
                    // heights below scrollY.
                    if (height <= (scrollY + activity.listHeight * 3)) {

                        FlowView v = (FlowView) col.getChildAt(Math.min(activity.lastIndices[i] + 1, activity.counts[i]));
                        v.loadImageIfMissing();
                        activity.lastIndices[i] = Math.min(activity.lastIndices[i] + 1, activity.counts[i]);
                    }
                }
            }
        } else {
            // show the previous row of each column
            if (scrollY > activity.listHeight * 2) {

                for (int i = 0; i < activity.columnCount; i++) {
                    // Get the column
                    col = (LinearLayout) activity.columns.get(i);

                    // The previous row index is never below 0.
                    int height = (Integer) activity.columnHeightMaps[i].get(Math.max(activity.firstIndices[i] - 1, 0));
                    // The previous row is shown while its height is no more than two list heights
                    // above scrollY.
                    if (height >= (scrollY - activity.listHeight * 2)) {
                        FlowView v = (FlowView) col.getChildAt(Math.max(activity.firstIndices[i] - 1, 0));
                        v.loadImageIfMissing();
                        activity.firstIndices[i] = Math.max(activity.firstIndices[i] - 1, 0);
                    }

                }
            }


        }
    }


    @Override
    public void loadMore() {
        // Check if the scroll view is near the bottom
        int diff = activity.scrollView.getBottom() - activity.scrollView.getScrollY();

        // Pages load only when the distance between the view's bottom and the scroll offset is
        // under 650 px.
        if (diff < 650) {
            // The page index is raised before the call, so a page already marked loaded is skipped
            // but the index still advances.
            activity.loadPage(++activity.pageIndex, activity.pageSize);
            // Only the first column is invalidated.
            for (int i = 0; i < 1; i++) {
                LinearLayout col = (LinearLayout) activity.columns.get(i);

                col.invalidate();
            }
        }
    }

    @Override
    public void loadNextPage() {
        // There is no distance check here, because ScrollHandler only calls this near the bottom.
        activity.loadPage(++activity.pageIndex, activity.pageSize);
        for (int i = 0; i < 1; i++) {
            LinearLayout col = (LinearLayout) activity.columns.get(i);

            col.invalidate();
        }
    }

}
