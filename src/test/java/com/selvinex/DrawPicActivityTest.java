/*
 * Robolectric tests of the scratch screen. Finger strokes erase a grey cover over a picture, the
 * opacity bar fades the cover that remains, apply brings the cover back, and Back asks before
 * leaving. The helpers draw a view into a bitmap to read one pixel, test whether a colour is the
 * mid-grey cover, and send single touch events. The first test reaches the screen through the
 * gallery, so the intent carries the extras the app builds itself.
 */
package com.selvinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.selvinex.widget.FlowView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Native graphics mode lets Canvas drawing produce real pixels for getPixel to read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawPicActivityTest {

	/**
	 * Draws the whole laid-out view into a new ARGB bitmap of its current size and returns one
	 * pixel from it.
	 */
	private static int pixel(View view, int x, int y) {
		Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		return shot.getPixel(x, y);
	}

	/**
	 * Each channel must lie within 7 of 128. For example, (130,125,128) counts as cover and
	 * (140,128,128) does not.
	 */
	private static boolean isCover(int pixel) {
		return Math.abs(Color.red(pixel) - 128) < 8 && Math.abs(Color.green(pixel) - 128) < 8
				&& Math.abs(Color.blue(pixel) - 128) < 8;
	}

	/**
	 * Down time, event time and meta state are all 0. Only the action and the position vary.
	 */
	private static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void strokesRevealThePictureUnderTheCover() throws InterruptedException {
		// Waits until every thumbnail is placed, then taps thumbnail 2.
		MainActivity gallery = GalleryTest.openGallery(MainActivity.thumbNames.length);
		((FlowView) gallery.viewsById.get(2)).performClick();
		Intent open = shadowOf(gallery).getNextStartedActivity();
		ActivityController<DrawPicActivity> controller = Robolectric.buildActivity(DrawPicActivity.class, open).setup();
		DrawPicActivity screen = controller.get();
		// Opening the screen logs a begin event labelled with the picture name.
		assertTrue(EnterMainActivityTest.logged("Analytics", "event begin: whichpic images/old2_thumb"));
		View view = screen.findViewById(R.id.pattern_view);
		assertTrue(isCover(pixel(view, 150, 100)));

		// One horizontal stroke at y=100 from x=40 to x=280 in 20-pixel steps. It clears (150,100)
		// but leaves (150,300) covered.
		touch(view, MotionEvent.ACTION_DOWN, 40, 100);
		for (int x = 60; x <= 280; x += 20) {
			touch(view, MotionEvent.ACTION_MOVE, x, 100);
		}
		touch(view, MotionEvent.ACTION_UP, 280, 100);
		int picture = pixel(view, 150, 100);
		assertFalse(isCover(picture));
		assertTrue(isCover(pixel(view, 150, 300)));

		SeekBar alpha = screen.findViewById(R.id.alpha_seek_bar);
		// Progress 128 fades the remaining cover at (150,300) until it no longer reads as grey.
		// The erased point keeps exactly the same colour.
		alpha.setProgress(128);
		int faded = pixel(view, 150, 300);
		assertFalse(isCover(faded));
		assertNotEquals(picture, faded);
		assertEquals(picture, pixel(view, 150, 100));

		// Apply puts progress back to 255 and draws the cover again over both points, including
		// the one that was erased.
		screen.findViewById(R.id.apply_button).performClick();
		assertEquals(255, alpha.getProgress());
		assertTrue(isCover(pixel(view, 150, 100)));
		assertTrue(isCover(pixel(view, 150, 300)));

		// Destroying the screen logs the matching end event.
		controller.pause().stop().destroy();
		assertTrue(EnterMainActivityTest.logged("Analytics", "event end: whichpic images/old2_thumb"));
	}

	@Test
	public void opacityBelowMaxIsKeptWhenTheScreenIsRecreated() {
		// Opacity below the maximum must survive recreation, and the rebuilt view still draws the
		// faded cover.
		ActivityController<DrawPicActivity> controller = Robolectric.buildActivity(DrawPicActivity.class,
				new Intent().putExtra("id", 0).putExtra("name", "images/old5_thumb")).setup();
		((SeekBar) controller.get().findViewById(R.id.alpha_seek_bar)).setProgress(128);
		controller.recreate();
		assertEquals(128, ((SeekBar) controller.get().findViewById(R.id.alpha_seek_bar)).getProgress());
		assertFalse(isCover(pixel(controller.get().findViewById(R.id.pattern_view), 150, 300)));
	}

	@Test
	public void moveUnderFourPixelsAddsNothing() {
		// The down event alone clears (100,200). The 3.9-pixel move must add no segment, so
		// (108,200) stays covered.
		DrawPicActivity screen = Robolectric.buildActivity(DrawPicActivity.class,
				new Intent().putExtra("id", 0).putExtra("name", "images/old5_thumb")).setup().get();
		View view = screen.findViewById(R.id.pattern_view);
		touch(view, MotionEvent.ACTION_DOWN, 100, 200);
		touch(view, MotionEvent.ACTION_MOVE, 103.9f, 200);
		touch(view, MotionEvent.ACTION_UP, 103.9f, 200);
		assertFalse(isCover(pixel(view, 100, 200)));
		assertTrue(isCover(pixel(view, 108, 200)));
	}

	@Test
	public void backShowsExitDialogWhoseOkClosesAndCancelKeeps() {
		DrawPicActivity screen = Robolectric.buildActivity(DrawPicActivity.class,
				new Intent().putExtra("id", 0).putExtra("name", "images/old5_thumb")).setup().get();
		// The first pass clicks Cancel and checks the screen stays; the second clicks OK. Each
		// pass sends a full Back down-up pair.
		for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
			screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			assertEquals(screen.getString(R.string.DLG_TITLE_EXIT), shadowOf(dialog).getTitle());
			assertFalse(screen.isFinishing());
			dialog.getButton(button).performClick();
			// Runs the work the click posted before the next pass looks for a dialog.
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The screen is finishing only after OK.
		assertTrue(screen.isFinishing());
	}
}
