/*
 * Service that keeps the stored scan result and changes it in three ways: scan replaces it
 * wholesale, checkPackage replaces one package's problem, and dropPackage removes one. Each change
 * is followed by save on the ThreatStore. The static instance field is set in onCreate and cleared
 * in onDestroy, and the binder is a plain Binder, so callers reach the service through that field.
 * onStartCommand handles one package event and then stops itself by start id.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problems.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.R;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities.MainActivity;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.d.ScanPrefs;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c.Problem;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem.AppProblem;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem.AppProblemUtils;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem.PackageRule;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem.PackageTarget;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem.ScanRules;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem.ThreatStore;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem.UserWhitelist;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.util.AppBootstrap;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.util.ProblemFilters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Bound service that owns the result of the last scan (menacescache.json). It runs the scan that
 * ScanningActivity shows and checks single packages that PackageChangeListener reports.
 */
public class MonitorShieldService extends Service {

    /**
     * The running instance; HunterApplication reads it when the binding is made.
     */
    public static MonitorShieldService instance = null;

    /**
     * Carries no reference to the service; binding only keeps the service alive.
     */
    private final IBinder binder = new Binder();
    /**
     * Created once in onCreate and handed out by getScanResult; ScanningActivity also removes
     * items from it and saves it.
     */
    private ThreatStore scanResult;

    @Override
    public void onCreate() {
        super.onCreate();
        scanResult = new ThreatStore(this);
        // instance is assigned after scanResult exists, so a caller reading instance never gets a
        // service with a null result.
        instance = this;
        Log.d("VHunterAv-Shield", "onCreate, stored problems " + scanResult.size());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Handles the "action" and "packageName" extras sent by PackageChangeListener.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getStringExtra("action");
            String packageName = intent.getStringExtra("packageName");
            Log.d("VHunterAv-Shield", "onStartCommand " + action + " " + packageName);
            // Events without a package name, or with any other action, are ignored.
            if (packageName != null) {
                if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                    checkPackage(packageName);
                } else if (Intent.ACTION_PACKAGE_FULLY_REMOVED.equals(action)) {
                    dropPackage(packageName);
                }
            }
        }
        // Stays alive while HunterApplication is bound to it.
        stopSelf(startId);
        // START_NOT_STICKY: if the process dies, the system does not restart the service to
        // deliver this event again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // The field is cleared only while it still points to this object, so a newer instance set
        // by a later onCreate is not wiped.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    public long getLastScanTime() {
        return new ScanPrefs(this).getLastScan();
    }

    public ThreatStore getScanResult() {
        return scanResult;
    }

    /**
     * The user-installed packages other than this app, with their requested permissions and
     * activities.
     */
    public List<PackageInfo> getInstalledPackages() {
        List<PackageInfo> result = new ArrayList<>();
        List<PackageInfo> installed = getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS | PackageManager.GET_ACTIVITIES);
        for (PackageInfo packageInfo : installed) {
            if (packageInfo.packageName.equals(getPackageName()))
                continue;
            // A package whose applicationInfo is null is kept; only the FLAG_SYSTEM bit excludes a
            // package.
            if (packageInfo.applicationInfo != null && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                continue;
            result.add(packageInfo);
        }
        return result;
    }

    /**
     * Computes the problems of the given packages and of the device, leaving out what the user
     * whitelisted, and stores them with the scan time in place of the previous result.
     */
    public Set<Problem> scan(List<PackageInfo> packages) {
        // One whitelist snapshot serves both the app checks and the system checks.
        UserWhitelist userWhitelist = new UserWhitelist(this);
        Set<Problem> problems = findProblems(packages, userWhitelist);
        AppProblemUtils.addSystemProblems(this, userWhitelist, problems);

        // clear, addAll and save replace the old result entirely, including problems of packages
        // that are not in this list; the scan time is written only after the save.
        scanResult.clear();
        scanResult.addAll(problems);
        scanResult.save();
        new ScanPrefs(this).setLastScan(System.currentTimeMillis());
        Log.d("VHunterAv-Shield", "scan of " + packages.size() + " packages found " + problems.size() + " problems");
        return problems;
    }

    /**
     * Checks one newly installed package with the scan's rules; a problem found replaces any
     * stored one for that package and is announced in a notification.
     */
    public void checkPackage(String packageName) {
        PackageInfo packageInfo;
        try {
            // Uses the same GET_PERMISSIONS and GET_ACTIVITIES flags as a full scan, so the rules
            // see the same data.
            packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS | PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("VHunterAv-Shield", "package " + packageName + " not found");
            return;
        }
        // findProblems drops a package that matches the whitelist before any rule is applied, so
        // an ignored app is not reported again; no system problems are added on this path.
        Set<Problem> problems = findProblems(Collections.singletonList(packageInfo), new UserWhitelist(this));
        AppProblem appProblem = AppProblemUtils.findAppProblem(problems, packageName);
        if (appProblem == null) {
            Log.d("VHunterAv-Shield", "package " + packageName + " is clean");
            return;
        }
        // AppProblem equality is by package name, so this drops an earlier entry of the package.
        scanResult.removeItem(appProblem);
        scanResult.add(appProblem);
        scanResult.save();
        notifyThreat(appProblem);
    }

    /**
     * Removes the stored problem of a package that is gone.
     */
    public void dropPackage(String packageName) {
        // Looks the package up in the stored items, so nothing happens for a package that had no
        // stored problem.
        AppProblem appProblem = AppProblemUtils.findAppProblem(scanResult.getItems(), packageName);
        // save runs only when removeItem reports a change, so an unknown package causes no write.
        if (appProblem != null && scanResult.removeItem(appProblem)) {
            scanResult.save();
            Log.d("VHunterAv-Shield", "dropped problem of " + packageName);
        }
    }

    private Set<Problem> findProblems(List<PackageInfo> packages, UserWhitelist userWhitelist) {
        // Whitelisted entries become package targets, and packages matching them are excluded
        // before any rule runs.
        Set<PackageTarget> ignored = ProblemFilters.collectAppProblems(userWhitelist);
        List<PackageInfo> checked = new ArrayList<>();
        for (PackageInfo packageInfo : packages) {
            if (!AppProblemUtils.matchesAnyPackage(packageInfo.packageName, ignored)) {
                checked.add(packageInfo);
            }
        }
        Set<PackageRule> packageRules = ScanRules.getPackageRules();
        Set<PackageTarget> packageTargets = ScanRules.getPackageTargets();
        // A HashSet, so a problem added twice is kept once, as decided by Problem's equality.
        Set<Problem> problems = new HashSet<>();
        // Permission rules run first, then activity targets, and updateAppProblemStates runs last
        // over the problems that both passes produced.
        AppProblemUtils.collectProblemsWithRules(checked, packageRules, problems);
        AppProblemUtils.collectAppProblems(checked, packageTargets, problems);
        AppProblemUtils.updateAppProblemStates(this, checked, problems);
        return problems;
    }

    private void notifyThreat(AppProblem appProblem) {
        // Channels are created before the notification is built, because on Android 8 and later a
        // notification posted to a missing channel is not shown.
        AppBootstrap.createNotificationChannels(this);
        Intent open = new Intent(this, MainActivity.class);
        open.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_IMMUTABLE exists from API 23, and from API 31 every PendingIntent must declare
        // mutability; this intent carries no fill-in data.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every threat notification share one
        // PendingIntent, which is updated each time.
        PendingIntent openIntent = PendingIntent.getActivity(this, 0, open, flags);
        String appName = AppBootstrap.getAppName(this, appProblem.getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, AppBootstrap.THREATS_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_security)
                .setContentTitle(getString(R.string.threats_found_title))
                .setContentText(getString(R.string.threats_found_text, appName))
                .setContentIntent(openIntent)
                .setAutoCancel(true);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The tag keeps these ids apart from id 1, MonitoringService's foreground notification.
        manager.notify("threat", ScanPrefs.nextNotificationId(this), builder.build());
    }
}
