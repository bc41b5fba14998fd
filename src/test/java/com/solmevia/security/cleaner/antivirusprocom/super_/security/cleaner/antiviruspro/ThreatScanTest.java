/*
 * Installs three packages through the package manager shadow and turns ADB on, then drives the
 * Scan button and ScanningActivity as a user would, reading the problem list, the details dialog
 * and its buttons. scan() builds ScanningActivity and waits for its list. rows() keys the laid-out
 * rows by title, and ThreatStore is reopened to check what the scan kept. Robolectric gives each
 * test a fresh application, so installApps runs before every test.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities.MainActivity;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c.Problem;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem.AppProblem;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem.AppProblemUtils;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem.ThreatStore;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem.UsbProblem;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problems.activities.ScanningActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prilania.animations.ArcProgress;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The Threats page and the scan, from the user's taps: a store app without rule permissions, a
 * side-loaded SMS app, a store app carrying an ad-network activity, and USB debugging on. The tall
 * screen lets the list show all its rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1200dp")
public class ThreatScanTest {
    /**
     * The store app with only INTERNET is expected to stay clean, leaving SIDELOADED, TARGET and
     * the USB entry as the 3 threats.
     */
    static final String CLEAN = "com.example.notes", SIDELOADED = "com.example.smsfree", TARGET = "com.example.flashlight";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void installApps() {
        install(app, CLEAN, "com.android.vending", null, Manifest.permission.INTERNET);
        // A null installer makes this app side-loaded.
        install(app, SIDELOADED, null, null, Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS);
        // TARGET requests no permissions; its one activity under com.airpush is its only threat.
        install(app, TARGET, "com.android.vending", "com.airpush.android.PushAds");
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
    }

    static void install(Application app, String name, String installer, String activity, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.requestedPermissions = permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        // The label is the package name, so a row's title equals the package it stands for and
        // rows can be looked up by package.
        info.applicationInfo.nonLocalizedLabel = name;
        if (activity != null) {
            ActivityInfo activityInfo = new ActivityInfo();
            activityInfo.name = activity;
            activityInfo.packageName = name;
            activityInfo.applicationInfo = info.applicationInfo;
            // activities is set only when an activity is given; otherwise it stays null.
            info.activities = new ActivityInfo[]{activityInfo};
        }
        shadowOf(app.getPackageManager()).installPackage(info);
        app.getPackageManager().setInstallerPackageName(name, installer);
    }

    /** Runs ScanningActivity until ScanTask has called back and the list is shown. */
    static ScanningActivity scan(Intent intent) throws Exception {
        ScanningActivity scanning = Robolectric.buildActivity(ScanningActivity.class, intent).setup().get();
        View list = scanning.findViewById(R.id.scanning_problem_list);
        // Polls at most 1000 times: each round sleeps 5 ms of real time so any work off the main
        // thread can proceed, then idles 20 ms so what it posts back runs. A timeout ends the loop
        // without failing; later assertions fail instead.
        for (int i = 0; i < 1000 && list.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(5);
            StartApp.idle(20);
        }
        // A final 100 ms lets the list lay out its rows after it turns visible.
        StartApp.idle(100);
        return scanning;
    }

    /** The listed rows by their title. */
    static Map<String, View> rows(ScanningActivity scanning) {
        RecyclerView list = scanning.findViewById(R.id.scanning_problem_list);
        Map<String, View> rows = new LinkedHashMap<>();
        // Only the RecyclerView's attached children are read; rows without a problemTitle are
        // skipped and a repeated title keeps the later row.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.problemTitle);
            if (title != null) rows.put(title.getText().toString(), list.getChildAt(i));
        }
        return rows;
    }

    private static String texts(View view) {
        // Unlike StartApp.collect this walks every child depth first, shown or not.
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    private ScanningActivity scanFromPage() throws Exception {
        // A fresh MainActivity without an intent; its Scan click only records the ScanningActivity
        // intent, which scan() then builds.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btScan).performClick();
        return scan(shadowOf(main).getNextStartedActivity());
    }

    private AlertDialog openDetails(ScanningActivity scanning, String title) {
        // get returns null for a title not listed, so performClick would throw.
        rows(scanning).get(title).performClick();
        StartApp.idle(100);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void scanListsThreatsAndPageAgreesAfterRestart() throws Exception {
        ActivityController<MainActivity> page = Robolectric.buildActivity(MainActivity.class).setup();
        TextView status = page.get().findViewById(R.id.tv_scan_status);
        assertEquals("Your device has never been scanned", status.getText().toString());

        page.get().findViewById(R.id.btScan).performClick();
        Intent started = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(ScanningActivity.class.getName(), started.getComponent().getClassName());
        // Pausing and stopping the page first lets the later restart run onRestart, start and
        // resume as on returning from ScanningActivity.
        page.pause().stop();
        ScanningActivity scanning = scan(started);

        // ArcProgress keeps progress in a private field, read by reflection to check it reached
        // 100.
        Field progress = ArcProgress.class.getDeclaredField("progress");
        progress.setAccessible(true);
        assertEquals(100, progress.getInt(scanning.findViewById(R.id.progressArc)));
        assertEquals("3", ((TextView) scanning.findViewById(R.id.scanning_problem_count_text)).getText().toString());
        Map<String, View> rows = rows(scanning);
        assertEquals(3, rows.size());
        assertTrue(rows.containsKey(SIDELOADED));
        assertTrue(rows.containsKey(TARGET));
        assertTrue(rows.containsKey(app.getString(R.string.desc_usbdebugging)));

        scanning.finish();
        page.restart().start().resume();
        StartApp.idle(100);
        String text = status.getText().toString();
        // Date and time are joined by a no-break space, the count follows on a new line, and the
        // digits are checked only for shape since the clock varies.
        assertTrue(text, text.matches("Last scan: \\d{4}-\\d\\d-\\d\\d\u00a0\\d\\d:\\d\\d\n3 threats found"));
        assertEquals(View.VISIBLE, page.get().findViewById(R.id.actionBackground).getVisibility());

        // A restart reads menacescache.json again.
        ThreatStore stored = new ThreatStore(app);
        // The 3 entries are the problems the list showed: SIDELOADED keeps its two permission
        // rules and TARGET its single activity warning.
        assertEquals(3, stored.size());
        AppProblem sideloaded = AppProblemUtils.findAppProblem(stored.getItems(), SIDELOADED);
        assertEquals(2, sideloaded.getPackageRules().size());
        assertFalse(sideloaded.isSafe());
        assertEquals(1, AppProblemUtils.findAppProblem(stored.getItems(), TARGET).getWarnings().size());
        assertTrue(stored.containsItem(new UsbProblem()));
    }

    @Test
    public void ignoredAppLeavesListAndNextScan() throws Exception {
        ScanningActivity scanning = scanFromPage();
        AlertDialog details = openDetails(scanning, SIDELOADED);
        String shown = texts(details.getWindow().getDecorView());
        assertTrue(shown, shown.contains(app.getString(R.string.perm_read_sms_title)));
        assertTrue(shown, shown.contains(app.getString(R.string.perm_send_sms_title)));
        // findViewById returns the first permissionTitle in the dialog, so READ_SMS is listed
        // before SEND_SMS.
        assertEquals(app.getString(R.string.perm_read_sms_title), ((TextView) details.findViewById(R.id.permissionTitle)).getText().toString());
        // The neutral button ignores the app: after the 500 ms idle its row is gone and the other
        // two stay.
        details.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        StartApp.idle(500);
        assertFalse(rows(scanning).containsKey(SIDELOADED));
        assertEquals(2, rows(scanning).size());

        // A fresh scan with a plain intent still leaves SIDELOADED out, so the ignore outlasts the
        // activity.
        Map<String, View> again = rows(scan(new Intent(app, ScanningActivity.class)));
        assertEquals(2, again.size());
        assertFalse(again.containsKey(SIDELOADED));
        for (Problem problem : new ThreatStore(app).getItems()) {
            // Calling equals on the constant keeps a null package name from throwing.
            assertFalse(SIDELOADED.equals(problem.getPackageName()));
        }
    }

    @Test
    public void fixingUsbOpensDeveloperSettings() throws Exception {
        ScanningActivity scanning = scanFromPage();
        AlertDialog details = openDetails(scanning, app.getString(R.string.desc_usbdebugging));
        // The USB dialog hides its neutral button, so this problem cannot be ignored from it.
        assertFalse(details.getButton(DialogInterface.BUTTON_NEUTRAL).isShown());
        details.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.idle(100);
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, shadowOf(scanning).getNextStartedActivity().getAction());
    }

    @Test
    public void uninstallSendsUninstallIntentForThatApp() throws Exception {
        ScanningActivity scanning = scanFromPage();
        openDetails(scanning, TARGET).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.idle(100);
        Intent uninstall = shadowOf(scanning).getNextStartedActivity();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        // The data URI names the package, as package:com.example.flashlight.
        assertEquals("package:" + TARGET, uninstall.getDataString());
    }
}
