/*
 * Promotion screen for another app, opened from EnterMainActivity's back key. shouldShowFeature
 * allows it only while no dismiss flag is stored and neither listed package is installed. onResume
 * sets that flag, so after one showing the screen is not offered again. The rate button opens the
 * store listing for the free package, and the close button finishes the screen.
 */
package com.selvinex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.Toast;

import com.b.a.a;
import com.selvinex.util.PackageChecker;
import com.selvinex.util.PrefsHelper;

public class FeatureActivity extends Activity implements OnClickListener   {
   
	private static String freePackageName = "com.freshairfun.google.free";
	private static String proPackageName = "com.freshairfun.google.pro";
	private static String featureAdPrefKey = "com.seethrougtfree.FeatureADtoShow";
	
	ImageButton rateButton;
	ImageButton closeButton;
    
	// Shown only until dismissed and while neither app package is installed.
	public static boolean shouldShowFeature(Context ctx) {
		// All three conditions must hold; a stored true flag or either installed package returns
		// false.
		return !PrefsHelper.getPreferences(ctx, featureAdPrefKey).getBoolean(PrefsHelper.dontShowAgainKey, false) && 
			   !PackageChecker.isAppInstalled(ctx, freePackageName) &&
			   !PackageChecker.isAppInstalled(ctx, proPackageName);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feature_layout);
		
		rateButton = (ImageButton) findViewById(R.id.Feature_rate_button);
		closeButton = (ImageButton) findViewById(R.id.Feature_close_button);
		
		rateButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		
		Toast toast = Toast.makeText(FeatureActivity.this,
						getResources().getString(R.string.MSG_FEATURE_UPDATED), Toast.LENGTH_SHORT);
		toast.show();		
    }
    
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.Feature_rate_button:
		{
			Intent marketIntent = new Intent(
					Intent.ACTION_VIEW, 
					Uri.parse("market://details?id=" + freePackageName));
			startActivity(marketIntent);
			break;
		}
		case R.id.Feature_close_button:
		{
			PrefsHelper.setFlagTrue(this, featureAdPrefKey, PrefsHelper.dontShowAgainKey);
			finish();
			break;
		}
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        
    }
  
	@Override
	protected void onResume() {
		super.onResume();
		// Setting the flag on every resume, not only on close, limits the screen to one showing.
		PrefsHelper.setFlagTrue(this, featureAdPrefKey, PrefsHelper.dontShowAgainKey);
		a.b(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		a.a(this);
	}
}
