/*
 * Battery saver tab that starts one screen per power mode. Before opening the extreme mode screen,
 * it estimates standby times from the current battery level. onExtremeModeClicked scales the
 * full-charge minute constants by that percentage and splits each result into hour and minute
 * strings. getFragmentId returns 4, the same value that PowerSaverExtremeHomeScreenActivity puts
 * in the CurrentFragment extra to return here.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.R;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities.PowerModeExtremeInfoActivity;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities.PowerModeNormalApplyActivity;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities.PowerModeSavingApplyActivity;

/**
 * Battery saver tab. Each of its three mode views opens the screen for that mode. The extreme mode
 * info screen gets the standby time estimated for the current battery level in normal and in
 * extreme mode, as hour/minutes strings.
 */
public class BatterySaverFragment extends BaseTitledFragment {

    // Standby time on a full charge, in minutes. Extreme mode switches off the radios, sync and
    // rotation and dims the screen, which is counted as half as much again.
    private static final int NORMAL_STANDBY_MINUTES_FULL = 15 * 60;
    /**
     * 900 * 3 / 2 = 1350 minutes; multiplying before dividing keeps this integer division exact.
     */
    private static final int EXTREME_STANDBY_MINUTES_FULL = NORMAL_STANDBY_MINUTES_FULL * 3 / 2;

    @Override
    protected int getFragmentId() {
        return 4;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.fragment_title_battery_saver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_battery_saver, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Battery level in percent from the sticky battery broadcast, or -1 when it cannot be read.
     */
    private int readBatteryLevel(Context context) {
        // A null receiver returns the last sticky battery intent without registering anything, so
        // there is nothing to unregister; the result is null when no such broadcast exists yet.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // scale is checked to be positive before it is used as a divisor; a level of 150 on a
        // scale of 200 becomes 75.
        if (level < 0 || scale <= 0) {
            return -1;
        }
        // Integer division truncates: a level of 33 on a scale of 200 gives 16, not 16.5.
        return level * 100 / scale;
    }

    void onNormalModeClicked() {
        startActivity(new Intent(getActivity(), PowerModeNormalApplyActivity.class));
    }

    void onSavingModeClicked() {
        startActivity(new Intent(getActivity(), PowerModeSavingApplyActivity.class));
    }

    /**
     * Without a battery level no extras are passed, and the info screen uses its own default.
     * For example 60 % gives 9 h 0 m in normal mode and 13 h 30 m in extreme mode.
     */
    void onExtremeModeClicked() {
        Intent intent = new Intent(getActivity(), PowerModeExtremeInfoActivity.class);
        int level = readBatteryLevel(getActivity());
        Log.d("VHunter-Battery", "Battery level " + level);
        if (level >= 0) {
            // Multiplying before dividing by 100 keeps the percentage from truncating to 0; at 60
            // % the normal estimate is 900 * 60 / 100 = 540 minutes.
            int normalMinutes = NORMAL_STANDBY_MINUTES_FULL * level / 100;
            int extremeMinutes = EXTREME_STANDBY_MINUTES_FULL * level / 100;
            // The keys without a suffix hold the extreme-mode time and the "normal" keys hold the
            // normal-mode time; the remainder keeps minutes in the range 0 to 59.
            intent.putExtra("hour", String.valueOf(extremeMinutes / 60));
            intent.putExtra("minutes", String.valueOf(extremeMinutes % 60));
            intent.putExtra("hournormal", String.valueOf(normalMinutes / 60));
            intent.putExtra("minutesnormal", String.valueOf(normalMinutes % 60));
        }
        startActivity(intent);
    }
}
