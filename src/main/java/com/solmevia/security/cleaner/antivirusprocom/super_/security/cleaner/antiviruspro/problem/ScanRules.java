/*
 * Supplies the fixed rule data that MonitorShieldService.findProblems hands to AppProblemUtils.
 * Both getters build a new LinkedHashSet from the static arrays on each call. Callers can
 * therefore add or remove entries without affecting the arrays, and iteration follows the array
 * order.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The rule data of a scan: one PackageRule per permission the detail screen can describe (level 2
 * for permissions that cost money or expose messages, calls and audio, level 1 for the rest), and
 * the activity-name targets. A target ending in ".*" matches every activity under that prefix.
 */
public class ScanRules
{
    /**
     * Each entry pairs a permission name with its level; an entry added here is tested by every
     * full scan and every single-package check.
     */
    private static final PackageRule[] PERMISSIONS = {
            new PackageRule("android.permission.READ_PHONE_STATE", 1),
            new PackageRule("android.permission.ACCESS_FINE_LOCATION", 1),
            new PackageRule("android.permission.READ_SMS", 2),
            new PackageRule("android.permission.WRITE_SMS", 2),
            new PackageRule("android.permission.SEND_SMS", 2),
            new PackageRule("com.android.browser.permission.READ_HISTORY_BOOKMARKS", 1),
            new PackageRule("com.android.browser.permission.WRITE_HISTORY_BOOKMARKS", 1),
            new PackageRule("android.permission.CALL_PHONE", 2),
            new PackageRule("android.permission.PROCESS_OUTGOING_CALLS", 2),
            new PackageRule("android.permission.RECORD_AUDIO", 2),
            new PackageRule("android.permission.CAMERA", 1),
    };

    /**
     * Plain strings here; getPackageTargets wraps each one in a new PackageTarget on every call.
     */
    private static final String[] ACTIVITY_TARGETS = {
            "com.airpush.*",
            "com.apperhand.*",
            "com.plankton.*",
            "com.Leadbolt.*",
    };

    public static Set<PackageRule> getPackageRules()
    {
        Set<PackageRule> rules = new LinkedHashSet<>();
        for (PackageRule rule : PERMISSIONS)
        {
            rules.add(rule);
        }
        return rules;
    }

    public static Set<PackageTarget> getPackageTargets()
    {
        Set<PackageTarget> targets = new LinkedHashSet<>();
        for (String target : ACTIVITY_TARGETS)
        {
            targets.add(new PackageTarget(target));
        }
        return targets;
    }
}
