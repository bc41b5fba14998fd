/*
 * Reports a device as rooted when a file exists at any of the fixed su paths. The check only tests
 * whether the file exists, stops at the first hit and never runs the binary.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.util.device;

import java.io.File;

public class DeviceUtils
{
    /**
     * The places where an su binary is found on rooted devices.
     */
    static String[] suPaths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su", "/su/bin/su"};

    /**
     * True when an su binary exists on one of the usual paths.
     */
    public static boolean isRooted()
    {
        for (String path : suPaths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
