/*
 * Forwards package broadcasts to MonitorShieldService, passing the intent action and the package
 * name taken from the intent's data URI, and drops broadcasts for one fixed package name.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problems.services.MonitorShieldService;

public class PackageChangeListener extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // The scheme-specific part of a package: URI is the package name, so the intent must carry
        // data.
        String packageName = intent.getData().getEncodedSchemeSpecificPart();
        String action = intent.getAction();
        Log.d("VHunter-PackageListener", "received package action " + action + " for " + (packageName != null ? packageName : "<not set>"));

        if (packageName.equals("com.super.security.cleaner.antivirusprocom.super.security.cleaner.antiviruspro")) return;

        Intent iService = new Intent(context.getApplicationContext(), MonitorShieldService.class);
        iService.putExtra("action", action);
        iService.putExtra("packageName", packageName);

        // The service receives each event as a start command carrying these two extras.
        context.startService(iService);
    }

}
