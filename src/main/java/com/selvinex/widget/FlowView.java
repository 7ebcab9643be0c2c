package com.selvinex.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.selvinex.DrawPicActivity;
import com.selvinex.MainActivity;
import com.store.prefs.PrefStore;

import java.io.InputStream;

/**
 * Image tile that loads its bitmap from assets on a background thread and opens DrawPicActivity
 * when tapped.
 */
public class FlowView extends ImageView implements View.OnClickListener, View.OnLongClickListener {

	/**
	 * Width that decodeBitmap samples down toward. It is set only by the three-argument
	 * constructor and is otherwise 0.
	 */
	private int targetWidth;
	Context context;
	private int index;
	private int column;
	private Handler handler;
	public Bitmap bitmap;

	public BitmapDrawable drawable;
	ImageRequest item;

	public FlowView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	/**
	 * usePreviousImageForView is neither stored nor used.
	 */
	public FlowView(Context context, boolean usePreviousImageForView, int targetWidth) {
		super(context);
		this.context = context;
		this.targetWidth =targetWidth;
		init();
	}

	public FlowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}


	public FlowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	private void init() {
		setOnClickListener(this);
		setOnLongClickListener(this);
		setAdjustViewBounds(true);
	}

	/**
	 * Runs on a loader thread and finds the asset name in MainActivity.thumbNames by the request
	 * id. Returns null on any exception or when memory runs out, so callers must check for null.
	 */
	final Bitmap decodeBitmap() {
		Bitmap bitmap = null;
		try {
			//try to load from asset
			InputStream in = item.getAssets().open("images/"+MainActivity.thumbNames[item.getId()]+".jpg");
			BitmapFactory.Options o = new BitmapFactory.Options();
			// only read the bounds, don't create pixel data
			// we just want the width and the height
			o.inJustDecodeBounds = true; 
			o.inPreferredConfig = Bitmap.Config.ARGB_8888;
			BitmapFactory.decodeStream(in, null, o);
			// Downscales toward the target width: width 300 and target 100 ask for a sample size of 3.
			o.inSampleSize = (int) ((float)o.outWidth / targetWidth);
			try {
				o.inJustDecodeBounds = false;
				in.reset();
				Bitmap decoded = BitmapFactory.decodeStream(in, null, o);
				if(in!=null) in.close();
				if(decoded !=null) bitmap = decoded;
			} catch (OutOfMemoryError oome) {
				in.close();
				bitmap  = null;
			}
		} catch (Exception e) {
			bitmap =  null;
		}
		return bitmap;
	}

	/**
	 * Set the handler used to receive messages relaying information about the
	 * state of the loaded image.
	 * @param handler A handler.
	 * @return This FlowView so that you can chain methods calls
	 */
	public final FlowView setHandler(final Handler handler) {
		this.handler = handler;
		return this;
	}

	/**
	 * Start loading image.
	 */
	public final void loadImage() {
		// Without a request there is nothing to decode, so no thread is started.
		if (item != null) {
			new ImageLoadThread(this).start();
		}
	}

	public final void setIndex(final int i) {
		this.index = i;
	}

	/**
	 * Sets the image request to load.
	 */
	public final void setItem(final ImageRequest item) {
		this.item = item;
	}

	/**
	 * Load the image if it had not been attempted yet 
	 **/
	public final void loadImageIfMissing() {
		// Starts a load only when no bitmap is held yet. The result fades in over 250 ms instead
		// of 1000 ms.
		if (bitmap == null && item != null) {
			new FadeLoadThread(this).start();
		}
	}

	public final void setColumn(final int column) {
		this.column = column;
	}

	/**
	 * Get the current image request.
	 * @return An ImageRequest.
	 */
	public final ImageRequest getItem() {
		return item;
	}

	/**
	 * Gets the handler this Object has
	 * @return A Handler.
	 */
	public final Handler getImageHandler() {
		return handler;
	}

	@Override
	public void onClick(View v) {

		// Clicks are ignored while the stored "AllAppToClose" value is "freshairDied". readString
		// must not return null here.
		String closeCommand = PrefStore.readString(context, "AllAppToClose"); //lets check if we are in closing mode
		if(!closeCommand.equals("freshairDied")) {
			// The clicked picture name is saved under "whichpic2" and also passed as an extra
			// along with its id.
			PrefStore.saveString(context, "whichpic2", item.getName()); //save name of clicked picture
			Intent i = new Intent(); 
			Bundle b = new Bundle(); 
			i.setClass(context, DrawPicActivity.class);  
			b.putInt("id", item.getId()); 
			b.putString("name", item.getName()); 
			i.putExtras(b); 
			context.startActivity(i); 
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Returning true consumes the long press so it does not also trigger onClick.
		return true;
	}

}
