/*
 * Handles the "Monitor_Disable" broadcast that MonitoringService registers for: it logs the
 * received action and stops the service through its static stop method, whatever the intent
 * carries.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problems.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problems.services.MonitoringService;

public class MonitorCommandReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("OptimizerAv-MonitorCmd", "onReceive " + intent.getAction());
        MonitoringService.stop();
    }
}
