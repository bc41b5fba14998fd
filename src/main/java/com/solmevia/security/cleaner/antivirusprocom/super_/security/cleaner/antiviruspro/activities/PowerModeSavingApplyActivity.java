package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.b.i_2;
import com.hookedonplay.decoviewlib.c.a_2;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.R;

import ads.sdk.cloud.CloudAdController;

/**
 * 启动省电模式
 */
public class PowerModeSavingApplyActivity extends PowerSettingsActivity implements CloudAdController.Callback {

	TextView level1Label, level2Label, level3Label, level4Label, percentText;
	ImageView level1Icon, level2Icon, level3Icon, level4Icon;

	DecoView decoView;
	CloudAdController adController;

	/**
	 * saveSettingsState runs first. Then mode 1 is recorded, brightness goes to 30, and rotation,
	 * sync and Bluetooth are turned off. Wi-Fi is left as it was.
	 */
	private void applySavingSettings() {
		saveSettingsState();
		settingsStore.setPowerMode(1);
		setAutoRotation(false);
		setBrightness(30);
		setSyncEnabled(false);
		setBluetoothEnabled(false);
	}

	/**
	 * 设置进度条动画
	 */
	private void startAnimation() {

		// This placement name differs from the one used by the normal mode screen.
		adController = new CloudAdController(PowerModeSavingApplyActivity.this, "VHunterAds-PowerOnReceiver", this, true);

		// 创建底部背景轨道

		i_2 backgroundSeries = new i_2.b_2(R.color.powersettings_background)
				.a(0, 100, 100).a(false).a(12f).a();
		decoView.a(backgroundSeries);

		// 创建环绕圆形背景
		new i_2.b_2(R.color.power_progress_background)
				.a(0, 100, 0).a(10f).a();

		int radio = 100;

		// 创建进度条
		i_2 seriesItem2 = new i_2.b_2(R.color.power_progress_indicator)
				.a(0, radio, 0).a(10f).a();

		final int index2 = decoView.a(seriesItem2);

		seriesItem2.a(new i_2.d_2() {

			@Override
			public void a(float currentPosition) {

			}

			@Override
			public void a(float previousPosition, float currentPosition) {

				// The cast truncates toward zero, so a position of 89.9 shows "89%".
				final int percentFilled = ((Float) currentPosition).intValue();
				percentText.setText("" + percentFilled + "" + "%");
				// The bands match the normal mode screen: 10–50, 50–75, 75–90 and 90–100, with 100
				// included.
				if (currentPosition >= 10 && currentPosition < 50) {
					level1Label.setTextColor(getResources().getColor(
							R.color.button_green));
					level1Icon.setImageResource(R.drawable.tick_green);
				} else if (currentPosition >= 50 && currentPosition < 75) {
					level2Label.setTextColor(getResources().getColor(
							R.color.button_green));
					level2Icon.setImageResource(R.drawable.tick_green);
				} else if (currentPosition >= 75 && currentPosition < 90) {
					level3Label.setTextColor(getResources().getColor(
							R.color.button_green));
					level3Icon.setImageResource(R.drawable.tick_green);
				} else if (currentPosition >= 90 && currentPosition <= 100) {
					level4Label.setTextColor(getResources().getColor(
							R.color.button_green));
					level4Icon.setImageResource(R.drawable.tick_green);
				}
			}
		});

		decoView.b(new a_2.b_2(a_2.c_2.EVENT_SHOW, true).a(0L).b(0L)
				.a(new a_2.d_2() {
					@Override
					public void a(a_2 event) {

					}

					@Override
					public void b(a_2 event) {


					}
				}).a());

		decoView.b(new a_2.b_2(100f).a(index2).a(1000L)
				.a(new a_2.d_2() {
					@Override
					public void a(a_2 event) {

					}

					@Override
					public void b(a_2 event) {

						// Settings are not applied until the ad controller reports completion.
						adController.show();
					}

				}).a());
	}
	@Override
	public void onComplete() {
		// This is the only place saving settings are applied. The screen then returns to the main
		// screen.
		applySavingSettings();
		returnToMain();
	}

	@Override
	protected void onPowerSettingsGranted() {
		startAnimation();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_power_mode_saving_apply);
		level1Label = (TextView) findViewById(R.id.tv_step1);
		level2Label = (TextView) findViewById(R.id.tv_step2);
		level3Label = (TextView) findViewById(R.id.tv_step3);
		level4Label = (TextView) findViewById(R.id.tv_step4);
		level1Icon = (ImageView) findViewById(R.id.iv_step1);
		level2Icon = (ImageView) findViewById(R.id.iv_step2);
		level3Icon = (ImageView) findViewById(R.id.iv_step3);
		level4Icon = (ImageView) findViewById(R.id.iv_step4);
		percentText = (TextView) findViewById(R.id.tv_percent);
		decoView = (DecoView) findViewById(R.id.dynamicArcView);
		tryApplyPowerSettings();
	}

}
