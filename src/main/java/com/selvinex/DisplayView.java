/*
 * Scratch-off drawing surface: one asset image is drawn at the back and a second image is layered
 * over it. Finger strokes painted with a DST_IN, zero-alpha paint clear the upper layer so the
 * back image shows through. Assets are stored XORed and are decoded byte by byte before scaling to
 * the view height. baseBitmap keeps the upper image with all finished strokes at full opacity, and
 * applyAlpha rebuilds the visible strokeBitmap from it at the chosen alpha. setImageIndex and the
 * layout sizes must be set before setupView, which must run before releaseBitmaps.
 */
package com.selvinex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.BufferedInputStream;
import java.io.IOException;

class DisplayView extends View {
	private Path drawPath = new Path();
	private Bitmap backgroundBitmap;
	private Bitmap strokeBitmap;
	private Bitmap baseBitmap;
	private Canvas strokeCanvas;
	private Canvas baseCanvas;
	public Paint bitmapPaint = new Paint();
	private Paint strokePaint;
	private float lastX;
	private float lastY;
	/**
	 * 1x1 bitmap that the canvases are pointed at before their own bitmap is recycled, so no
	 * canvas keeps a recycled bitmap.
	 */
	public static final Bitmap placeholderBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
	private int imageIndex;
	private int viewWidth;
	private int viewHeight;
    private int imageWidth;
    private int imageHeight;
	private int alpha;

	public DisplayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
	}

	 public DisplayView(Context context) {
		super(context);
	}

	public DisplayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private Bitmap loadScaledImage(String filename) {
		Bitmap bitmap = null;
		BufferedInputStream bis = null;
		// Bytes past this buffer's length throw inside the read loop; the exception ends the loop
		// and only the bytes read so far are decoded.
		byte[] bs = new byte[901200];
		try {
			Log.v("TAG", "filename = " + filename);
			bis = new BufferedInputStream(getContext().getAssets()
					.open("images/" + filename));
			int by, i = 0;
			try {
				// asset bytes are XORed with the hash of a fixed string
				while ((by = bis.read()) != -1) {
					// Only the low 8 bits of the hash survive the byte cast, so each byte is XORed
					// with one fixed value.
					bs[i] = (byte) ((by) ^ "RightReserve".hashCode());
					++i;
				}
			} catch (Exception ex) {
				// ignore
			}
			bis.close();
			bis = null;
			bitmap = BitmapFactory.decodeByteArray(bs, 0, i);
			// Keeps the aspect ratio at the view height: a 600x800 asset with viewHeight 1600
			// becomes 1200x1600.
			bitmap = Bitmap.createScaledBitmap(bitmap, (viewHeight
					* bitmap.getWidth() / bitmap.getHeight()), viewHeight, true);
		} catch (IOException exception) {
			exception.printStackTrace();
		} finally {
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException exception) {
					exception.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	public final void setupView() {
		setFocusable(true);
		// Reads the sizes set into the layout params rather than the measured size, so callers
		// must fill them in first.
		viewWidth = getLayoutParams().width;
		viewHeight = getLayoutParams().height;

		backgroundBitmap = loadScaledImage(MainActivity.frontNames[imageIndex]
				+ ".jpg");

		imageWidth = backgroundBitmap.getWidth();
		imageHeight = backgroundBitmap.getHeight();

		strokePaint = new Paint();
		// With DST_IN the destination keeps only as much alpha as the source has, so a zero-alpha
		// stroke turns the pixels it covers fully transparent.
		strokePaint.setAlpha(0);

		strokePaint.setAntiAlias(true);
		strokePaint.setDither(true);

		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		strokePaint.setStrokeWidth(12);
		redraw();
	}

	public final void setImageIndex(int index) {
		imageIndex = index;
	}

	public final void releaseBitmaps() {
		baseCanvas.setBitmap(placeholderBitmap);
		strokeCanvas.setBitmap(placeholderBitmap);
		strokeCanvas = null;
		baseCanvas = null;
		if (strokeBitmap != null && !strokeBitmap.isRecycled()) {
			strokeBitmap.recycle();
		}
		if (baseBitmap != null && !baseBitmap.isRecycled()) {
			baseBitmap.recycle();
		}
		if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
			backgroundBitmap.recycle();
		}
		System.gc();
	}

	public final void applyAlpha(int alphaValue) {
		alpha = alphaValue;
		bitmapPaint.setAlpha(alpha);
		// Before setupView (a restored seek bar) there are no layers yet; onResume applies the alpha.
		if (strokeCanvas == null) return;
		strokeCanvas.setBitmap(placeholderBitmap);
		if (strokeBitmap != null && !strokeBitmap.isRecycled()) {
			strokeBitmap.recycle();
		}
		// strokeBitmap is rebuilt from baseBitmap, so strokes already committed are kept while the
		// whole layer takes the new alpha.
		strokeBitmap = Bitmap.createBitmap(viewWidth, viewHeight,
				Bitmap.Config.ARGB_8888);
		strokeCanvas.setBitmap(strokeBitmap);
		strokeCanvas.drawBitmap(baseBitmap, 0, 0, bitmapPaint);
		invalidate();
	}

	public final void redraw() {
		drawPath.reset();
		Bitmap bg = loadScaledImage(MainActivity.bgNames[imageIndex] + ".jpg");
		if (baseCanvas == null) {
			baseCanvas = new Canvas();
		} else {
			baseCanvas.setBitmap(placeholderBitmap);
		}
		if (strokeCanvas == null) {
			strokeCanvas = new Canvas();
		} else {
			strokeCanvas.setBitmap(placeholderBitmap);
		}
		if (baseBitmap != null) {
			baseBitmap.recycle();
		}
		baseBitmap = Bitmap.createBitmap(viewWidth, viewHeight,
				Bitmap.Config.ARGB_8888);
		baseCanvas.setBitmap(baseBitmap);
		// Centres the image horizontally: with viewWidth 1080 and imageWidth 1200 the offset is
		// -60, which crops 60 pixels from each side.
		baseCanvas.drawBitmap(bg, (viewWidth - imageWidth) / 2, 0, null);
		if (strokeBitmap != null) {
			strokeBitmap.recycle();
		}
		strokeBitmap = Bitmap.createBitmap(viewWidth, viewHeight,
				Bitmap.Config.ARGB_8888);
		strokeCanvas.setBitmap(strokeBitmap);
		strokeCanvas.drawBitmap(bg, (viewWidth - imageWidth) / 2, 0, null);
		bg.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (strokeBitmap != null) {
			canvas.drawBitmap(backgroundBitmap, (viewWidth - imageWidth) / 2, 0,
					null);
			canvas.drawBitmap(strokeBitmap, 0, 0, null);
			// Drawing the path in progress onto the layer here makes the stroke appear during a
			// drag; baseBitmap only receives it on ACTION_UP.
			strokeCanvas.drawPath(drawPath, strokePaint);
		}
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float touchX = event.getX();
		float touchY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			drawPath.moveTo(touchX, touchY);
			lastX = touchX;
			lastY = touchY;
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves under 4 pixels on both axes are ignored, which skips jitter.
			if ((Math.abs(touchX - lastX) >= 4)
					|| (Math.abs(touchY - lastY) >= 4)) {
				// Uses the last point as the control point and the midpoint as the end point,
				// which smooths the curve: last (10,10) and touch (20,10) end the segment at
				// (15,10).
				drawPath.quadTo(lastX, lastY, (lastX + touchX) / 2,
						(lastY + touchY) / 2);
				lastX = touchX;
				lastY = touchY;
			}
			break;
		case MotionEvent.ACTION_UP:
			// drawPath is not reset here, so it keeps growing until redraw resets it.
			drawPath.lineTo(lastX, lastY);
			baseCanvas.drawPath(drawPath, strokePaint);
			strokeCanvas.drawPath(drawPath, strokePaint);
			break;
		}
		invalidate();
		return true;
	}
}
