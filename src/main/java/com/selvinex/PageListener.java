package com.selvinex;

/**
 * Callbacks from LazyScrollView used to show thumbnails and load pages.
 */
public interface PageListener {
	
	/**
	 * Update which columns of images are visible.
	 * @param scrollY the new vertical scroll position
	 * @param oldScrollY the previous vertical scroll position
	 */
	public void updateVisibleRange(int scrollY, int oldScrollY);
	
	/**
	 * Load more images.
	 */
	public void loadMore();
	
	/**
	 * Load the next page of images.
	 */
	public void loadNextPage();

}
