/*
 * Tests real-time protection by triggering its starts the way a user or the system would: the
 * Enable button, the boot broadcast and MonitoringService.start. Each test then builds
 * MonitoringService from the start intent that was queued. Package added and removed broadcasts
 * lead to MonitorShieldService start intents, which are handed to the instance already bound, so
 * its scan result can be checked. The service controller is kept in a field so the @After can
 * destroy a service that is still running.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities.MainActivity;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem.AppProblemUtils;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problems.services.MonitorShieldService;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problems.services.MonitoringService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

/**
 * Real-time protection: the page's Enable button, the notification's disable action, the start at
 * boot and the install-time check. Robolectric creates no started service, so each test builds the
 * one whose start intent it has just seen.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitoringTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<MonitoringService> monitoring;

    /**
     * Takes the oldest queued service start, so callers clear the queue first whenever something
     * else may have started a service. create and then startCommand, with flags 0 and start id 1,
     * follow the system's order.
     */
    private ServiceController<MonitoringService> startMonitoring() {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MonitoringService.class.getName(), started.getComponent().getClassName());
        monitoring = Robolectric.buildService(MonitoringService.class, started).create().startCommand(0, 1);
        return monitoring;
    }

    /** The monitoring service's state is static: leave none for the next test. */
    @After
    public void stopMonitoring() {
        // Destroys only when isRunning, so a test that stopped the service or never started one
        // does nothing here.
        if (MonitoringService.isRunning()) monitoring.destroy();
    }

    @Test
    public void enableShowsNotificationAndItsDisableActionStopsMonitoring() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView title = main.findViewById(R.id.tv_monitor_title);
        shadowOf(app).clearStartedServices();   // the shield service's binding
        // Clicking Enable only queues the start intent; the service exists only once
        // startMonitoring builds it.
        main.findViewById(R.id.btMonitorEnable).performClick();
        startMonitoring();
        StartApp.idle(100);

        // The running service posted this foreground notification; its title and the page's title
        // must match.
        Notification notification = shadowOf(monitoring.get()).getLastForegroundNotification();
        assertEquals("Real-time protection is on", shadowOf(notification).getContentTitle().toString());
        assertEquals("Real-time protection is on", title.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btMonitorDisable).getVisibility());

        // The first action is the disable one. Sending its pending intent reaches the service,
        // which then stops itself and leaves the foreground.
        notification.actions[0].actionIntent.send();
        StartApp.idle(100);
        assertTrue(shadowOf(monitoring.get()).isStoppedBySelf());
        assertTrue(shadowOf(monitoring.get()).isForegroundStopped());
        monitoring.destroy();   // the system's part once the service has stopped itself
        assertEquals("Real-time protection is off", title.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btMonitorEnable).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btMonitorDisable).getVisibility());
    }

    @Test
    public void bootStartsMonitoring() {
        shadowOf(app).clearStartedServices();
        // The boot broadcast goes to the app's receiver, which must start MonitoringService, as
        // startMonitoring then checks.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        StartApp.idle(100);
        startMonitoring();
        assertTrue(MonitoringService.isRunning());
    }

    @Test
    public void installedSideloadedSmsAppIsStoredAndNotifiedThenDroppedOnRemoval() {
        shadowOf(app).clearStartedServices();
        // Monitoring is started the direct way, then built from its start intent.
        MonitoringService.start(app);
        startMonitoring();
        // The application's bound shield service holds the scan result checked below.
        MonitorShieldService shield = ((HunterApplication) app).getMonitorService();
        String name = "com.example.freesms";

        // Installed before the broadcast, so the check that follows finds the package in the
        // package manager.
        ThreatScanTest.install(app, name, null, null, Manifest.permission.READ_SMS);
        packageBroadcast(Intent.ACTION_PACKAGE_ADDED, name);
        assertNotNull(AppProblemUtils.findAppProblem(shield.getScanResult().getItems(), name));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        List<String> titles = new ArrayList<>();
        for (Notification posted : shadowOf(notifications).getAllNotifications()) {
            titles.add(shadowOf(posted).getContentTitle().toString());
        }
        // The threat joins the foreground notification; it does not replace it.
        assertTrue(titles.toString(), titles.contains("Threat found") && titles.contains("Real-time protection is on"));

        // Removed from the package manager first, so the removal broadcast describes a package
        // that is really gone.
        shadowOf(app.getPackageManager()).removePackage(name);
        packageBroadcast(Intent.ACTION_PACKAGE_FULLY_REMOVED, name);
        assertNull(AppProblemUtils.findAppProblem(shield.getScanResult().getItems(), name));
    }

    /** The system's broadcast; the start of the shield service it leads to reaches the bound instance. */
    private void packageBroadcast(String action, String name) {
        // The package travels in the data URI, as "package:com.example.freesms".
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + name)));
        StartApp.idle(100);
        // The receiver must answer with a start of MonitorShieldService that carries the action
        // and the package name as extras.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MonitorShieldService.class.getName(), started.getComponent().getClassName());
        assertEquals(action, started.getStringExtra("action"));
        assertEquals(name, started.getStringExtra("packageName"));
        // Robolectric does not run this start, so the intent goes straight to the static bound
        // instance, the one whose scan result the test reads.
        MonitorShieldService.instance.onStartCommand(started, 0, 1);
    }
}
