/*
 * Screen that runs a full scan and then lets the user act on each problem. onCreate takes
 * MonitorShieldService from HunterApplication or from its static instance and starts the scan at
 * once. Only when neither exists does it bind, and startScan then runs from onServiceConnected.
 * startScan gets the problems directly from the service's scan, which also stores them, and hands
 * the packages and problems to ScanTask; ScanTask's onFinish callback shows the list. Pause,
 * resume and destroy are relayed to ScanTask, and the activity unbinds only if it bound.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problems.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.HunterApplication;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.R;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.a.PermissionAdapter;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.a.ProblemListAdapter;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c.Problem;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c.ProblemClickListener;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c.ScanCallback;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem.AppProblem;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem.BaseSystemProblem;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem.UserWhitelist;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problems.services.MonitorShieldService;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problems.services.ScanTask;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.util.AppBootstrap;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a scan through MonitorShieldService, plays ScanTask over the scanned packages and then lists
 * the problems; tapping one opens its details with its action.
 */
public class ScanningActivity extends AppCompatActivity implements ScanCallback, ProblemClickListener {

    private MonitorShieldService monitorService;
    private ScanTask scanTask;
    /**
     * Filled by startScan and passed to ScanTask and later to the adapter; ignore removes entries
     * from it.
     */
    private ArrayList<Problem> problems;
    private ProblemListAdapter adapter;
    private RecyclerView problemList;
    /**
     * True only when bindService accepted the bind, so onDestroy releases only a connection this
     * activity made.
     */
    private boolean bound = false;

    /**
     * Used only when the application has no service yet.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The service's binder carries no reference to it, so the static instance is read
            // instead; the service sets that instance in onCreate, which runs before any client is
            // connected.
            monitorService = MonitorShieldService.instance;
            // isFinishing keeps a late connection from starting a scan for an activity that is
            // already closing.
            if (monitorService != null && !isFinishing()) {
                startScan();
            } else {
                Log.d("VHunterAv-Scanning", "service connected without an instance");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            monitorService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanning);
        setTitle(R.string.threats_scanning_title);
        problemList = (RecyclerView) findViewById(R.id.scanning_problem_list);
        problemList.setLayoutManager(new LinearLayoutManager(this));

        monitorService = ((HunterApplication) getApplication()).getMonitorService();
        if (monitorService == null) {
            monitorService = MonitorShieldService.instance;
        }
        // With a service at hand, the scan starts during onCreate, so ScanTask.execute runs before
        // the first resume call in onResume.
        if (monitorService != null) {
            startScan();
        } else {
            Log.d("VHunterAv-Scanning", "binding the shield service");
            // bound records whether the bind was accepted; in that case the scan starts later, in
            // onServiceConnected.
            bound = bindService(new Intent(this, MonitorShieldService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private void startScan() {
        // getInstalledPackages leaves out this app and system apps, so only user-installed
        // packages are scanned.
        List<PackageInfo> packages = monitorService.getInstalledPackages();
        // scan has already saved the new result and scan time before ScanTask starts; the list
        // order follows the HashSet the service returns, so it can differ between runs.
        problems = new ArrayList<>(monitorService.scan(packages));
        Log.d("VHunterAv-Scanning", "scanning " + packages.size() + " packages, problems " + problems.size());
        scanTask = new ScanTask(this, packages, problems);
        scanTask.setCallback(this);
        scanTask.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (scanTask != null) {
            scanTask.resume();
        }
    }

    @Override
    protected void onPause() {
        // ScanTask is paused before super.onPause and resumed after super.onResume, so it is held
        // while the activity is not in the foreground.
        if (scanTask != null) {
            scanTask.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (scanTask != null) {
            scanTask.cancel(true);
        }
        if (bound) {
            unbindService(serviceConnection);
            bound = false;
        }
        super.onDestroy();
    }

    /**
     * ScanTask is done: list the problems in their two sections.
     */
    @Override
    public void onFinish() {
        if (isFinishing()) {
            return;
        }
        setTitle(R.string.threats_scan_result_title);
        // The adapter is created only here, and problem clicks come only from it, so ignore, which
        // uses the adapter, can only run after onFinish.
        adapter = new ProblemListAdapter(this, problems);
        adapter.setListener(this);
        problemList.setAdapter(adapter);
        problemList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProblemClick(final Problem problem, ImageView iv, Context context) {
        RecyclerView rows = new RecyclerView(this);
        rows.setLayoutManager(new LinearLayoutManager(this));
        rows.setAdapter(new PermissionAdapter(this, problem));

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setView(rows)
                .setNegativeButton(R.string.threats_action_close, null);
        // Any problem that is not an AppProblem is cast to BaseSystemProblem, so every other
        // Problem type in this list must extend that class.
        if (problem.getType() == Problem.ItemType.AppProblem) {
            final AppProblem appProblem = (AppProblem) problem;
            builder.setTitle(AppBootstrap.getAppTitle(this, appProblem.getPackageName()));
            builder.setPositiveButton(R.string.threats_action_uninstall, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    uninstall(appProblem.getPackageName());
                }
            });
            // canIgnore is always true for AppProblem, so the ignore button always appears for
            // apps.
            if (appProblem.canIgnore()) {
                builder.setNeutralButton(R.string.threats_action_ignore, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ignore(appProblem);
                    }
                });
            }
        } else {
            final BaseSystemProblem systemProblem = (BaseSystemProblem) problem;
            builder.setTitle(systemProblem.getTitle(this));
            builder.setPositiveButton(R.string.threats_action_fix, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    systemProblem.performFix(ScanningActivity.this);
                }
            });
        }
        builder.show();
    }

    private void uninstall(String packageName) {
        Log.d("VHunterAv-Scanning", "uninstall " + packageName);
        // The "package:" URI names the app for the system uninstall screen; the list is not
        // changed here, and the service drops the stored entry when it receives the full-removal
        // event.
        Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, Uri.parse("package:" + packageName));
        startActivity(intent);
    }

    /**
     * Whitelists the app so later scans leave it out, and drops it from the list and the stored
     * result.
     */
    private void ignore(AppProblem appProblem) {
        Log.d("VHunterAv-Scanning", "ignore " + appProblem.getPackageName());
        // The flag is set before the app is added, so the saved whitelist entry carries it through
        // the "ignored" key of toJson.
        appProblem.setIgnored(true);
        UserWhitelist userWhitelist = new UserWhitelist(this);
        userWhitelist.add(appProblem);
        userWhitelist.save();
        adapter.removeProblem(appProblem);
        problems.remove(appProblem);
        // The stored result is updated only when a service is known; the whitelist alone still
        // keeps the app out of later scans.
        if (monitorService != null) {
            monitorService.getScanResult().removeItem(appProblem);
            monitorService.getScanResult().save();
        }
    }
}
