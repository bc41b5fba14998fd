/*
 * Confirmation screen for extreme power mode. Its only exits, the button and back, both go through
 * returnToMain. That method brings MainActivity forward on its battery saver page and finishes
 * this activity, so the screen does not stay on the back stack.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.R;

/**
 * 极致模式首页
 * Shown once extreme mode is applied. It says the mode is on and leads back to the battery saver
 * page of the main screen, by its button or by back.
 */
public class PowerSaverExtremeHomeScreenActivity extends Activity {

	/**
	 * CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity, and CurrentFragment 4 opens its
	 * battery saver page.
	 */
	private void returnToMain() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("CurrentFragment", 4);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);

		finish();
	}

	@Override
	public void onBackPressed() {
		// Back does not fall through to the default behavior; it takes the same path as the
		// button, so the main screen always opens on the battery saver page.
		returnToMain();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_power_saver_extreme_home_screen);

		Button backButton = (Button) findViewById(R.id.btn_extreme_back_to_main);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnToMain();
			}
		});
	}
}
