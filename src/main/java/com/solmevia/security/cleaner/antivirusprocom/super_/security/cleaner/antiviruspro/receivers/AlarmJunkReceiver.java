/*
 * Handles an alarm broadcast by setting the junk flag in ScanPrefs to true, ignoring the intent's
 * contents.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.d.ScanPrefs;

public final class AlarmJunkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ScanPrefs prefs = new ScanPrefs(context);
        prefs.setJunk(true);
    }
}
