package com.selvinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EnterMainActivityTest {

	@Test
	public void launcherShowsMenuButtonsAndBanner() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.selvinex");
		assertEquals(EnterMainActivity.class.getName(), launch.getComponent().getClassName());
		Activity menu = Robolectric.buildActivity(EnterMainActivity.class, launch).setup().get();
		assertTrue(menu.findViewById(R.id.MainMenu_start_button).isShown());
		assertTrue(menu.findViewById(R.id.MainMenu_createpassword_button).isShown());
		assertTrue(menu.findViewById(R.id.MainMenu_rate_button).isShown());
		LinearLayout layout = menu.findViewById(R.id.mainmenu_layout);
		assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);
		assertEquals(View.GONE, menu.findViewById(R.id.Enter_main_view).getVisibility());
	}
}
