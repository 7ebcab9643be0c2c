/*
 * Launcher menu with an optional password gate, a banner ad, an interstitial ad and a back-key
 * flow. When a non-empty password is stored, the menu is hidden behind a numeric entry panel until
 * the typed value matches exactly. The menu buttons open MainActivity or CreatePassword, or call
 * promoManager.c when a network is available. Pressing back while online opens FeatureActivity or
 * the rate dialog; pressing it while offline finishes the activity.
 */
package com.selvinex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.GDzxczN.RtqVeee111898.a;
import com.google.ads.AdView;
import com.google.ads.c_2;
import com.google.ads.d;
import com.google.ads.f;
import com.google.ads.g;
import com.google.ads.h;

/**
 * Implements c_2 so the interstitial, which registers this activity as its listener, can report
 * back through the a method below.
 */
public class EnterMainActivity extends Activity implements OnClickListener, c_2{
	
	private static String logTag = "Enter_MainActivity";
	EditText passwordInput;
	Button unlockButton;
	ImageButton startMainButton;
	ImageButton createPasswordButton;
	ImageButton promoButton;
	View menuView = null;
	View passwordView = null;
	
	private AdView adView;
    
    // Interstitial ad object from the com.google.ads API.
    private h interstitialAd;
	private a promoManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mainmenu_layout);
		com.selvinex.util.ActivityHelper.countLaunch(this);
		startMainButton = (ImageButton) findViewById(R.id.MainMenu_start_button);
		createPasswordButton = (ImageButton) findViewById(R.id.MainMenu_createpassword_button);
		promoButton = (ImageButton) findViewById(R.id.MainMenu_rate_button);
		
		startMainButton.setOnClickListener(this);
		createPasswordButton.setOnClickListener(this);
		promoButton.setOnClickListener(this);
		
		this.promoManager = new a(EnterMainActivity.this);
		// Called statically after construction.
		a.a(false);
		
		//user have created password
		if (!CreatePassword.getPasswordPrefs(getApplicationContext()).getString("seejoy_password_save_string", "").equals("")) {
			// These views are looked up only on the gated path; with no password set,
			// passwordInput stays null and the unlock button gets no listener.
			passwordInput = (EditText) findViewById(R.id.Enter_password_edit);
			passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			passwordInput.setFocusable(true);
			InputMethodManager imm = (InputMethodManager) passwordInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// toggleSoftInput flips the keyboard state, so the same call is used here to show it
			// and after unlocking to hide it.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			passwordInput.requestFocus();
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			unlockButton = (Button) findViewById(R.id.Enter_unlock_button);
			unlockButton.setOnClickListener(this);
			menuView = findViewById(R.id.Enter_lock_view);
			passwordView = findViewById(R.id.Enter_main_view);
			// The menu is hidden and the password panel shown at start; unlocking swaps them.
			menuView.setVisibility(View.INVISIBLE);
			passwordView.setVisibility(View.VISIBLE);
		}
		
		// Create the banner adView object.
        adView = new AdView(this, g.b, "YOUR_ADMOB_PUBLISHER_ID");			

        // The location service is used only to read the last network-provider fix for the ad
        // request.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Request an ad from Admob.
        d adRequest = new d();

        // Target the request by gender and the last known network location.
        adRequest.a(f.MALE);
        adRequest.a(locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));

        LinearLayout layout = (LinearLayout) findViewById(R.id.mainmenu_layout);
        layout.addView(adView);
        adView.a(adRequest);

        // Create an interstitial object.
        interstitialAd = new h(this, "YOUR_ADMOB_PUBLISHER_ID");
        // Use the same ad request as the banner.
        interstitialAd.a(adRequest);
        // This activity listens for the interstitial's callback.
        interstitialAd.a(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.MainMenu_start_button:
		{		
			// Each press starts a new MainActivity without finishing this menu.
			Intent intentForStart = new Intent(this, MainActivity.class);
			startActivity(intentForStart);
				
			break;
		}
			
		case R.id.MainMenu_rate_button:
		{
			
			// Without a network the promo is skipped and a long toast explains why.
			if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
				promoManager.c();
			} else {
				Toast toast = Toast.makeText(getApplicationContext(), 
						getResources().getString(R.string.MSG_PROMO_NO_ONLINE), Toast.LENGTH_LONG);
				toast.show();
			}
			break;
		}
			
		case R.id.MainMenu_createpassword_button:
		{
			Intent intentForSettings = new Intent(this, CreatePassword.class);
			startActivity(intentForSettings);
			break;
		}
			
		case R.id.Enter_unlock_button:
		{
			String password = passwordInput.getText().toString();
			// Compares the exact string with the stored value; the password view and the menu are
			// swapped only on a match.
			if (password.equals(CreatePassword.getPasswordPrefs(getApplicationContext()).getString("seejoy_password_save_string", ""))) {
				passwordView.setVisibility(View.INVISIBLE);
				menuView.setVisibility(View.VISIBLE);
				InputMethodManager imm = (InputMethodManager) passwordInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			} else {
				Toast toast = Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.MSG_PSW_ENTER_CORRECT), Toast.LENGTH_SHORT);
				toast.show();
			}		
			break;
		}
		default:
			break;
		}

	}
	
	@Override
	protected void onDestroy() {
        // Release the banner ad if needed.
        if (adView != null) adView.a();        
        super.onDestroy();
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeated back events from a held key are ignored; only the first press runs this flow.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if(NetworkUtil.isNetworkAvailable(getApplicationContext())){
				if (FeatureActivity.shouldShowFeature(getApplicationContext())) {
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(), FeatureActivity.class);
					startActivity(intent);
				} else {
					// Reached only when online and when FeatureActivity is not due; the helper
					// gets this activity and its editor.
					com.selvinex.util.ActivityHelper.showRateDialog(this, com.selvinex.util.ActivityHelper.getEditor(this));
				}
			}else{
				finish();
			}
		}
		// super runs for every key, including back after the branches above, so the default back
		// handling still applies.
		return super.onKeyDown(keyCode, event);
			
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.b.a.a.b(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.b.a.a.a(this);
	}

	// Ad listener callback: shows the interstitial when it is the reporting ad.
	@Override
	public final void a(com.google.ads.a_2 ad) {
		if (ad == interstitialAd) {
            interstitialAd.a();
        }
	}
    
}
