/*
 * Runs the first screen: optional consent, a location permission request, an optional prompt to
 * start threat monitoring, then a short logo animation before handing off to MainActivity.
 * onCreate shows either the consent panel or the splash panel. Agreeing, or having agreed before,
 * leads to checkLocationPermission; whatever the permission answer, initAdsAndContinue creates the
 * ad controller once and then starts the animation, directly or when the monitoring dialog closes.
 * Two and a half seconds after the animation starts, the controller's completeAction is called.
 * onComplete, the completion callback, opens MainActivity and finishes this screen.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.d.ScanPrefs;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problems.services.MonitoringService;
import org.prilania.tracking.EventTracker;
import ads.AdActionController;
import ads.sdk.interstitial.AdEvents;

public class SplashActivity extends AppCompatActivity implements AdActionController.CompletionListener, AdEvents.Listener {
    /**
     * The view fields are package-private so SplashActivityUnbinder in this package can assign
     * them; they stay null until ButterKnife.bind runs in onCreate.
     */
    View root;

    ImageView mLogo;

    TextView tvTitle;

    RelativeLayout groupSplash;

    RelativeLayout groupConsent;

    TextView consentText;

    Button btnAgree;

    LottieAnimationView animationView;

    Context context;

    /**
     * Created only in startSplashAnimation, so it stays null if the screen closes earlier;
     * onDestroy checks for that.
     */
    Handler handler;

    private static String logTag = "VHunterAds-Splash";

    /**
     * Null until initAdsAndContinue. Every path into startSplashAnimation passes through that
     * method first, so the delayed call there always finds it set.
     */
    private AdActionController interstitialAd;

    private ScanPrefs consentHelper;

    private final Runnable hidePart2Runnable = new Runnable() {
        @Override
        @SuppressLint("InlinedApi")
        public void run() {
            root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    };
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
    };


    @Override
    public void onComplete() {
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);

        finish();
    }

    private static void logMessage(String message) {
        Log.d(logTag, message);
    }

    private void initAdsAndContinue() {
        // The null check keeps the launch event and the controller to one of each per activity
        // instance, even if this method runs again.
        if (interstitialAd == null) {
            Log.d(logTag, "Facebook activate app with app " + (getApplication() != null ? "non-empty" : "<null>"));
            EventTracker.logEventWithValue(this, "Launch", "action", "normal");

            interstitialAd = new AdActionController(this, logTag, this, true);
        } else {
            Log.d(logTag, "Interstitial already initialized");
        }

        // Without the monitoring service running, the animation waits for the dialog to close;
        // otherwise it starts at once.
        if (!MonitoringService.isRunning()) {
            showMonitoringDialog();
        } else {
            startSplashAnimation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131493000);
        // Binding must come before hideSystemUi and the visibility changes below, which use root
        // and the two panels.
        ButterKnife.bind(this);

        context = this;

        consentHelper = new ScanPrefs(context);

        hideSystemUi();

        // While consent is pending nothing else proceeds; only the Agree button records consent
        // and continues the flow.
        if (consentHelper.isConsentPending()) {
            groupSplash.setVisibility(View.GONE);
            groupConsent.setVisibility(View.VISIBLE);

            // Makes links in the consent text respond to taps.
            consentText.setMovementMethod(LinkMovementMethod.getInstance());

            btnAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    consentHelper.grantConsent();

                    groupSplash.setVisibility(View.VISIBLE);
                    groupConsent.setVisibility(View.GONE);

                    checkLocationPermission();
                }
            });
        } else {
            groupSplash.setVisibility(View.VISIBLE);
            groupConsent.setVisibility(View.GONE);

            checkLocationPermission();
        }
    }

    private void hideSystemUi() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Immersive sticky with hidden status and navigation bars: a swipe shows them briefly,
        // after which they hide again.
        root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    private void showMonitoringDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater inflater = LayoutInflater.from(context);

        View contentView = inflater.inflate(2131492921, null);

        builder.setTitle(2131689744);
        builder.setView(contentView);
        builder.setPositiveButton(2131689848, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                logMessage("User accepted active threat monitoring");
                MonitoringService.start(context);
            }
        });
        builder.setNegativeButton(2131689747, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                logMessage("User declined active threat monitoring");
            }
        });
        // The dismiss listener fires whichever way the dialog closes, after either button or a
        // cancel. The animation therefore starts once in every case, whatever the user chose.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                logMessage("Active threat monitoring dismissed");

                startSplashAnimation();
            }
        });
        builder.create().show();
    }

    private void startSplashAnimation() {
        // Timings are relative to the set's 500 ms start delay. The logo scales from 0 to 1.1 over
        // 1000 ms, then from 1.1 to 1 between 1000 and 1200 ms, and fades in over the first 500
        // ms; the title grows between 800 and 1550 ms. Everything therefore ends about 2050 ms
        // after this call, before the 2500 ms hand-off.
        ObjectAnimator logoScaleXIn = ObjectAnimator.ofFloat(mLogo, "scaleX", 0f, 1.1f);
        logoScaleXIn.setInterpolator(new AccelerateDecelerateInterpolator());
        logoScaleXIn.setDuration(1000);

        ObjectAnimator logoScaleXSettle = ObjectAnimator.ofFloat(mLogo, "scaleX", 1.1f, 1f);
        logoScaleXSettle.setInterpolator(new LinearInterpolator());
        logoScaleXSettle.setStartDelay(1000);
        logoScaleXSettle.setDuration(200);

        ObjectAnimator logoScaleYIn = ObjectAnimator.ofFloat(mLogo, "scaleY", 0f, 1.1f);
        logoScaleYIn.setInterpolator(new AccelerateDecelerateInterpolator());
        logoScaleYIn.setDuration(1000);

        ObjectAnimator logoScaleYSettle = ObjectAnimator.ofFloat(mLogo, "scaleY", 1.1f, 1f);
        logoScaleYSettle.setInterpolator(new LinearInterpolator());
        logoScaleYSettle.setStartDelay(1000);
        logoScaleYSettle.setDuration(200);

        ObjectAnimator logoFadeIn = ObjectAnimator.ofFloat(mLogo, "alpha", 0f, 1f);
        logoFadeIn.setInterpolator(new AccelerateDecelerateInterpolator());
        logoFadeIn.setDuration(500);

        ObjectAnimator titleScaleYIn = ObjectAnimator.ofFloat(tvTitle, "scaleY", 0f, 1f);
        titleScaleYIn.setInterpolator(new AccelerateDecelerateInterpolator());
        titleScaleYIn.setStartDelay(800);
        titleScaleYIn.setDuration(750);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(logoScaleXIn).with(logoScaleXSettle).with(logoScaleYIn).with(logoScaleYSettle).with(logoFadeIn).with(titleScaleYIn);
        animatorSet.setStartDelay(500);

        animatorSet.start();

        // The Lottie view starts right away, without the set's 500 ms delay.
        animationView.setVisibility(View.VISIBLE);
        animationView.playAnimation();

        // The hand-off is timed from this call rather than from the animator set ending; the set
        // has no end listener.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(logTag, "Splash int before show");

                interstitialAd.completeAction(1000);
            }
        }, 2500);
    }

    private void checkLocationPermission() {
        // Before Android M, permissions come with the install, so the flow continues straight
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPermissions = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (!hasPermissions) {
                // Request permissions
                requestPermissions(new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                }, 100);

                // Stops here; the flow resumes in onRequestPermissionsResult with code 100.
                return;
            }
        }

        initAdsAndContinue();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // With empty results, as when the request is interrupted, initAdsAndContinue is not called
        // and the splash does not advance.
        if (grantResults.length == 0) {
            return;
        }

        switch (requestCode) {
            case 100:
                // Only the first result is checked, matching the single coarse-location entry;
                // granted or denied, the flow continues below.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    logMessage("Location access granted");

                    EventTracker.logEvent(context, "fb_mobile_achievement_unlocked");
                } else {
                    logMessage("Location access denied");
                }

                initAdsAndContinue();

                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left during its animation opens nothing.
        if (handler != null) {
            // A null token removes every pending post on this handler, including the delayed
            // hand-off.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
