package com.selvinex.widget;

import android.content.res.AssetManager;

/**
 * Holder for what FlowView needs to load one tile: the asset manager, the thumbnail index, a
 * display name and the target width.
 */
public final class ImageRequest {
	private String name;
	private int id;
	private AssetManager assets;
	private int width;

	/**
	 * Returns the id.
	 * @return The id.
	 */
	public final int getId() {
		return this.id;
	}

	/**
	 * Sets the id.
	 * @param id The id.
	 */
	public final void setId(final int id) {
		this.id = id;
	}

	/**
	 * sets the assets.
	 */
	public final void setAssets(final AssetManager assets) {
		this.assets = assets;
	}

	/**
	 * Sets the name.
	 */
	public final void setName(final String name) {
		this.name = name;
	}

	/**
	 * Returns the name.
	 */
	public final String getName() {
		return this.name;
	}

	/**
	 * Sets the width.
	 */
	public final void setWidth(final int width) {
		// ApplyBitmapRunnable scales the tile height by this width. If it stays at 0, the computed
		// height is 0.
		this.width = width;
	}

	/**
	 * Returns the assets.
	 * @return The asset manager.
	 */
	public final AssetManager getAssets() {
		return this.assets;
	}

	/**
	 * Returns the width.
	 * @return The width the image is asking for, or 0
	 */
	public final int getWidth() {
		return this.width;
	}
}
