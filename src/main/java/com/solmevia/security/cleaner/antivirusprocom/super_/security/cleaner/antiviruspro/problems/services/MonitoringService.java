/*
 * Runs package monitoring as a foreground service and tracks it through one static instance, which
 * is set in onCreate and cleared in onDestroy. start, stop and isRunning all work off that
 * instance. Callers call start, and the system then creates the service. onCreate registers the
 * package-change and disable-command receivers, calls startForeground with the monitor
 * notification, and tells every registered client that monitoring started. stop removes the
 * foreground state and calls stopSelf, and onDestroy then unregisters both receivers and notifies
 * clients that monitoring stopped.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problems.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.ServiceCompat;
import androidx.core.content.ContextCompat;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c.MonitorClient;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.util.AppBootstrap;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problems.receivers.MonitorCommandReceiver;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.receivers.PackageChangeListener;

import java.util.ArrayList;

public class MonitoringService extends Service {
  private BroadcastReceiver packageReceiver;// receives package added/removed broadcasts
  private BroadcastReceiver commandReceiver;

  /**
   * Held statically so clients added before the service exists still get onMonitorStarted; add
   * does not check for duplicates, so a client added twice is notified twice.
   */
  private static ArrayList<MonitorClient> clients = new ArrayList<MonitorClient>();
  /**
   * Stays null from start() until the system runs onCreate, so isRunning reports false during that
   * gap.
   */
  private static MonitoringService instance = null;

  public static MonitoringService getInstance() {
    return instance;
  }

  /**
   * Start the service as a foreground service unless it is already running.
   */
  public static void start(Context context) {
    if (instance == null) {
      Log.d("VHunterAv-Monitor", "start called");
      Context appContext = context.getApplicationContext();
      // A service started this way must call startForeground soon after it starts, which onCreate
      // does.
      ContextCompat.startForegroundService(
              appContext,
              new Intent(appContext, MonitoringService.class));
    } else {
      Log.d("VHunterAv-Monitor", "start called, already running");
    }
  }

  public static void addClient(MonitorClient client) {
    clients.add(client);
  }

  public static void removeClient(MonitorClient client) {
    clients.remove(client);
  }

  public static boolean isRunning() {
    return getInstance() != null;
  }

  /**
   * Stop the service immediately.
   */
  public static void stop() {
    if (getInstance() != null) {
      Log.d("VHunterAv-Monitor", "stop called");
      MonitoringService service = getInstance();

      // STOP_FOREGROUND_REMOVE removes the monitor notification along with the foreground state.
      ServiceCompat.stopForeground(service, ServiceCompat.STOP_FOREGROUND_REMOVE);
      // stopSelf leads to onDestroy, which clears instance and unregisters the receivers.
      getInstance().stopSelf();
    } else {
      Log.d("VHunterAv-Monitor", "stop called, not running");
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Returning null means the service can only be started, not bound.
    return null;
  }

  @Override
  public void onCreate() {
    // Set first so that stop and isRunning, reached from clients or receivers, already see the
    // running service.
    instance = this;

    Log.d("VHunterAv-Monitor", "onCreate, clients "+clients.size());
    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_PACKAGE_ADDED);
    filter.addAction(Intent.ACTION_PACKAGE_FULLY_REMOVED);
    // Package broadcasts carry a package: URI, so without this scheme the filter would match none
    // of them.
    filter.addDataScheme("package");
    packageReceiver = new PackageChangeListener();
    registerReceiver(packageReceiver, filter);

    // Register disable command receiver
    commandReceiver = new MonitorCommandReceiver();
    // Not exported, so only broadcasts from this app with this action reach the command receiver.
    ContextCompat.registerReceiver(this, commandReceiver,
            new IntentFilter("Monitor_Disable"), ContextCompat.RECEIVER_NOT_EXPORTED);

    Log.d("VHunterAv-Monitor", "before startForeground");
    startForeground(1, AppBootstrap.createMonitorNotification(this));

    // Alert clients
    for (MonitorClient client : clients) {
      client.onMonitorStarted();
    }
  }

  @Override
  public void onDestroy() {
    instance = null;
    Log.d("VHunterAv-Monitor", "onDestroy, clients "+clients.size());
    // Both receivers were registered in onCreate and have to be unregistered before the service
    // goes away.
    unregisterReceiver(packageReceiver);
    unregisterReceiver(commandReceiver);

    // Alert clients
    for (MonitorClient client : clients) {
      client.onMonitorStopped();
    }
  }
}
