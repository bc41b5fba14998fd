/*
 * Sets up, before HunterApplication.onCreate runs, the device state the app reads at start: a
 * signature on its own package info, memory info for the activity manager and StatFs values for
 * the data directory.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.pm.Signature;
import android.os.Environment;

import org.robolectric.shadows.ShadowStatFs;

/**
 * The app under Robolectric (robolectric.properties names it): the host's part that Robolectric leaves
 * out. A device's package manager holds the installed app's signing certificate, which
 * HunterApplication.logKeyHashes reads at start, and a device has memory and storage; Robolectric
 * reports none, so a 4 GB phone with 1.5 GB free RAM and 64 GB storage, 16 GB free, is set before the
 * app starts. MonitorShieldService is bound for real by the host (robolectric.bindRealServices, pom.xml).
 */
public class HostApplication extends HunterApplication {
    @Override
    public void onCreate() {
        // Set on the record the package manager holds for this package, and before super.onCreate,
        // where the signature is read.
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[]{new Signature("3082010a0282010100")};
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        // 1536 MB is the 1.5 GB of free RAM.
        memory.availMem = 1536L << 20;
        shadowOf((ActivityManager) getSystemService(ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // Total, free and available blocks: 16 << 20 blocks and 4 << 20 blocks, which are 64 GB
        // and 16 GB at 4096 bytes each.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16 << 20, 4 << 20, 4 << 20);
        // Called last, so every value above is in place when the app's own start reads it.
        super.onCreate();
    }
}
