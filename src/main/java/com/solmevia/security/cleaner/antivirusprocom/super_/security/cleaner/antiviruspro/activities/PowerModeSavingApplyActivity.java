/*
 * Applies the power saving mode after an animation and an ad, in the same flow as the normal mode.
 * onPowerSettingsGranted starts a one-second arc fill that ticks four step rows. When the fill
 * ends, it asks AdActionController to show an ad. onComplete, reached through that controller,
 * then saves the current state, applies the saving settings and returns to the main screen.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.R;

import ads.AdActionController;

/**
 * 启动省电模式
 */
public class PowerModeSavingApplyActivity extends PowerSettingsActivity implements AdActionController.CompletionListener {

	TextView level1Label, level2Label, level3Label, level4Label, percentText;
	ImageView level1Icon, level2Icon, level3Icon, level4Icon;

	DecoView decoView;
	/**
	 * Built at the start of startAnimation with this activity as its completion listener, and used
	 * once, when the fill event ends.
	 */
	AdActionController adController;

	/**
	 * saveSettingsState runs first. Then brightness goes to 30, and rotation, sync and Bluetooth
	 * are turned off. Wi-Fi is left as it was. Mode 1 is recorded last, so the setters see the mode
	 * from before.
	 */
	private void applySavingSettings() {
		saveSettingsState();
		setAutoRotation(false);
		setBrightness(30);
		setSyncEnabled(false);
		setBluetoothEnabled(false);
		settingsStore.setMode(1);
	}

	/**
	 * 设置进度条动画
	 */
	private void startAnimation() {

		// The placement key differs from the normal mode's.
		adController = new AdActionController(PowerModeSavingApplyActivity.this, "VHunterAds-PowerOnReceiver", this, true);

		// 创建底部背景轨道

		SeriesItem backgroundSeries = new SeriesItem.Builder(getResources().getColor(R.color.powersettings_background))
				.setRange(0, 100, 100).setInitialVisibility(false).setLineWidth(12f).build();
		// Hidden full-value track, revealed by the EVENT_SHOW event below.
		decoView.addSeries(backgroundSeries);

		// 创建环绕圆形背景
		new SeriesItem.Builder(getResources().getColor(R.color.power_progress_background))
				.setRange(0, 100, 0).setLineWidth(10f).build();

		int radio = 100;

		// 创建进度条
		SeriesItem seriesItem2 = new SeriesItem.Builder(getResources().getColor(R.color.power_progress_indicator))
				.setRange(0, radio, 0).setLineWidth(10f).build();

		// Index of the progress series, passed to setIndex so the fill event animates this series
		// and not the track.
		final int index2 = decoView.addSeries(seriesItem2);

		seriesItem2.addArcSeriesItemListener(new SeriesItem.SeriesItemListener() {

			@Override
			public void onSeriesItemDisplayProgress(float currentPosition) {

			}

			@Override
			public void onSeriesItemAnimationProgress(float previousPosition, float currentPosition) {

				// The listener prints the truncated position, so 49.9 shows 49%.
				final int percentFilled = ((Float) currentPosition).intValue();
				percentText.setText("" + percentFilled + "" + "%");
				// Same four bands as the normal mode: [10,50), [50,75), [75,90) and [90,100]. A
				// frame at exactly 100 still ticks row four.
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

		decoView.addEvent(new DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true).setDuration(0L).setDelay(0L)
				.setListener(new DecoEvent.ExecuteEventListener() {
					@Override
					public void onEventStart(DecoEvent event) {

					}

					@Override
					public void onEventEnd(DecoEvent event) {


					}
				}).build());

		// Runs after the show event and takes 1000 ms to reach 100. showAds then starts the ad
		// step that leads to onComplete.
		decoView.addEvent(new DecoEvent.Builder(100f).setIndex(index2).setDuration(1000L)
				.setListener(new DecoEvent.ExecuteEventListener() {
					@Override
					public void onEventStart(DecoEvent event) {

					}

					@Override
					public void onEventEnd(DecoEvent event) {

						adController.showAds();
					}

				}).build());
	}
	@Override
	public void onComplete() {
		// Settings change only after the ad step, and applySavingSettings saves the earlier state
		// before changing anything.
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
		// Bound before tryApplyPowerSettings, since the arc and step views are read once
		// onPowerSettingsGranted starts the animation.
		decoView = (DecoView) findViewById(R.id.dynamicArcView);
		tryApplyPowerSettings();
	}

}
