/*
 * A booster screen that shows memory figures, runs a timed boost animation and reports completion
 * to an ad controller. onCreateView picks random boost values, draws the current state through
 * refreshMainActivity, and starts a timer that redraws every five seconds while the fragment is
 * idle, resumed and visible. onBoostClicked runs startBoost only while the stored booster flag is
 * set, and schedules an alarm to AlarmBoosterReceiver. The rocket, then the status and then the
 * checkmark animations lead to adController.completeAction. onComplete, this fragment's completion
 * callback, clears the flag, picks new values and redraws in the idle state.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments;

import android.animation.Animator;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import ads.AdActionController;
import com.airbnb.lottie.LottieAnimationView;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.R;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.d.ScanPrefs;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.d.ToastUtils;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.receivers.AlarmBoosterReceiver;

import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceBoosterFragment extends BaseTitledFragment implements AdActionController.CompletionListener {

    /**
     * Set for the whole run from startBoost to onComplete; refreshMainActivity and the timer skip
     * redrawing while it is set, so the animation views are not reset midway.
     */
    private boolean boosting = false;

    private ScanPrefs scanPrefs;
    /**
     * Random amount in MB, from 30 to 129, that is taken off the available-memory figure when the
     * screen shows the optimized state.
     */
    private int memoryOffset;
    private int ramPercent = 0;
    /**
     * Share of the status animation, clamped to 10..70, that a boost plays; the idle problem state
     * shows the animation stopped at (100 - boostPercent)%.
     */
    private int boostPercent = 0;
    private int processCount = 0;
    private int processesToKill = 0;
    private AdActionController adController;

    ImageView animatedComets;

    View actionBackground;

    TextView optimizationSize;

    TextView appused;

    TextView appsfreed;

    ImageView boostButton;

    TextView usedram;

    TextView totalram;

    TextView processes;

    TextView ramperct;

    LinearLayout memCpuDetails;

    TextView status;

    ImageView animatedWave;

    LottieAnimationView lottieCheckmark;

    LottieAnimationView lottieBoostStatus;

    LottieAnimationView lottieRocket;

    /**
     * Timer and task are created together in onCreateView and dropped together in
     * cancelRefreshTimer, so one null check on the task covers both.
     */
    private TimerTask refreshTask = null;
    private Timer refreshTimer = null;

    /**
     * Reads the booster flag through a new ScanPrefs on the given context, so callers can check it
     * without a fragment instance.
     */
    public static boolean needsBoost(Context mContext) {

        return new ScanPrefs(mContext).isBooster();
    }

    @Override
    protected int getFragmentId() {
        // Compared with getCurrentTabId in refreshMainActivity, so redraws happen only while this
        // fragment's tab is current.
        return 1;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.fragment_title_booster);
    }

    protected boolean hasProblems() {
        // False until onCreateView has created scanPrefs, so the screen counts as optimized before
        // the view exists.
        return scanPrefs != null && scanPrefs.isBooster();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_booster, container, false);
        ButterKnife.bind(this, view);

        // Preferences, ad controller and random values must exist before the first
        // refreshMainActivity call, which reads all of them.
        ToastUtils.disableClipping(animatedWave);
        scanPrefs = new ScanPrefs(getActivity());
        adController = new AdActionController(getActivity(), "VHA", this, false);
        randomizeBoostValues();
        refreshMainActivity(getFragmentId());
        refreshTimer = new Timer();
        refreshTask = new TimerTask() {

            @Override
            public void run() {
                // The posted runnable checks again for a detached activity and stops the timer
                // itself, because it runs later on the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            cancelRefreshTimer();
                            return;
                        }
                        if (!boosting && isResumed() && getVisibleToUser()) {
                            Log.d("VHunter-Boost", "Timer ivu " + getVisibleToUser() + " v " + isVisible() + " resumed " + isResumed());
                            refreshMainActivity(getFragmentId());
                        }
                    }
                });
            }
        };
        // The first redraw happens five seconds after the view is created, and then every five
        // seconds until cancelRefreshTimer runs.
        refreshTimer.schedule(refreshTask, 5000, 5000);
        return view;
    }

    private void startBoost() {
        org.prilania.tracking.EventTracker.logEvent(requireContext(), "Boost");
        boosting = true;
        optimizationSize.setText("");
        animatedComets.clearAnimation();
        animatedWave.clearAnimation();
        animatedComets.setVisibility(View.INVISIBLE);
        actionBackground.setVisibility(View.INVISIBLE);
        animatedWave.setVisibility(View.GONE);
        boostButton.setVisibility(View.GONE);
        memCpuDetails.setVisibility(View.INVISIBLE);
        // Hides the idle widgets and switches the status text before the animations start, so the
        // two layouts never show together.
        status.setText(getString(R.string.status_cleaning));
        lottieRocket.setVisibility(View.VISIBLE);
        lottieRocket.setProgress(0f);
        // Speed is the duration divided by 5000 ms, so a full play lasts five seconds whatever the
        // file's length.
        lottieRocket.setSpeed(lottieRocket.getDuration() / 5000f);
        lottieRocket.playAnimation();


        // Only the last boostPercent of the status animation is played, so the speed is scaled to
        // make that part last five seconds too; for example, with boostPercent 40 and a 3000 ms
        // animation, normRocketDuration is 1200 and the speed is 0.24, so 1200 ms of animation
        // takes 5000 ms. Math.max keeps the speed above zero when the product rounds down to 0.
        long normRocketDuration = (boostPercent * lottieBoostStatus.getDuration() / 100);
        lottieBoostStatus.setSpeed(Math.max(normRocketDuration, 1) / 5000f);
        Log.d("VHunter-Boost", "Boost speed " + (Math.max(normRocketDuration, 1) / 5000f) + ", norm duration " + normRocketDuration);
        // Listeners from an earlier boost are removed first, so the end callback runs once per
        // boost.
        lottieBoostStatus.removeAllAnimatorListeners();
        lottieBoostStatus.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Log.d("VHunter-Boost", "Boost animation ended, comets " + (animatedComets.getVisibility() == View.VISIBLE));
                actionBackground.setVisibility(View.INVISIBLE);
                lottieRocket.setVisibility(View.GONE);
                lottieBoostStatus.pauseAnimation();
                lottieBoostStatus.setVisibility(View.GONE);
                status.setText(R.string.status_all_optimized_booster);
                lottieCheckmark.setVisibility(View.VISIBLE);
                // The checkmark is moved back to its first frame so that it plays in full on every
                // boost, not only the first.
                lottieCheckmark.setFrame((int) lottieCheckmark.getMinFrame());
                lottieCheckmark.removeAllAnimatorListeners();
                lottieCheckmark.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        Log.d("VHunter-Boost", "Starting checkmark animation, comets " + (animatedComets.getVisibility() == View.VISIBLE));
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Completion goes through the ad controller; this fragment is registered
                        // as its CompletionListener, whose onComplete resets the screen.
                        adController.completeAction(0);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                lottieCheckmark.playAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        lottieBoostStatus.playAnimation();
        // Progress is set after playAnimation so that playback goes on from (100 - boostPercent)%
        // to the end, the same point refreshMainActivity showed before the click.
        lottieBoostStatus.setProgress((100f - boostPercent) / 100);
    }

    /**
     * Safe to call more than once, since the task null check skips the second call; called from
     * onDestroyView and from the timer's own runnable.
     */
    private void cancelRefreshTimer() {
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelRefreshTimer();
    }

    /**
     * Returns the total memory read from the first line of /proc/meminfo, in the largest unit
     * above 1, with up to two decimals. The last run of digits on the line is taken as kB; for
     * example, "MemTotal: 3809240 kB" gives 3809240 / 1048576 = 3.63 GB. Returns an empty string
     * if the file can't be read or has no digits, because the null line or the empty value throws
     * inside the caught block.
     */
    private String formatTotalMemory() {
        String totalMemory = "";
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        try {
            RandomAccessFile reader = null;
            String load = null;
            try {
                reader = new RandomAccessFile("/proc/meminfo", "r");
                load = reader.readLine();
            } catch (Exception e) {
            }

            try {
                // Get the Number value from the string
                Pattern p = Pattern.compile("(\\d+)");
                Matcher m = p.matcher(load);
                String value = "";
                while (m.find()) {
                    value = m.group(1);
                }
                try {
                    // Closing happens only after a line has been parsed; a null reader throws
                    // here, which is caught so that parsing goes on.
                    reader.close();
                } catch (Exception e) {
                }

                // /proc/meminfo reports the size in kB
                double totalKb = Double.parseDouble(value);
                double totalMb = totalKb / 1024.0;
                double totalGb = totalKb / 1048576.0;
                double totalTb = totalKb / 1073741824.0;
                String formatted;
                String type;

                if (totalTb > 1) {
                    formatted = decimalFormat.format(totalTb);
                    type = " TB";
                } else if (totalGb > 1) {
                    formatted = decimalFormat.format(totalGb);
                    type = " GB";
                } else if (totalMb > 1) {
                    formatted = decimalFormat.format(totalMb);
                    type = " MB";
                } else {
                    formatted = decimalFormat.format(totalKb);
                    type = " KB";
                }

                totalMemory = formatted.concat(type);
            } catch (Exception e) {
                e.printStackTrace();

            }
        } finally {
        }
        return (totalMemory);
    }

    /**
     * Returns the available memory from ActivityManager in MB (bytes / 1048576), or 200 when it
     * can't be read, for example when the fragment is detached.
     */
    private long getAvailableMemoryMb() {
        long result = 200;
        try {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
            result = mi.availMem / 1048576;
        } catch (Exception e) {
            Log.d("VHunter-Boost", "Can not determine used memory " + e.getMessage());
        }
        return result;
    }

    /**
     * Picks a new set of random display values for one boost cycle. boostPercent grows as
     * available memory shrinks: with memoryOffset 100 and 200 MB available, it is 5 + 10000 / 200
     * = 55; with 80 and 1600 MB it is 5 + 5 = 10. ramPercent is 40..99, processCount 15..64 and
     * processesToKill 5..14.
     */
    private void randomizeBoostValues() {
        long avail = getAvailableMemoryMb();
        Random r = new Random();
        memoryOffset = 30 + r.nextInt(100);
        boostPercent = 5 + (int) (100 * memoryOffset / avail);
        boostPercent = Math.max(Math.min(boostPercent, 70), 10); // Define 10-70% range
        ramPercent = 40 + r.nextInt(60);
        processCount = 15 + r.nextInt(50);
        processesToKill = 5 + r.nextInt(10);
        Log.d("VHunter-Boost", "Boost %" + " " + boostPercent + " ums " + avail + " pr " + processCount + " p2k " + processesToKill);
    }

    @Override
    public void onComplete() {
        // The flag is cleared before the detach check, so a boost finishing after the screen has
        // closed still counts as done.
        scanPrefs.clearBooster();
        boosting = false;
        if (getActivity() == null) {
            return;
        }
        lottieCheckmark.setVisibility(View.GONE);
        lottieBoostStatus.setVisibility(View.VISIBLE);
        // New values are picked before the redraw, so the next idle screen doesn't repeat the last
        // boost's numbers.
        randomizeBoostValues();
        refreshMainActivity(getFragmentId());
    }

    @Override
    void refreshMainActivity(int caller) {
        super.refreshMainActivity(caller);
        // Skips redrawing unless the fragment is attached, its tab is current, the bound views
        // exist and no boost is running.
        if (getActivity() == null || getCurrentTabId() != caller || animatedComets == null || boosting) {
            return;
        }
        boolean hasProblems = hasProblems();
        Log.d("VHunter-Boost", "RefreshProblemsState, hasProblems " + hasProblems);

        long availableMb = getAvailableMemoryMb();
        String formattedRam = formatTotalMemory();
        lottieBoostStatus.setVisibility(View.VISIBLE);


        if (hasProblems) {
            // Animations start only when the view is not yet visible, so the timer's redraws every
            // five seconds don't restart them.
            if (animatedComets.getVisibility() != View.VISIBLE) {
                animatedComets.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.rotator));
            }
            if (animatedWave.getVisibility() != View.VISIBLE) {
                animatedWave.setAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.pulser_1));
            }
            optimizationSize.setText(availableMb + " MB");
            Log.d("VHunter-Boost", "Set boost PR progress " + (int) (lottieBoostStatus.getMaxFrame() * (100f - boostPercent) / 100));
            lottieBoostStatus.setProgress((100f - boostPercent) / 100);
        } else {
            animatedComets.clearAnimation();
            animatedWave.clearAnimation();
            // The optimized state shows available memory minus memoryOffset, as an absolute value
            // so that it never shows a negative number.
            optimizationSize.setText(Math.abs(availableMb - memoryOffset) + " MB");
            Log.d("VHunter-Boost", "Set boost NP progress " + (int) lottieBoostStatus.getMaxFrame());
            lottieBoostStatus.setProgress(1f);
        }
        animatedComets.setVisibility(hasProblems ? View.VISIBLE : View.INVISIBLE);
        actionBackground.setVisibility(hasProblems ? View.VISIBLE : View.INVISIBLE);
        animatedWave.setVisibility(hasProblems ? View.VISIBLE : View.GONE);
        boostButton.setVisibility(hasProblems ? View.VISIBLE : View.GONE);
        status.setVisibility(View.VISIBLE);
        status.setText(hasProblems ? R.string.status_cleanup_required : R.string.status_all_optimized_booster);
        memCpuDetails.setVisibility(View.VISIBLE);
        // The process count drops by processesToKill once optimized, for example 40 shown before a
        // boost and 33 after with processesToKill 7.
        int processesShown = hasProblems ? processCount : processCount - processesToKill;
        processes.setText(processesShown + "");
        appsfreed.setText(formattedRam);
        // Subtracts a fresh random 10..39 MB on every redraw, so this figure changes each time the
        // timer fires.
        appused.setText(Math.abs((hasProblems ? availableMb : availableMb - memoryOffset) - new Random().nextInt(30) - 10) + " MB");
        ramperct.setText(ramPercent + "%");
        totalram.setText(formattedRam);
        usedram.setText((hasProblems ? availableMb : Math.abs(availableMb - memoryOffset)) + " MB");
    }

    /**
     * Starts a boost only while the stored booster flag is set; otherwise it shows a toast. Ads
     * are loaded before the animations start, since the boost ends in adController.completeAction.
     */
    public void onBoostClicked() {
        if (scanPrefs.isBooster()) {
            adController.loadAds();
            startBoost();
            PendingIntent pending;
            Intent alarmIntent = new Intent(requireContext().getApplicationContext(), AlarmBoosterReceiver.class);//create intent to call AlarmBoostReceiver
            // FLAG_ONE_SHOT makes this PendingIntent usable once, and request code 0 with the same
            // receiver intent is reused on every boost.
            pending = PendingIntent.getBroadcast(requireContext().getApplicationContext(), 0, alarmIntent, PendingIntent.FLAG_ONE_SHOT); //create PendingIntent
            AlarmManager am = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP fires 100000 ms (100 s) after the click on the wall clock, waking the
            // device if it is asleep.
            am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 100000, pending);
        } else {
            ToastUtils.showToastRes(getActivity(), R.string.alert_booster_disabled, Toast.LENGTH_LONG);
        }
    }
}
