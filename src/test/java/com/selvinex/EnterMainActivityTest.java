/*
 * Robolectric tests of the launcher menu: its launch intent, the banner and interstitial log
 * lines, its buttons, the promo button online and offline, and the password lock. The static
 * goOffline and logged helpers are also used by the other test classes. The password tests first
 * save a value through CreatePassword, and a later menu launch checks against that saved value.
 */
package com.selvinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.ads.AdView;
import com.google.ads.h;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EnterMainActivityTest {

	/**
	 * Resolves the package's launch intent, checks that it targets EnterMainActivity, and builds
	 * that activity through resume.
	 */
	private static EnterMainActivity launch() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.selvinex");
		assertEquals(EnterMainActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(EnterMainActivity.class, launch).setup().get();
	}

	/**
	 * Setting both network types to null removes all network info, and the screens then act as
	 * offline.
	 */
	static void goOffline() {
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) RuntimeEnvironment
				.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
		network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
	}

	/**
	 * Looks for an exact message match among the log entries with that tag.
	 */
	static boolean logged(String tag, String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.equals(message)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Clicks the view and returns the class of the next started activity, or null if nothing was
	 * started.
	 */
	private static String clickAndGetStarted(Activity activity, int id) {
		activity.findViewById(id).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		return started == null ? null : started.getComponent().getClassName();
	}

	@Test
	public void launcherShowsMenuWithBannerAndShowsOnlyTheInterstitial() {
		EnterMainActivity menu = launch();
		assertTrue(menu.findViewById(R.id.MainMenu_start_button).isShown());
		assertTrue(menu.findViewById(R.id.MainMenu_createpassword_button).isShown());
		assertTrue(menu.findViewById(R.id.MainMenu_rate_button).isShown());
		// With no password stored, the lock panel is gone.
		assertEquals(View.GONE, menu.findViewById(R.id.Enter_main_view).getVisibility());
		LinearLayout layout = menu.findViewById(R.id.mainmenu_layout);
		// The banner is the last child of the menu layout.
		assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);
		// The first "Ads" line records the banner load and the gender set on its request.
		assertTrue(ShadowLog.getLogsForTag("Ads").get(0).msg.startsWith("banner loaded, gender MALE"));
		// the interstitial reported itself received after its load and was shown
		assertEquals(1, ShadowLog.getLogsForTag("Ads").stream().filter(i -> i.msg.equals("interstitial shown")).count());
		// After a new h is passed to the menu's a, the log must still hold exactly one
		// "interstitial shown" line.
		menu.a(new h(menu, "other"));
		assertEquals(1, ShadowLog.getLogsForTag("Ads").stream().filter(i -> i.msg.equals("interstitial shown")).count());
	}

	@Test
	public void menuButtonsOpenGalleryAndCreatePassword() {
		EnterMainActivity menu = launch();
		// Start opens the gallery and the second button opens CreatePassword.
		assertEquals(MainActivity.class.getName(), clickAndGetStarted(menu, R.id.MainMenu_start_button));
		assertEquals(CreatePassword.class.getName(), clickAndGetStarted(menu, R.id.MainMenu_createpassword_button));
	}

	@Test
	public void promoButtonOpensWallOnlineAndToastsOffline() {
		EnterMainActivity menu = launch();
		// Online, the promo button opens the wall, which shows up as a log line.
		menu.findViewById(R.id.MainMenu_rate_button).performClick();
		assertTrue(logged("PromoWall", "promo wall opened"));

		// Clearing the log stops the offline check from matching the earlier line.
		ShadowLog.clear();
		goOffline();
		menu.findViewById(R.id.MainMenu_rate_button).performClick();
		assertFalse(logged("PromoWall", "promo wall opened"));
		assertEquals(menu.getString(R.string.MSG_PROMO_NO_ONLINE), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Sets up the screen, types both entries, then clicks the given button, either save or cancel.
	 */
	private static CreatePassword createPassword(String first, String second, int button) {
		CreatePassword screen = Robolectric.setupActivity(CreatePassword.class);
		((EditText) screen.findViewById(R.id.Enter_pass_edit)).setText(first);
		((EditText) screen.findViewById(R.id.Confirm_pass_edit)).setText(second);
		screen.findViewById(button).performClick();
		return screen;
	}

	/**
	 * Null means nothing was saved, because null is the default passed to getString.
	 */
	private static String storedPassword() {
		return CreatePassword.getPasswordPrefs(RuntimeEnvironment.getApplication())
				.getString("seejoy_password_save_string", null);
	}

	private static void assertMasked(EditText field) {
		assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
	}

	@Test
	public void createPasswordSavesMatchingEntriesOnly() {
		// With mismatched entries, both fields are masked, a toast appears, the screen stays open
		// and nothing is stored.
		CreatePassword mismatch = createPassword("1234", "1235", R.id.CreatePassword_save_button);
		assertMasked(mismatch.findViewById(R.id.Enter_pass_edit));
		assertMasked(mismatch.findViewById(R.id.Confirm_pass_edit));
		assertEquals(mismatch.getString(R.string.MSG_PSW_NOT_MATCH), ShadowToast.getTextOfLatestToast());
		assertFalse(mismatch.isFinishing());
		assertNull(storedPassword());

		// Cancel finishes without saving, even when the entries match.
		assertTrue(createPassword("1234", "1234", R.id.CreatePassword_cancel_button).isFinishing());
		assertNull(storedPassword());

		// Matching entries plus save store the entry as typed and finish the screen.
		CreatePassword match = createPassword("1234", "1234", R.id.CreatePassword_save_button);
		assertEquals(match.getString(R.string.MSG_PSW_CREATED), ShadowToast.getTextOfLatestToast());
		assertTrue(match.isFinishing());
		assertEquals("1234", storedPassword());
	}

	@Test
	public void storedPasswordLocksMenuUntilEnteredRight() {
		// Saving "42" first means the next launch shows the lock panel and hides the menu buttons
		// as INVISIBLE, not GONE.
		createPassword("42", "42", R.id.CreatePassword_save_button);
		EnterMainActivity menu = launch();
		View panel = menu.findViewById(R.id.Enter_main_view);
		View buttons = menu.findViewById(R.id.Enter_lock_view);
		EditText password = menu.findViewById(R.id.Enter_password_edit);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(View.INVISIBLE, buttons.getVisibility());
		assertMasked(password);

		// A wrong entry only shows a toast; the lock stays.
		password.setText("41");
		menu.findViewById(R.id.Enter_unlock_button).performClick();
		assertEquals(menu.getString(R.string.MSG_PSW_ENTER_CORRECT), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(View.INVISIBLE, buttons.getVisibility());

		// The right entry swaps the two visibilities and shows the menu buttons.
		password.setText("42");
		menu.findViewById(R.id.Enter_unlock_button).performClick();
		assertEquals(View.INVISIBLE, panel.getVisibility());
		assertEquals(View.VISIBLE, buttons.getVisibility());
		assertTrue(menu.findViewById(R.id.MainMenu_start_button).isShown());
	}
}
