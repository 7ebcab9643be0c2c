/*
 * Robolectric tests of what a Back press on the menu screen leads to: the feature screen, the rate
 * dialog, or a plain finish. Which one depends on an installed package, opt-out flags in
 * preferences, the network state and the play time saved so far. The helpers build the menu and
 * press Back, read the class of the activity that was started, and run a timed scratch session so
 * that its time gets counted. Within a test, each step builds on the preferences the step before
 * left behind.
 */
package com.selvinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackOnMenuTest {

	/**
	 * Preferences file whose "fad_dontshowagain" flag the tests set to keep the feature screen
	 * from opening on Back.
	 */
	private static final String FEATURE_PREFS = "com.seethrougtfree.FeatureADtoShow";

	/**
	 * Opens the application's private preferences file of that name, which is the same file the
	 * screens read and write.
	 */
	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * Builds the menu through resume and sends only a Back key-down. Callers then check what that
	 * single event started, or whether the menu is finishing.
	 */
	private static EnterMainActivity pressBackOnMenu() {
		EnterMainActivity menu = Robolectric.setupActivity(EnterMainActivity.class);
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return menu;
	}

	/**
	 * Takes the next started intent off the shadow's queue, so each call consumes it. Null means
	 * nothing was started.
	 */
	private static String startedBy(EnterMainActivity menu) {
		Intent started = shadowOf(menu).getNextStartedActivity();
		return started == null ? null : started.getComponent().getClassName();
	}

	/** Plays on the scratch screen for the given milliseconds, from resume to pause. */
	private static void play(long millis) throws InterruptedException {
		// The "id" and "name" extras choose the picture. Setup runs through resume, so the sleep
		// below is time spent between resume and pause.
		ActivityController<DrawPicActivity> scratch = Robolectric.buildActivity(DrawPicActivity.class,
				new Intent().putExtra("id", 0).putExtra("name", "images/old5_thumb")).setup();
		Thread.sleep(millis);
		// The tests expect the pause to be when this session's time gets added to
		// "lastPlaySumTime".
		scratch.pause();
	}

	@Test
	public void backOpensFeatureScreenOnlyWhileItShouldShow() {
		// With default state, Back opens the feature screen.
		assertEquals(FeatureActivity.class.getName(), startedBy(pressBackOnMenu()));

		// Once this package is installed in the shadow package manager, Back starts nothing and
		// just finishes the menu.
		PackageInfo free = new PackageInfo();
		free.packageName = "com.freshairfun.google.free";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(free);
		EnterMainActivity menu = pressBackOnMenu();
		assertNull(startedBy(menu));
		assertTrue(menu.isFinishing());

		// Removing the package again means the next case checks the opt-out flag alone.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage(free.packageName);
		prefs(FEATURE_PREFS).edit().putBoolean("fad_dontshowagain", true).commit();
		assertNull(startedBy(pressBackOnMenu()));

		// With the flag cleared and both networks dropped, being offline is enough on its own to
		// skip the feature screen.
		prefs(FEATURE_PREFS).edit().clear().commit();
		EnterMainActivityTest.goOffline();
		menu = pressBackOnMenu();
		assertNull(startedBy(menu));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void featureScreenRatesFreeAppAndClosesForGood() {
		// The feature screen shows its toast as soon as it is set up. Its rate button must start a
		// view intent for that package's store page.
		FeatureActivity feature = Robolectric.setupActivity(FeatureActivity.class);
		assertEquals(feature.getString(R.string.MSG_FEATURE_UPDATED), ShadowToast.getTextOfLatestToast());
		feature.findViewById(R.id.Feature_rate_button).performClick();
		Intent market = shadowOf(feature).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.freshairfun.google.free", market.getDataString());

		// Close finishes the screen, and shouldShowFeature is false from then on.
		feature.findViewById(R.id.Feature_close_button).performClick();
		assertTrue(feature.isFinishing());
		assertFalse(FeatureActivity.shouldShowFeature(feature));
	}

	/**
	 * Takes the first child of the dialog's content view as the row of buttons. Judging by the
	 * asserts, index 1 rates, index 2 defers and index 3 opts out.
	 */
	private static void clickRateButton(Dialog dialog, int index) {
		ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		buttons.getChildAt(index).performClick();
	}

	@Test
	public void rateDialogAfterAMinuteOfPlay() {
		// With the feature screen turned off, Back reaches the rate check. Exactly 60000 ms of
		// play shows no dialog, but 60001 does, so the threshold is strictly more than a minute.
		prefs(FEATURE_PREFS).edit().putBoolean("fad_dontshowagain", true).commit();
		prefs("apprater").edit().putLong("lastPlaySumTime", 60000).commit();
		EnterMainActivity menu = pressBackOnMenu();
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(menu.isFinishing());

		prefs("apprater").edit().putLong("lastPlaySumTime", 60001).commit();
		menu = pressBackOnMenu();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Rate See Through Gallery", shadowOf(dialog).getTitle());
		// Rate opens this app's store page, dismisses the dialog and finishes the menu.
		clickRateButton(dialog, 1);
		Intent store = shadowOf(menu).getNextStartedActivity();
		assertEquals("market://details?id=com.selvinex", store.getDataString());
		assertFalse(dialog.isShowing());
		assertTrue(menu.isFinishing());

		menu = pressBackOnMenu();
		dialog = ShadowDialog.getLatestDialog();
		// Defer closes the dialog and the menu but leaves "dontshowagain" false, so the next Back
		// asks again.
		clickRateButton(dialog, 2);
		assertFalse(dialog.isShowing());
		assertTrue(menu.isFinishing());
		assertFalse(prefs("apprater").getBoolean("dontshowagain", false));

		menu = pressBackOnMenu();
		dialog = ShadowDialog.getLatestDialog();
		// Opting out closes both and sets "dontshowagain" to true.
		clickRateButton(dialog, 3);
		assertFalse(dialog.isShowing());
		assertTrue(menu.isFinishing());
		assertTrue(prefs("apprater").getBoolean("dontshowagain", false));

		// Clearing the latest dialog first means the null check below can only pass if this Back
		// opened no new dialog.
		ShadowDialog.reset();
		pressBackOnMenu();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void launchesAndPlayTimeAreCountedUntilOptedOut() throws InterruptedException {
		// The first launch stores a nonzero "date_firstlaunch". After one play session the launch
		// count reads 2 and the first-launch time is unchanged.
		Robolectric.setupActivity(EnterMainActivity.class);
		long firstLaunch = prefs("apprater").getLong("date_firstlaunch", 0);
		assertTrue(firstLaunch > 0);
		play(50);
		assertEquals(2, prefs("apprater").getLong("launch_count", 0));
		assertEquals(firstLaunch, prefs("apprater").getLong("date_firstlaunch", 0));
		long played = prefs("apprater").getLong("lastPlaySumTime", 0);
		// Each 50 ms sleep adds at least 50 ms, so play time adds up across sessions.
		assertTrue(played >= 50);
		play(50);
		assertTrue(prefs("apprater").getLong("lastPlaySumTime", 0) >= played + 50);

		// With opt-out set and the time reset to 0, launches are still counted (the count reaches
		// 3) but play time stays at 0.
		prefs("apprater").edit().putBoolean("dontshowagain", true).putLong("lastPlaySumTime", 0).commit();
		Robolectric.setupActivity(EnterMainActivity.class);
		play(50);
		assertEquals(3, prefs("apprater").getLong("launch_count", 0));
		assertEquals(0, prefs("apprater").getLong("lastPlaySumTime", 0));
	}
}
