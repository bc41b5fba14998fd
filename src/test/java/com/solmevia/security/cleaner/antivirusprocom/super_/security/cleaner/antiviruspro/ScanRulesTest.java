/*
 * Calls the scan's rule helpers directly on hand-built PackageInfo objects; only an installer name
 * and two settings go through the framework. It covers pattern matching and the two passes that
 * turn permissions and activity names into AppProblem entries in a shared set. It also covers the
 * pass that sets the safe and dangerous flags from the installer, and the system problems read
 * from Settings and filtered by the whitelist.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c.Problem;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem.ActivityProblem;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem.AppProblem;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem.AppProblemUtils;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem.PackageRule;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem.ScanRules;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem.UnknownAppProblem;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem.UsbProblem;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem.UserWhitelist;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.util.AppBootstrap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The rules a scan rests on: name patterns, what makes an app a problem, and system problems.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a PackageInfo without applicationInfo; each activity gets the package's own name as
     * packageName whatever its class name says, and the array is empty when none are given.
     */
    private static PackageInfo pkg(String name, String[] permissions, String... activities) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.requestedPermissions = permissions;
        info.activities = new ActivityInfo[activities.length];
        for (int i = 0; i < activities.length; i++) {
            info.activities[i] = new ActivityInfo();
            info.activities[i].name = activities[i];
            info.activities[i].packageName = name;
        }
        return info;
    }

    @Test
    public void trailingStarCutsOnlyItselfForActivitiesAndPackages() {
        PackageInfo info = pkg("com.x", null, "com.x.Main", "com.x.Other", "com.y.Main");
        List<ActivityInfo> found = new ArrayList<>();
        // com.x.M* keeps the prefix com.x.M, so of the three activities only com.x.Main matches.
        assertEquals(1, AppProblemUtils.filterActivities(info, "com.x.M*", found).size());
        // Still 1 although found already holds the first match, so each call reports only its own
        // matches.
        assertEquals(1, AppProblemUtils.filterActivities(info, "com.x.Main", found).size());
        assertEquals("com.x.Main", found.get(0).name);
        assertEquals(0, AppProblemUtils.filterActivities(info, "org.*", found).size());
        assertEquals(0, AppProblemUtils.filterActivities(pkg("com.z", null), "com.*", found).size());

        // Only the star is cut, so the dot before it stays in the prefix com.airpush., which
        // com.airpushes.app lacks; without a star, as for com.side, the pattern still matches as a
        // prefix.
        assertFalse(AppBootstrap.matchesPackage("com.airpushes.app", "com.airpush.*"));
        assertTrue(AppBootstrap.matchesPackage("com.x.Main", "com.x.M*"));
        assertFalse(AppBootstrap.matchesPackage("com.y.Main", "com.x.M*"));
        assertTrue(AppBootstrap.matchesPackage("com.sidebar", "com.side"));
    }

    @Test
    public void appIsAProblemForRulePermissionsTargetActivitiesOrAMissingStore() {
        // Set before any pass, so com.store is the only package with a store installer; com.sms
        // and com.ads have none.
        app.getPackageManager().setInstallerPackageName("com.store", "com.android.vending");
        PackageInfo sms = pkg("com.sms", new String[]{Manifest.permission.SEND_SMS, Manifest.permission.INTERNET, Manifest.permission.READ_SMS});
        PackageInfo ads = pkg("com.ads", new String[]{Manifest.permission.CAMERA}, "com.airpush.A", "com.airpush.B", "com.ads.Main");
        PackageInfo store = pkg("com.store", new String[]{Manifest.permission.INTERNET});
        List<PackageInfo> packages = Arrays.asList(sms, ads, store);
        Set<Problem> problems = new HashSet<>();

        AppProblemUtils.collectProblemsWithRules(packages, ScanRules.getPackageRules(), problems);
        // The two entries are com.sms and com.ads: com.store is asserted absent below, so com.ads
        // is listed from CAMERA, its only permission.
        assertEquals(2, problems.size());
        AppProblem smsProblem = AppProblemUtils.findAppProblem(problems, "com.sms");
        // PackageRule equality ignores the level, as the HashSet test below shows, so this checks
        // only the patterns and their order: READ_SMS before SEND_SMS, though the app requests
        // them the other way round.
        assertEquals(Arrays.asList(new PackageRule(Manifest.permission.READ_SMS, 2), new PackageRule(Manifest.permission.SEND_SMS, 2)),
                new ArrayList<>(smsProblem.getPackageRules()));
        assertNull(AppProblemUtils.findAppProblem(problems, "com.store"));

        // Adds to the set the rules pass filled; of the three com.ads activities the two under
        // com.airpush become warnings and com.ads.Main does not.
        AppProblemUtils.collectAppProblems(packages, ScanRules.getPackageTargets(), problems);
        AppProblem adsProblem = AppProblemUtils.findAppProblem(problems, "com.ads");
        assertEquals(new HashSet<>(Arrays.asList(new ActivityProblem("com.airpush.A"), new ActivityProblem("com.airpush.B"))),
                adsProblem.getWarnings());
        assertEquals(3, adsProblem.getItems().size());

        // A store install clears the flag and never adds an entry; no store installer makes one.
        AppProblem storeProblem = new AppProblem("com.store");
        storeProblem.setSafe(false);
        Set<Problem> states = new HashSet<Problem>(Collections.singleton(storeProblem));
        // com.sms and com.ads have no installer, so both join states, which reaches 3 with the
        // reused com.store entry; only the flags of com.sms are asserted.
        AppProblemUtils.updateAppProblemStates(app, packages, states);
        assertTrue(storeProblem.isSafe());
        assertFalse(storeProblem.isDangerous());
        assertFalse(AppProblemUtils.findAppProblem(states, "com.sms").isSafe());
        assertTrue(AppProblemUtils.findAppProblem(states, "com.sms").isDangerous());
        assertEquals(3, states.size());
    }

    @Test
    public void rulesForOnePatternWithOtherLevelsAreOneInAHashSet() {
        // Both rules hash alike and compare equal, so a HashSet of PackageRule keeps one level per
        // pattern, the one added first.
        assertEquals(1, new HashSet<>(Arrays.asList(new PackageRule(Manifest.permission.CAMERA, 1), new PackageRule(Manifest.permission.CAMERA, 2))).size());
    }

    @Test
    public void systemProblemsFollowTheSettingsUnlessTheirTypeIsWhitelisted() {
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 1);
        // With both settings on and nothing whitelisted each yields its problem; fresh instances
        // compare equal to the returned ones.
        UserWhitelist whitelist = new UserWhitelist(app);
        assertEquals(new HashSet<Problem>(Arrays.asList(new UsbProblem(), new UnknownAppProblem())),
                AppProblemUtils.addSystemProblems(app, whitelist, new HashSet<Problem>()));

        // A fresh UnknownAppProblem suppresses the one the settings produce, though
        // INSTALL_NON_MARKET_APPS is still 1.
        whitelist.add(new UnknownAppProblem());
        assertEquals(Collections.singleton(new UsbProblem()), AppProblemUtils.addSystemProblems(app, whitelist, new HashSet<Problem>()));

        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
        assertTrue(AppProblemUtils.addSystemProblems(app, whitelist, new HashSet<Problem>()).isEmpty());
    }
}
