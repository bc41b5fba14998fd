/*
 * Runs the extreme power mode once the inherited power-settings check reports success through
 * onPowerSettingsGranted. That callback starts a one-second arc fill from 0 to 100 percent, then
 * applies the extreme settings right away, so the device changes happen while the arc fills.
 * Progress callbacks print the percentage and tick five step rows green as fixed thresholds are
 * crossed. When the fill event ends, the extreme home screen opens and this activity closes.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.R;

/**
 * 启动极致模式的activity
 */
public class PowerModeExtremeApplyActivity extends PowerSettingsActivity {

	/**
	 * Step rows one to five. The progress listener turns a label green and swaps its icon for a
	 * tick, and nothing here resets them.
	 */
	TextView level1Label, level2Label, level3Label, level4Label, level5Label,
			percentText;
	ImageView level1Icon, level2Icon, level3Icon, level4Icon, level5Icon;

	DecoView decoView;

	/**
	 * saveSettingsState runs before any setter, so the state it records is the one from before
	 * this mode. Then rotation, sync, Bluetooth and Wi-Fi are turned off, brightness is set to 20,
	 * and mode 2 is recorded last, so the setters see the mode from before.
	 */
	private void applyExtremeSettings() {
		saveSettingsState();
		setAutoRotation(false);
		setBrightness(20);
		setSyncEnabled(false);
		setBluetoothEnabled(false);
		setWifiEnabled(false);
		settingsStore.setMode(2);
	}

	/**
	 * 跳转到省电首页
	 */
	private void openExtremeHomeScreen() {
		// finish follows the start, so pressing back from the home screen does not return to this
		// animation.
		startActivity(new Intent(this, PowerSaverExtremeHomeScreenActivity.class));
		finish();
	}

	/**
	 * 设置进度条动画
	 */
	private void startAnimation() {
		// 创建底部背景轨道
		SeriesItem backgroundSeries = new SeriesItem.Builder(getResources().getColor(R.color.powersettings_background))
				.setRange(0, 100, 100).setInitialVisibility(false).setLineWidth(12f).build();

		// The track holds its full value of 100 but starts hidden. The EVENT_SHOW event added
		// later makes it visible.
		decoView.addSeries(backgroundSeries);

		// 创建圆形背景
		new SeriesItem.Builder(getResources().getColor(R.color.power_progress_background))
				.setRange(0, 100, 0).setLineWidth(10f).build();

		// Upper end of the progress range, so the animate-to-100 event below fills the arc
		// completely.
		int radio = 100;

		// 创建进度条
		SeriesItem seriesItem2 = new SeriesItem.Builder(getResources().getColor(R.color.power_progress_indicator))
				.setRange(0, radio, 0).setLineWidth(10f).build();

		// The fill event targets this series through setIndex, using the index returned here.
		final int index2 = decoView.addSeries(seriesItem2);

		seriesItem2.addArcSeriesItemListener(new SeriesItem.SeriesItemListener() {

			@Override
			public void onSeriesItemDisplayProgress(float currentPosition) {

			}

			@Override
			public void onSeriesItemAnimationProgress(float previousPosition, float currentPosition) {
				// The position is truncated, not rounded, so 39.8 prints as 39%.
				final int percentFilled = ((Float) currentPosition).intValue();
				percentText.setText("" + percentFilled + "" + "%");
				// Each frame runs at most one branch, chosen by the current position alone, so a
				// row is ticked only if some frame lands in its band. A position of exactly 100
				// matches no band, so row five needs a frame between 90 and 100.
				if (currentPosition >= 10 && currentPosition < 40) {
					level1Label.setTextColor(getResources().getColor(
							R.color.button_green));
					level1Icon.setImageResource(R.drawable.tick_green);
				} else if (currentPosition >= 40 && currentPosition < 65) {
					level2Label.setTextColor(getResources().getColor(
							R.color.button_green));
					level2Icon.setImageResource(R.drawable.tick_green);
				} else if (currentPosition >= 65 && currentPosition < 80) {
					level3Label.setTextColor(getResources().getColor(
							R.color.button_green));
					level3Icon.setImageResource(R.drawable.tick_green);
				} else if (currentPosition >= 80 && currentPosition < 90) {
					level4Label.setTextColor(getResources().getColor(
							R.color.button_green));
					level4Icon.setImageResource(R.drawable.tick_green);
				} else if (currentPosition >= 90 && currentPosition < 100) {
					level5Label.setTextColor(getResources().getColor(
							R.color.button_green));
					level5Icon.setImageResource(R.drawable.tick_green);
				}

			}

		});

		// 先显示进度条，再动画到100%，结束后进入下一步
		decoView.addEvent(new DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true).setDuration(0L).setDelay(0L)
				.setListener(new DecoEvent.ExecuteEventListener() {
					@Override
					public void onEventStart(DecoEvent event) {

					}

					@Override
					public void onEventEnd(DecoEvent event) {

					}
				}).build());

		// Queued after the show event, this animates the progress series to 100 over 1000 ms, and
		// its end listener drives navigation.
		decoView.addEvent(new DecoEvent.Builder(100f).setIndex(index2).setDuration(1000L)
				.setListener(new DecoEvent.ExecuteEventListener() {
					@Override
					public void onEventStart(DecoEvent event) {

					}

					@Override
					public void onEventEnd(DecoEvent event) {
						openExtremeHomeScreen();

					}

				}).build());
	}


	@Override
	protected void onPowerSettingsGranted() {
		// startAnimation only queues DecoView events and returns, so applyExtremeSettings runs at
		// once on the same thread while the arc animates. Navigation waits for the animation, not
		// for the settings.
		startAnimation();
		applyExtremeSettings();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_power_mode_extreme_apply);
		level1Label = (TextView) findViewById(R.id.tv_step1);
		level2Label = (TextView) findViewById(R.id.tv_step2);
		level3Label = (TextView) findViewById(R.id.tv_step3);
		level4Label = (TextView) findViewById(R.id.tv_step4);
		level5Label = (TextView) findViewById(R.id.tv_step5);
		level1Icon = (ImageView) findViewById(R.id.iv_step1);
		level2Icon = (ImageView) findViewById(R.id.iv_step2);
		level3Icon = (ImageView) findViewById(R.id.iv_step3);
		level4Icon = (ImageView) findViewById(R.id.iv_step4);
		level4Icon = (ImageView) findViewById(R.id.iv_step4);
		level5Icon = (ImageView) findViewById(R.id.iv_step5);
		percentText = (TextView) findViewById(R.id.tv_percent);

		// Views are bound before tryApplyPowerSettings because onPowerSettingsGranted and the
		// progress listener read these fields.
		decoView = (DecoView) findViewById(R.id.dynamicArcView);
		tryApplyPowerSettings();

	}
}
