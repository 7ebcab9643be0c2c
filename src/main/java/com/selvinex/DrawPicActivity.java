/*
 * Screen that hosts a DisplayView for the picture whose index and name arrive in the launching
 * intent's extras. A seek bar controls the upper layer's alpha and a button restores the image.
 * The view is sized to the full display and set up in each onResume, then given the bar's current
 * alpha. Its bitmaps are released in onDestroy.
 */
package com.selvinex;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;

import com.b.a.a;

public class DrawPicActivity extends BaseActivity implements OnClickListener,
		SeekBar.OnSeekBarChangeListener {
	private Button resetButton;
	private int imageId;
	private SeekBar alphaSeekBar;
	private DisplayView displayView;
	SharedPreferences prefs = null;
    int alphaValue = 0;
    private String picName = " ";
    private static final String nullString = null;
    final int mode = 1;
    String folderName = "OpenId";
    String category = "Girls";

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.apply_button:
			displayView.redraw();
			// setProgress only reports a change when the value differs, so at the maximum the
			// alpha is applied directly; otherwise the listener applies it.
			if (alphaSeekBar.getProgress() != alphaSeekBar.getMax()) {
				alphaSeekBar.setProgress(255);
			} else {
				displayView.applyAlpha(255);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.drawpic);
		com.selvinex.util.ActivityHelper.countLaunch(this);
		Bundle bundle = getIntent().getExtras();
		// The intent must carry extras; "id" indexes the image name arrays in MainActivity.
		imageId = bundle.getInt("id");
		picName = bundle.getString("name");
		displayView = (DisplayView) findViewById(R.id.pattern_view);
		displayView.setImageIndex(imageId);

		alphaSeekBar = (SeekBar) findViewById(R.id.alpha_seek_bar);
		// Set before the listener is attached, so this does not call applyAlpha before the view is
		// set up.
		alphaSeekBar.setProgress(255);
		alphaSeekBar.setOnSeekBarChangeListener(this);
		
		resetButton = (Button) findViewById(R.id.apply_button);
		resetButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		displayView.releaseBitmaps();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Drops the managed dialog so the next showDialog builds a fresh one through
		// onCreateDialog.
		removeDialog(id);
		super.onPrepareDialog(id, dialog);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		displayView.applyAlpha(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		com.selvinex.util.ActivityHelper.startSession();
		a.b(this, "whichpic", picName);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Writes the screen size into the layout params that setupView reads as the view size.
		displayView.getLayoutParams().width = metrics.widthPixels;
		displayView.getLayoutParams().height = metrics.heightPixels;
		displayView.setupView();
		// Reapplies the bar's value because setupView rebuilds the layers at full opacity.
		displayView.applyAlpha(alphaSeekBar.getProgress());
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.selvinex.util.ActivityHelper.addPlayTime(this);
		a.c(this, "whichpic", picName);
	}
}
