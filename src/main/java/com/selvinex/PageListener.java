package com.selvinex;

/**
 * Callbacks from LazyScrollView used to show thumbnails and load pages.
 */
public interface PageListener {
	
	/**
	 * Update which columns of images are visible.
	 * @param minVisible min
	 * @param maxVisible max
	 */
	public void updateVisibleRange(int minVisible, int maxVisible);
	
	/**
	 * Load more images.
	 */
	public void loadMore();
	
	/**
	 * Load the next page of images.
	 */
	public void loadNextPage();

}
