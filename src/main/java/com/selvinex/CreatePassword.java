/*
 * Screen for setting the numeric unlock code that EnterMainActivity reads. The two masked number
 * fields must match. The value is then committed to the "seejoy_pswd" preferences under
 * "seejoy_password_save_string" and the screen closes. A mismatch shows a toast and keeps the
 * screen open. getPasswordPrefs opens the same file, so the readers and this writer share storage.
 */
package com.selvinex;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.b.a.a;

public class CreatePassword extends Activity implements OnClickListener {

	/**
	 * Static so other screens can read the saved password without an instance; the file name must
	 * match the one used when saving.
	 */
	public static SharedPreferences getPasswordPrefs(Context context) {
        return context.getSharedPreferences("seejoy_pswd", MODE_PRIVATE);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.createpassword);   
		passwordInput = (EditText) findViewById(R.id.Enter_pass_edit);
		confirmInput = (EditText)findViewById(R.id.Confirm_pass_edit);
		
		// The number class with the password variation gives a digit keypad and masks the
		// characters.
		passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER |
				   InputType.TYPE_NUMBER_VARIATION_PASSWORD);   
		confirmInput.setInputType(InputType.TYPE_CLASS_NUMBER |
				   InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		passwordInput.setFocusable(true); 
		passwordInput.requestFocus(); 
		// Asks for the soft keyboard to be visible when the window opens, so the focused field can
		// be typed into at once.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);        
		
		saveButton = (Button) findViewById(R.id.CreatePassword_save_button);
		cancelButton = (Button) findViewById(R.id.CreatePassword_cancel_button);
		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
	}
	
	EditText passwordInput;
	EditText confirmInput;
	Button saveButton;
	Button cancelButton;

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.CreatePassword_save_button:
			{
				String psswrd1 = passwordInput.getText().toString();
				String psswrd2 = confirmInput.getText().toString();
				// Two empty fields also match and store an empty string, which EnterMainActivity
				// treats the same as no password.
				if(psswrd1.equals(psswrd2)){
					SharedPreferences seejoy_pswd=getApplicationContext().getSharedPreferences("seejoy_pswd", MODE_PRIVATE);
					
					Editor editor=seejoy_pswd.edit();

					editor.putString("seejoy_password_save_string", psswrd2);
					// commit writes before returning, so the value is stored before finish runs
					// below.
					editor.commit();
					
					Toast toast = Toast.makeText(getApplicationContext(), 
							getResources().getString(R.string.MSG_PSW_CREATED), Toast.LENGTH_SHORT);
					toast.show();
					
				}else{
					Toast toast = Toast.makeText(getApplicationContext(), 
							getResources().getString(R.string.MSG_PSW_NOT_MATCH), Toast.LENGTH_SHORT);
					toast.show();
					return;
				}
			}
			// saving falls through to close the screen
			case R.id.CreatePassword_cancel_button:
			{
				this.finish();
			}
			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		a.b(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		a.a(this);
	}
}
