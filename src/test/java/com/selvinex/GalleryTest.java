/*
 * Robolectric tests of the gallery screen. They cover thumbnail placement across three columns,
 * reloading and paging on scroll and finger lift, the list button, the online close parameter, and
 * tapping a thumbnail. Thumbnails are placed over time, so openGallery starts the gallery from the
 * menu's Start intent and polls until enough are placed. DrawPicActivityTest reuses it.
 */
package com.selvinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.selvinex.widget.FlowView;
import com.store.prefs.PrefStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	/** Opens the gallery from the menu's Start button and waits until its thumbnails are placed. */
	static MainActivity openGallery(int placed) throws InterruptedException {
		// Going through the Start button uses the same intent the app itself builds.
		EnterMainActivity menu = Robolectric.setupActivity(EnterMainActivity.class);
		menu.findViewById(R.id.MainMenu_start_button).performClick();
		Intent start = shadowOf(menu).getNextStartedActivity();
		MainActivity gallery = Robolectric.buildActivity(MainActivity.class, start).setup().get();
		// Polls for up to 10 s, sleeping 10 ms and draining the main looper so posted placements
		// run. On timeout it returns without failing, and with 0 it returns at once.
		long end = System.currentTimeMillis() + 10000;
		while (placedCount(gallery) < placed && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return gallery;
	}

	/**
	 * Adds up the child counts of every column layout.
	 */
	static int placedCount(MainActivity gallery) {
		int placed = 0;
		for (Object column : gallery.columns) {
			placed += ((LinearLayout) column).getChildCount();
		}
		return placed;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void thumbnailsFillTheShortestColumns() throws InterruptedException {
		MainActivity gallery = openGallery(MainActivity.thumbNames.length);
		assertEquals(MainActivity.thumbNames.length, placedCount(gallery));
		int tallest = 0;
		// Every placed thumbnail must have a bitmap. The loop also tracks the tallest height.
		for (Object view : gallery.viewsById.values()) {
			assertNotNull(((FlowView) view).bitmap);
			tallest = Math.max(tallest, ((FlowView) view).getLayoutParams().height);
		}
		// The gap between the highest and lowest column must not exceed the tallest thumbnail. For
		// example, heights 300, 420 and 380 give a gap of 120, which passes when the tallest
		// thumbnail is 150.
		int[] heights = gallery.columnHeights;
		int spread = Math.max(heights[0], Math.max(heights[1], heights[2]))
				- Math.min(heights[0], Math.min(heights[1], heights[2]));
		assertTrue(spread <= tallest);
	}

	@Test
	public void shortestColumnKeepsTheLowestIndexOnTies() {
		// Ties go to the lowest index: {7,7,7} gives 0 and {9,3,3} gives 1.
		assertEquals(0, MainActivity.shortestColumn(new int[] {7, 7, 7}));
		assertEquals(1, MainActivity.shortestColumn(new int[] {9, 3, 3}));
		assertEquals(2, MainActivity.shortestColumn(new int[] {5, 4, 1}));
	}

	@Test
	public void fingerLiftLoadsNextPageAndScrollingDownShowsRowsAgain() throws InterruptedException {
		MainActivity gallery = openGallery(MainActivity.thumbNames.length);
		// The bitmap of the last row is cleared, then the view scrolls far down. The loop waits up
		// to 10 s for that row's bitmap to be set again.
		LinearLayout column = (LinearLayout) gallery.columns.get(0);
		FlowView lastRow = (FlowView) column.getChildAt(column.getChildCount() - 1);
		lastRow.bitmap = null;
		gallery.scrollView.scrollTo(0, 100000);
		long end = System.currentTimeMillis() + 10000;
		while (lastRow.bitmap == null && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		assertNotNull(lastRow.bitmap);

		// The page index starts at 0. One ACTION_UP on the scroll view followed by 200 ms of
		// looper time raises it to 1.
		assertEquals(0, gallery.pageIndex);
		long now = SystemClock.uptimeMillis();
		gallery.scrollView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(1, gallery.pageIndex);
	}

	@Test
	public void listButtonLogsThenOpensWallOnlineOrToastsOffline() throws InterruptedException {
		MainActivity gallery = openGallery(0);
		// The list button logs "showlist" both online and offline. Only online does it open the
		// wall; offline it shows a toast.
		gallery.findViewById(R.id.menu_back).performClick();
		assertTrue(EnterMainActivityTest.logged("Analytics", "event: showlist"));
		assertTrue(EnterMainActivityTest.logged("PromoWall", "promo wall opened"));

		ShadowLog.clear();
		EnterMainActivityTest.goOffline();
		gallery.findViewById(R.id.menu_back).performClick();
		assertTrue(EnterMainActivityTest.logged("Analytics", "event: showlist"));
		assertFalse(EnterMainActivityTest.logged("PromoWall", "promo wall opened"));
		assertEquals(gallery.getString(R.string.no_network_msg), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void onlineParameterClosesGalleryOnlyWithTheClosingValue() throws InterruptedException {
		// Only the closing value written below for "AllAppToClose" finishes the gallery; any other
		// value leaves it open.
		SharedPreferences params = RuntimeEnvironment.getApplication()
				.getSharedPreferences("analytics_online_params", 0);
		params.edit().putString("AllAppToClose", "stillAlive").commit();
		assertFalse(openGallery(0).isFinishing());
		params.edit().putString("AllAppToClose", "freshairDied").commit();
		assertTrue(openGallery(0).isFinishing());
	}

	@Test
	public void tappingThumbnailSavesItsNameAndOpensIt() throws InterruptedException {
		// Tapping thumbnail 2 saves its asset name under "whichpic2" and starts DrawPicActivity
		// with id 2 and that name as extras.
		MainActivity gallery = openGallery(MainActivity.thumbNames.length);
		((FlowView) gallery.viewsById.get(2)).performClick();
		assertEquals("images/old2_thumb", PrefStore.readString(gallery, "whichpic2"));
		Intent open = shadowOf(gallery).getNextStartedActivity();
		assertEquals(DrawPicActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(2, open.getIntExtra("id", -1));
		assertEquals("images/old2_thumb", open.getStringExtra("name"));
	}
}
