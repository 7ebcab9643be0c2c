/*
 * Main-thread handler that MainActivity gives to every FlowView it creates, updating
 * MainActivity's shared column state. Message 1 places a view into the currently shortest column
 * and records running heights and child counts. Message 2 reruns setupViews. Message 3 clears one
 * view's bitmap.
 */
package com.selvinex;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.selvinex.widget.FlowView;

/**
 * Places loaded thumbnails into the shortest column and clears recycled ones.
 */
final class ItemHandler extends Handler {
	final MainActivity activity;

	ItemHandler(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void handleMessage(Message msg) {
		
		switch (msg.what) {
			// msg.obj holds the FlowView and arg2 its height. For example, heights {300, 120, 200}
			// send it to column 1, whose height becomes 120 plus arg2.
			case 1:
				
				FlowView flow = (FlowView) msg.obj;
				int height = msg.arg2;
				String path = flow.getItem().getName();
				int column = MainActivity.shortestColumn(activity.columnHeights);
				flow.setColumn(column);
				activity.columnHeights[column] += height;
				activity.idToPath.put(flow.getId(), path);
				activity.viewsById.put(flow.getId(), flow);
				((LinearLayout) activity.columns.get(column)).addView(flow);
				// counts start at -1, so the first view in a column gets index 0, and
				// columnHeightMaps records that column's bottom height for PageLoadListener.
				activity.counts[column]++;
				activity.columnHeightMaps[column].put(activity.counts[column], activity.columnHeights[column]);
				activity.lastIndices[column] = activity.counts[column];
				break;

			case 2:
				activity.setupViews();
				break;
			case 3:
				// arg1 is the view id, the same number loadPage gave the view.
				FlowView view = (FlowView) activity.viewsById.get(msg.arg1);
				view.setImageBitmap(null);
				view.invalidate();
		}
		
	}

	@Override
	public final boolean sendMessageAtTime(Message msg, long uptimeMillis) {
		return super.sendMessageAtTime(msg, uptimeMillis);
	}

}
