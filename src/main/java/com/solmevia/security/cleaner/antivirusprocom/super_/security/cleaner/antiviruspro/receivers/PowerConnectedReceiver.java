/*
 * On each broadcast, logs a Launch event with action power_connected and brings MainActivity to
 * the front with ShowActionsDialog set to 0.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities.MainActivity;

import org.prilania.tracking.EventTracker;

public class PowerConnectedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        EventTracker.logEventWithValue(context, "Launch", "action", "power_connected");

        Intent iMain = new Intent(context, MainActivity.class);
        iMain.putExtra("ShowActionsDialog", 0);
        // NEW_TASK is required because a receiver's context is not an activity; CLEAR_TOP with
        // SINGLE_TOP reuses a running MainActivity.
        iMain.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(iMain);
    }
}
