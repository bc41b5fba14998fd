package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.tabs.TabLayout;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.ActionsDialog;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.HunterApplication;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.R;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.c.FeaturePagerAdapter;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.d.AppRater;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments.AppProblemsFragment;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments.CPUCoolerFragment;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments.DeviceBoosterFragment;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments.JunkCleanerFragment;

import lib.ads.helper.BannerAdLoader;
import org.prilania.tracking.EventTracker;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends FragmentActivity {
    ImageView imgCleaner;

    ImageView imgCooler;

    ImageView imgBooster;

    ImageView imgBatterySaver;

    ImageView imgAppManager;

    ImageView imgThreats;

    ImageView imgThreatsNotification;

    ImageView imgBoosterNotification;

    ImageView imgCoolerNotification;

    ImageView imgCleanerNotification;

    ImageView imgDeviceInfo;

    LinearLayout rootLayout;

    public TextView title;

    private TimerTask refreshTask = null;
    private Timer refreshTimer = null;

    // Set once the process-wide crash handler is installed, so a recreated screen adds no other.
    private static boolean crashHandlerInstalled = false;

    private FeaturePagerAdapter pagerAdapter;

    private ViewPager viewPager;

    private BroadcastReceiver batteryReceiver;

    /**
     * Static so the cooldown and last reading outlive this activity and are shared with
     * startCooldown and isOverheated.
     */
    private static long cooldownUntil = 0;
    private static float lastTemperature = 0.0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        // The ready callback appends the banner to rootLayout, so ButterKnife.bind above must run
        // first.
        new BannerAdLoader(this, "VHunter-Main", getResources().getColor(R.color.colorAccent), AdSize.SMART_BANNER, new BannerAdLoader.BannerCallback() {
            @Override
            public void onBannerReady(AdView adView) {
                LinearLayout.LayoutParams adViewLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                rootLayout.addView(adView, adViewLP);
                adView.setVisibility(View.VISIBLE);
            }
        });

        // Chains to the previous default handler; with none installed the process exits with
        // status 2.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (!crashHandlerInstalled) {
            crashHandlerInstalled = true;
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable throwable) {
                    if (defaultHandler != null) {
                        defaultHandler.uncaughtException(thread, throwable);
                    }
                    else {
                        System.exit(2);
                    }
                }
            });
        }

        // Fill the tab layout
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Seven tabs are added; their count sizes the pager adapter, and the page indexes 0-6 used
        // throughout this class follow this order.
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setIcon(2131623953);
        tabLayout.addTab(tab);
        tab = tabLayout.newTab();
        tab.setIcon(2131230956);
        tabLayout.addTab(tab);
        tab = tabLayout.newTab();
        tab.setIcon(2131230893);
        tabLayout.addTab(tab);
        tab = tabLayout.newTab();
        tab.setIcon(2131230848);
        tabLayout.addTab(tab);
        tab = tabLayout.newTab();
        tab.setIcon(2131230820);
        tabLayout.addTab(tab);
        tab = tabLayout.newTab();
        tab.setIcon(2131230814);
        tabLayout.addTab(tab);
        tab = tabLayout.newTab();
        tab.setIcon(2131623955);
        tabLayout.addTab(tab);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Create the adapter that will return a fragment for each of the tabs
        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new FeaturePagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 7 keeps every page alive once created, making getCachedFragment more likely
        // to return an instance; callers still check for null.
        viewPager.setOffscreenPageLimit(7);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Keeps the tab icon highlight in step with swipes, not only with clicks.
            @Override
            public void onPageSelected(int position) {
                updateTabIcons();
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        });

        batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // EXTRA_TEMPERATURE is in tenths of a degree Celsius, e.g. 312 becomes 31.2; a
                    // missing extra reads as 0.0.
                    int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                    float temp = ((float) temperature) / 10f;

                    // While a cooldown is running, broadcasts are ignored so the value set by
                    // startCooldown stays in place; 0 means no cooldown was ever started.
                    if(cooldownUntil <= 0 || cooldownUntil <= System.currentTimeMillis()) {
                        lastTemperature = temp;

                        // Page 2 is the cooler page; null until that fragment has been created.
                        CPUCoolerFragment fragment = (CPUCoolerFragment) pagerAdapter.getCachedFragment(2);

                        if(fragment != null) {
                            fragment.updateTemperature(lastTemperature);
                        }
                    }
                }
                catch(Exception e) {}
            }
        };

        // Registered here and again in onResume; onStop unregisters it.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so onResume reads the extras of the latest launch, such as the one
        // sent by JunkCleanActivity.
        setIntent(intent);
    }

    /**
     * Pins the reading at 25.3, below the 30 threshold in isOverheated, and ignores battery
     * broadcasts for 120000 ms, i.e. 2 minutes.
     */
    public static void startCooldown() {
        lastTemperature = 25.3f;
        cooldownUntil = System.currentTimeMillis() + 120000;
    }

    /**
     * Refreshes the badges at once and then every 5 s; started in onResume and stopped in onStop.
     * A timer left from a resume without a stop is stopped first.
     */
    private void startRefresh() {
        stopRefresh();
        refreshTimer = new Timer();
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateNotifications();
                    }
                });
            };
        };
        refreshTimer.schedule(refreshTask, 0, 5000);
    }

    /**
     * A null refreshTask means nothing is scheduled, so a repeat call does nothing.
     */
    private void stopRefresh() {
        if(refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;

            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
    }

    /**
     * Touches views, so it must run on the UI thread, as startRefresh ensures.
     */
    public void updateNotifications() {
        imgThreatsNotification.setVisibility(AppProblemsFragment.hasProblems((HunterApplication)getApplication()) ? View.VISIBLE : View.GONE);
        imgBoosterNotification.setVisibility(DeviceBoosterFragment.needsBoost(this) ? View.VISIBLE : View.GONE);
        imgCoolerNotification.setVisibility(CPUCoolerFragment.needsCooldown(this) ? View.VISIBLE : View.GONE);
        imgCleanerNotification.setVisibility(JunkCleanerFragment.needsCleaning(this) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // Handled extras are consumed by replacing the intent, so returning to this screen does
        // not repeat the action. ShowRateApp wins over ShowActionsDialog.
        Intent startIntent = this.getIntent();
        if(startIntent.getIntExtra("ShowRateApp", 0) == 1) {
            this.setIntent(new Intent());

            EventTracker.logEventWithValue(this, "Launch", "action", "notification");

            AppRater.tryShow(this);
        }
        else if(startIntent.getIntExtra("ShowActionsDialog", 0) == 1) {
            this.setIntent(new Intent());

            showActionsDialog();
        }

        // Read from startIntent, the original intent, so it still applies when a branch above has
        // already replaced the activity intent.
        int fragmentIndex = startIntent.getIntExtra("CurrentFragment", -1);

        if(fragmentIndex != -1) {
            this.setIntent(new Intent());

            viewPager.setCurrentItem(fragmentIndex);
        }

        startRefresh();
    }

    @Override
    public void onStop() {
        super.onStop();

        // unregisterReceiver throws when the receiver is not registered; that is caught and
        // logged.
        try {
            stopRefresh();
            unregisterReceiver(batteryReceiver);
        }
        catch(Exception e) {
            Log.d("VHunter-Main", "Error during unregisterReceiver(batteryReceiver): " + e.getMessage());
        }
    }

    /**
     * True at 30 degrees or above; after startCooldown it stays false until a later accepted
     * broadcast reaches 30.
     */
    public static boolean isOverheated() {
        return lastTemperature >= 30f;
    }

    /**
     * Each action switches to its page and then calls into the cached fragment; indexes 1, 2 and 3
     * must match the tab order.
     */
    public void showActionsDialog() {
        ActionsDialog dialog = new ActionsDialog(this);

        dialog.setBoostListener(new ActionsDialog.BoostListener() {
            @Override
            public void onBoostRequested() {
                Log.d("VHunter-Main", "Boost click handler called");

                EventTracker.logEvent(MainActivity.this, "ActionsDialog_Boost");

                viewPager.setCurrentItem(1);

                DeviceBoosterFragment fragment = (DeviceBoosterFragment) pagerAdapter.getCachedFragment(1);

                if(fragment != null) {
                    fragment.onBoostClicked();
                }
                else {
                    Log.d("VHunter-Main", "DeviceBoosterFragment fragment is null");
                }
            }
        });

        dialog.setCooldownListener(new ActionsDialog.CooldownListener() {
            @Override
            public void onCooldownRequested() {
                Log.d("VHunter-Main", "Cooldown click handler called");

                EventTracker.logEvent(MainActivity.this, "ActionsDialog_Cooldown");

                viewPager.setCurrentItem(2);

                CPUCoolerFragment fragment = (CPUCoolerFragment) pagerAdapter.getCachedFragment(2);

                if(fragment != null) {
                    fragment.startCooldown();
                }
                else {
                    Log.d("VHunter-Main", "CPUCoolerFragment fragment is null");
                }
            }
        });

        dialog.setJunkListener(new ActionsDialog.JunkListener() {
            @Override
            public void onJunkRequested() {
                Log.d("VHunter-Main", "Junk clean click handler called");

                EventTracker.logEvent(MainActivity.this, "ActionsDialog_Junk");

                viewPager.setCurrentItem(3);

                JunkCleanerFragment fragment = (JunkCleanerFragment) pagerAdapter.getCachedFragment(3);

                if(fragment != null) {
                    fragment.onCleanClicked();
                }
                else {
                    Log.d("VHunter-Main", "JunkCleanerFragment fragment is null");
                }
            }
        });

        dialog.show();
    }

    /**
     * Active icons get a color tint and highlight background; inactive ones get an opaque white
     * tint and no background.
     */
    private void setTabIconState(ImageView view, boolean active) {
        view.setColorFilter(active ? getResources().getColor(2131100154) : Color.argb(255, 255, 255, 255));
        view.setBackgroundResource(active ? R.drawable.highlight : 0);
    }

    /**
     * The page indexes in these click handlers must stay in step with the tab order and with
     * updateTabIcons.
     */
    public void onThreatsClicked() {
        Log.d("VHunter-Main", "onThreatsClicked");

        viewPager.setCurrentItem(0);
        updateTabIcons();
    }

    public void onBoostClicked() {
        Log.d("VHunter-Main", "onBoostClicked");

        viewPager.setCurrentItem(1);
        updateTabIcons();
    }

    public void onCoolerClicked() {
        Log.d("VHunter-Main", "onCoolerClicked");

        viewPager.setCurrentItem(2);
        updateTabIcons();
    }

    public void onCleanerClicked() {
        Log.d("VHunter-Main", "onCleanerClicked");

        viewPager.setCurrentItem(3);
        updateTabIcons();
    }

    public void onBatterySaverClicked() {
        Log.d("VHunter-Main", "onBatterySaverClicked");

        viewPager.setCurrentItem(4);
        updateTabIcons();
    }

    public void onAppManagerClicked() {
        Log.d("VHunter-Main", "onAppManagerClicked");

        viewPager.setCurrentItem(5);
        updateTabIcons();
    }

    public void onDeviceInfoClicked() {
        Log.d("VHunter-Main", "onDeviceInfoClicked");

        viewPager.setCurrentItem(6);
        updateTabIcons();
    }

    /**
     * Exactly one icon is highlighted, the one matching the current page.
     */
    private void updateTabIcons() {
        setTabIconState(imgThreats, viewPager.getCurrentItem() == 0);
        setTabIconState(imgBooster, viewPager.getCurrentItem() == 1);
        setTabIconState(imgCooler, viewPager.getCurrentItem() == 2);
        setTabIconState(imgCleaner, viewPager.getCurrentItem() == 3);
        setTabIconState(imgBatterySaver, viewPager.getCurrentItem() == 4);
        setTabIconState(imgAppManager, viewPager.getCurrentItem() == 5);
        setTabIconState(imgDeviceInfo, viewPager.getCurrentItem() == 6);
    }

}
