/*
 * Drives a junk-cleaning tab. When the saved scan state or the application flag says junk is
 * present, it shows four category sizes with their total, proportional bars, animations and a
 * clean button; otherwise it shows zeros and a no-junk animation. onCreateView decides the junk
 * state, and refreshMainActivity redraws every view from it. Tapping clean opens JunkCleanActivity
 * with the total, then two seconds later clears the junk state, redraws, and schedules a one-shot
 * broadcast to AlarmJunkReceiver ten minutes ahead.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.HunterApplication;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.R;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities.JunkCleanActivity;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.d.ScanPrefs;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.d.ToastUtils;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.receivers.AlarmJunkReceiver;

import java.util.Random;

public class JunkCleanerFragment extends BaseTitledFragment {

    /**
     * Created in onCreateView. onCleanClicked reads it and so relies on the view having been
     * created first.
     */
    private ScanPrefs scanPrefs;

    ImageView animatedComets;

    ImageView animatedWave;

    View junkCleanButtonBg;

    ImageView cleanButton;

    LottieAnimationView animJunkCleanRequired;

    LottieAnimationView animNoJunk;

    ImageView cacheProgress;

    ImageView tempProgress;

    ImageView residualProgress;

    ImageView systemProgress;

    TextView statusText;

    LinearLayout junkDetails;

    TextView cacheValue;

    TextView tempValue;

    TextView residualValue;

    TextView systemValue;

    /**
     * Random category sizes in megabytes. They are kept between redraws, so the numbers stay the
     * same each time the tab is shown.
     */
    private int cacheSize, tempSize, residualSize, systemSize, totalSize;
    private boolean junkFound = false;
    /**
     * When true, the next redraw with junk generates new sizes. It starts true, so the first such
     * redraw always fills them.
     */
    private boolean sizesStale = true;

    @Override
    protected int getFragmentId() {
        return 3;
    }

    @Override
    protected String getTitle() {
        return getString(2131689677);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131492927, container, false);
        ButterKnife.bind(this, view);
        ToastUtils.disableClipping(animatedWave);

        try {
            scanPrefs = new ScanPrefs(getActivity());
            // Only a change from no junk to junk marks the sizes stale. If junk was already shown,
            // sizesStale becomes false and the earlier numbers are kept.
            if (scanPrefs.isJunk() || HunterApplication.configured) {
                // new sizes are only generated when junk was not already shown
                sizesStale = !junkFound;
                junkFound = true;
            } else {
                junkFound = false;
            }
            refreshMainActivity(getFragmentId());
        } catch (Exception ignored) {}

        return view;
    }

    @Override
    void refreshMainActivity(int id) {
        super.refreshMainActivity(id);
        // The view fields are null before binding and after unbind, so animatedComets stands in as
        // the check that views exist. This fragment must also be the current tab.
        if (getActivity() == null || getCurrentTabId() != id || animatedComets == null) return;

        if (junkFound) {
            // Animations start only while the views are not yet visible, so repeated redraws with
            // junk do not restart them.
            if (animatedComets.getVisibility() != View.VISIBLE) {
                Animation cometAnim = AnimationUtils.loadAnimation(requireContext(), R.anim.comets);
                animatedComets.startAnimation(cometAnim);
            }
            if (animatedWave.getVisibility() != View.VISIBLE) {
                Animation waveAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.wave_scale);
                animatedWave.setAnimation(waveAnimation);
            }
        } else {
            animatedComets.clearAnimation();
            animatedWave.clearAnimation();
        }

        animatedComets.setVisibility(junkFound ? View.VISIBLE : View.INVISIBLE);
        junkCleanButtonBg.setVisibility(junkFound ? View.VISIBLE : View.GONE);
        animatedWave.setVisibility(junkFound ? View.VISIBLE : View.GONE);

        cleanButton.setVisibility(junkFound ? View.VISIBLE : View.GONE);
        animJunkCleanRequired.setVisibility(junkFound ? View.VISIBLE : View.GONE);
        animNoJunk.setVisibility(junkFound ? View.GONE : View.VISIBLE);

        int rectSrc = junkFound ? 2131230904 : 2131230905;
        cacheProgress.setImageResource(rectSrc);
        tempProgress.setImageResource(rectSrc);
        residualProgress.setImageResource(rectSrc);
        systemProgress.setImageResource(rectSrc);

        // Always show the details panel
        statusText.setVisibility(View.VISIBLE);
        junkDetails.setVisibility(View.VISIBLE);

        if (junkFound) {
            // Sizes are randomly generated, not measured
            if (sizesStale) {
                // Ranges: cache 5–24, temp 10–24, residual 15–44, system 10–34, so the total lies
                // between 40 and 126.
                cacheSize = 5 + new Random().nextInt(20);
                tempSize = 10 + new Random().nextInt(15);
                residualSize = 15 + new Random().nextInt(30);
                systemSize = 10 + new Random().nextInt(25);
                totalSize = cacheSize + tempSize + residualSize + systemSize;
                sizesStale = false;
            }
            statusText.setText(totalSize + " MB");
            cacheValue.setText(cacheSize + " MB");
            tempValue.setText(tempSize + " MB");
            residualValue.setText(residualSize + " MB");
            systemValue.setText(systemSize + " MB");

            // The largest category sets the scale: its bar gets weight 100 and the others get a
            // share of it. Since residual is at least 15, the divisor is never zero. Example:
            // cache 10, temp 20, residual 40, system 16 gives weights 25, 50, 100 and 40.
            int maxSize = Math.max(Math.max(Math.max(cacheSize, tempSize), residualSize), systemSize);
            Log.d("VHunter-Junk", "refreshProblemsState " + maxSize + " cache " + cacheSize + " tmp " + tempSize + " residual " + residualSize + " system " + systemSize);
            setProgressWeight(cacheProgress, (cacheSize * 100) / maxSize);
            setProgressWeight(tempProgress, (tempSize * 100) / maxSize);
            setProgressWeight(residualProgress, (residualSize * 100) / maxSize);
            setProgressWeight(systemProgress, (systemSize * 100) / maxSize);
        } else {
            statusText.setText(getString(2131689623));
            cacheValue.setText("0 MB");
            tempValue.setText("0 MB");
            residualValue.setText("0 MB");
            systemValue.setText("0 MB");
            setProgressWeight(cacheProgress, 5);
            setProgressWeight(tempProgress, 5);
            setProgressWeight(residualProgress, 5);
            setProgressWeight(systemProgress, 5);
        }
    }

    /**
     * Replaces the bar's layout params with zero height and the given weight, so its height comes
     * from its weight relative to its siblings in the parent LinearLayout.
     */
    private static void setProgressWeight(ImageView iv, int weight) {
        iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, weight));
    }

    public void onCleanClicked() {
        // Uses the same condition as onCreateView. When neither holds, a toast is shown instead of
        // starting the clean.
        if (scanPrefs.isJunk() || HunterApplication.configured) {
            Intent intent = new Intent(getActivity(), JunkCleanActivity.class);
            // Passes the total as a string. It is the sum of the last generated sizes, or 0 if
            // none have been generated yet.
            intent.putExtra("junk", totalSize + "");
            startActivity(intent);
            final Handler handler = new Handler(Looper.getMainLooper());
            // After two seconds, marks junk as gone both in memory and in the saved prefs, then
            // redraws. It returns early if the fragment is no longer attached to an activity.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    junkFound = false;
                    scanPrefs.setJunk(false);
                    refreshMainActivity(getFragmentId());
                    // Set alarm
                    Intent alarmIntent = new Intent(getActivity(), AlarmJunkReceiver.class);
                    PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(getActivity(), 0, alarmIntent, PendingIntent.FLAG_ONE_SHOT);
                    AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                    // Uses wall-clock time that may wake the device, firing 600000 ms (ten
                    // minutes) after the delayed step runs.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (10 * 60 * 1000), alarmPendingIntent);
                }
            }, 2000);
        } else {
            ToastUtils.showToastRes(getActivity(), 2131689749, Toast.LENGTH_LONG);
        }
    }

    /**
     * Reads only the saved junk flag, not the application flag that onCreateView also checks.
     */
    public static boolean needsCleaning(Context ctx) {
        return new ScanPrefs(ctx).isJunk();
    }
}
