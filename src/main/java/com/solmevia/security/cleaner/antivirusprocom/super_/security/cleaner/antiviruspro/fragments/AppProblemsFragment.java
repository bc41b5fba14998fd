/*
 * Shows the state of the last malware scan and of real-time monitoring, with buttons to start a
 * scan and to turn monitoring on or off. refreshStatus reads the MonitorShieldService from the
 * application. It writes the last-scan text and threat count, records whether threats exist, and
 * shows the enable or disable button according to MonitoringService.isRunning(). It runs on
 * creation and on resume, after each button press, and from the monitor callbacks this fragment
 * registers in onCreateView. onDestroyView unregisters those callbacks.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.HunterApplication;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.R;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.d.ToastUtils;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c.MonitorClient;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c.MonitorShieldListener;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problems.activities.ScanningActivity;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problems.services.MonitorShieldService;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problems.services.MonitoringService;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AppProblemsFragment extends BaseTitledFragment implements MonitorShieldListener, MonitorClient {

    Button btScan;
    Button btMonitorDisable;
    Button btMonitorEnable;
    TextView tv_scan_status;
    TextView tv_monitor_title;
    ImageView animatedWave;
    ImageView animatedComets;
    View actionBackground;

    /**
     * Set by refreshStatus and read by refreshMainActivity to show or hide actionBackground.
     */
    private boolean hasThreats = false;
    /**
     * Returns false when there is no application or service, when no scan has run (scan time zero
     * or below), or when the last scan found nothing. For example, a completed scan with two
     * results returns true.
     */
    public static boolean hasProblems(HunterApplication application) {
        if (application == null) {
            return false;
        }
        MonitorShieldService monitorService = application.getMonitorService();
        if (monitorService == null || monitorService.getLastScanTime() <= 0 || monitorService.getScanResult().size() <= 0) {
            return false;
        }
        return true;
    }

    private void refreshStatus() {

        Log.d("VHunterAv-Problems", "refresh");

        MonitorShieldService monitorService = getHunterApplication().getMonitorService();
        if (monitorService != null) {
            long scanTime = monitorService.getLastScanTime();
            if (scanTime > 0) {
                int threats = monitorService.getScanResult().size();

                // While monitoring is off, the status shows the last scan time and the threat
                // count on two lines; while it runs, only the count is shown.
                if(!MonitoringService.isRunning()) {
                    // The no-break space between date and time keeps them together when the text
                    // wraps.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd\u00a0HH:mm");
                    tv_scan_status.setText(String.format(getResources().getString(R.string.lastscan),dateFormat.format(new Date(scanTime))) + "\n" + String.format(getResources().getString(R.string.threats_found), threats));
                }
                else {
                    tv_scan_status.setText(String.format(getResources().getString(R.string.threats_found),threats));
                }
                hasThreats = threats > 0;
            } else {
                this.tv_scan_status.setText(getResources().getString(R.string.never_scanned));
                hasThreats = false;
            }
        } else {
            // A missing service is shown the same way as a device that has never been scanned.
            this.tv_scan_status.setText(R.string.never_scanned);
            hasThreats = false;
        }
        // Must come after hasThreats is set, because refreshMainActivity reads it to decide on
        // actionBackground.
        refreshMainActivity(getFragmentId());
        boolean monitoringEnabled = MonitoringService.isRunning();
        btMonitorDisable.setVisibility(monitoringEnabled ? View.VISIBLE : View.GONE);
        // Re-enables the buttons that the click handlers disable before starting or stopping
        // monitoring.
        btMonitorDisable.setEnabled(true);
        btMonitorEnable.setVisibility(monitoringEnabled ? View.GONE : View.VISIBLE);
        btMonitorEnable.setEnabled(true);
        tv_monitor_title.setText(monitoringEnabled ? R.string.card_protection_title_enabled : R.string.card_protection_title_disabled);
        tv_monitor_title.setTextColor(getResources().getColor(monitoringEnabled ? R.color.ct_icon_enabled : R.color.ct_icon_disabled));
    }


    @Override
    protected int getFragmentId() {
        return 0;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.title_problems);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.problems, container, false);
        ButterKnife.bind(this, view);

        btScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onScanClicked();
            }
        });

        btMonitorEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled until refreshStatus runs, so repeated taps cannot start the service
                // twice in a row.
                btMonitorEnable.setEnabled(false);
                MonitoringService.start(getContext());
                refreshStatus();
            }
        });
        btMonitorDisable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btMonitorDisable.setEnabled(false);
                MonitoringService.stop();
                refreshStatus();
            }
        });

        // Registered before the first refreshStatus so that later service events update this view;
        // both registrations are undone in onDestroyView.
        getHunterApplication().addListener(this);

        MonitoringService.addClient(this);
        // At this point animatedComets is still unset, so this first refresh does not change
        // actionBackground.
        refreshStatus();

        animatedComets = (ImageView) view.findViewById(R.id.iv_comets);
        Animation cometsAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.comets_steps);
        animatedComets.startAnimation(cometsAnimation);
        animatedWave.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.wave));
        ToastUtils.disableClipping(animatedWave);

        return view;
    }

    public void onScanClicked() {
        Log.d("VHunterAv-Problems","onScanClicked");
        startActivity(new Intent(getActivity(), ScanningActivity.class));
    }

    @Override
    public void onMonitorServiceConnected(MonitorShieldService monitorService) {
        refreshStatus();
    }

    @Override
    public void onMonitorServiceDisconnected() {

    }

    @Override
    public void onMonitorStarted() {
        refreshStatus();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshStatus();
    }

    @Override
    public void onMonitorStopped() {
        refreshStatus();
    }

    @Override
    void refreshMainActivity(int currentFragment) {
        super.refreshMainActivity(currentFragment);

        // Nothing is changed when the fragment is detached or when another tab is the one being
        // shown.
        if (getActivity() == null || getCurrentTabId() != currentFragment) {
            return;
        }

        // Only acts once onCreateView has looked up animatedComets, meaning the views are in
        // place.
        if (animatedComets != null) {
            actionBackground.setVisibility(hasThreats ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroyView() {

        // Listeners are removed before the views are destroyed, so no callback can reach a dead
        // view.
        getHunterApplication().removeListener(this);
        MonitoringService.removeClient(this);

        super.onDestroyView();
    }
}
