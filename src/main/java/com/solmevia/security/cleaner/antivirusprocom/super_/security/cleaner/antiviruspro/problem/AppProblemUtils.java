/*
 * Builds and updates a set of Problem entries for installed packages. The collect methods walk
 * each PackageInfo, fetch its entry with findAppProblem or create one, and attach items to it.
 * Those items are ActivityProblem items from filterActivities, or PackageRule items that
 * AppBootstrap.matchesRule accepts. updateAppProblemStates sets each entry's safe flag from
 * AppBootstrap.isPackageSafe, and addSystemProblems adds device-wide problems the whitelist lacks.
 * Methods given a set, list or AppProblem to fill change it in place and return that same object.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c.Problem;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c.Problem.ItemType;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.util.AppBootstrap;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AppProblemUtils
{
    /**
     * Replaces the safe flag outright with the answer from AppBootstrap.isPackageSafe.
     */
    public static AppProblem attachPackageStatus(Context context, AppProblem appProblem)
    {
        appProblem.setSafe(AppBootstrap.isPackageSafe(context, appProblem.getPackageName()));
        return appProblem;
    }

    /**
     * An empty rule set returns the AppProblem unchanged.
     */
    public static AppProblem attachMatchingItems(PackageInfo packageInfo, AppProblem appProblem, Set<PackageRule> packageRules)
    {
        for (PackageRule packageRule : packageRules)
        {
            if (AppBootstrap.matchesRule(packageInfo, packageRule.getPackageName()))
            {
                appProblem.addItem(packageRule);
            }
        }
        return appProblem;
    }

    /**
     * filterActivities clears the shared list for each target, so items are added per target, and
     * afterwards the caller's list holds only the last target's matches.
     */
    public static AppProblem attachActivityProblems(PackageInfo packageInfo, AppProblem appProblem, Set<PackageTarget> packageTargets, List<ActivityInfo> activities)
    {
        for (PackageTarget packageTarget : packageTargets)
        {
            filterActivities(packageInfo, packageTarget.getPackageName(), activities);
            if (activities.size() > 0)
            {
                for (ActivityInfo activityInfo : activities)
                {
                    appProblem.addItem(new ActivityProblem(activityInfo.name));
                }
            }
        }
        return appProblem;
    }

    /**
     * Returns the first AppProblem with that package name in the set's iteration order, or null;
     * other Problem types are skipped before the cast.
     */
    public static AppProblem findAppProblem(Set<Problem> problems, String packageName)
    {
        for (Problem problem : problems)
        {
            if (problem.getType() == ItemType.AppProblem)
            {
                AppProblem appProblem = (AppProblem) problem;
                if (appProblem.getPackageName().equals(packageName))
                    return appProblem;
            }
        }
        return null;
    }

    /**
     * namePattern must be non-empty, because its last character is read. The list is cleared
     * first, so a package whose activities array is null yields an empty list.
     */
    public static List<ActivityInfo> filterActivities(PackageInfo packageInfo, String namePattern, List<ActivityInfo> activities)
    {
        activities.clear();
        if (packageInfo.activities != null)
        {
            // A trailing '*' is cut off
            if (namePattern.charAt(namePattern.length() - 1) == '*')
            {
                namePattern = namePattern.substring(0, namePattern.length() - 1);
            }
            // Without a trailing '*' the test is still a prefix test, so "com.x.Main" also matches
            // "com.x.MainHelper".
            ActivityInfo[] packageActivities = packageInfo.activities;
            for (ActivityInfo activityInfo : packageActivities)
            {
                // This is a prefix match on the class name. After trimming, the pattern "com.x.A*"
                // becomes "com.x.A" and matches every activity whose name starts with it.
                if (activityInfo.name.startsWith(namePattern))
                {
                    activities.add(activityInfo);
                }
            }
        }
        return activities;
    }

    /**
     * A problem is added only when its setting is on and the whitelist holds no problem of exactly
     * that class. BaseSystemProblem's class-based equality keeps a hash-based set from gaining a
     * second UnknownAppProblem.
     */
    public static Set<Problem> addSystemProblems(Context context, UserWhitelist userWhitelist, Set<Problem> problems)
    {
        if (AppBootstrap.isUsbDebuggingEnabled(context) && !userWhitelist.containsProblemOfType(UsbProblem.class))
        {
            problems.add(new UsbProblem());
        }
        if (AppBootstrap.isUnknownAppsAllowed(context) && !userWhitelist.containsProblemOfType(UnknownAppProblem.class))
        {
            problems.add(new UnknownAppProblem());
        }
        return problems;
    }

    /**
     * Safe packages only update an existing entry, while unsafe ones get an entry if it is
     * missing. Example: package A, safe and with no entry, stays absent; package B, unsafe and
     * with no entry, gets a new AppProblem with safe=false.
     */
    public static Set<Problem> updateAppProblemStates(Context context, List<PackageInfo> packageInfos, Set<Problem> problems)
    {
        for (PackageInfo packageInfo : packageInfos)
        {
            if (AppBootstrap.isPackageSafe(context, packageInfo.packageName))
            {
                AppProblem appProblem = findAppProblem(problems, packageInfo.packageName);
                if (appProblem != null)
                {
                    appProblem.setSafe(true);
                }
            }
            else
            {
                AppProblem appProblem = findAppProblem(problems, packageInfo.packageName);
                if (appProblem == null)
                {
                    appProblem = new AppProblem(packageInfo.packageName);
                    problems.add(appProblem);
                }
                appProblem.setSafe(false);
            }
        }
        return problems;
    }
    
    /**
     * An entry is created and added only when a target matches at least one activity, and each
     * matched activity becomes one ActivityProblem item.
     */
    public static Set<Problem> collectAppProblems(List<PackageInfo> packageInfos, Set<PackageTarget> packageTargets, Set<Problem> problems)
    {
        List<ActivityInfo> activities = new ArrayList<>();
        for (PackageInfo packageInfo : packageInfos)
        {
            for (PackageTarget packageTarget : packageTargets)
            {
                filterActivities(packageInfo, packageTarget.getPackageName(), activities);
                if (activities.size() > 0)
                {
                    AppProblem appProblem = findAppProblem(problems, packageInfo.packageName);
                    if (appProblem == null)
                    {
                        appProblem = new AppProblem(packageInfo.packageName);
                        problems.add(appProblem);
                    }
                    for (ActivityInfo activityInfo : activities)
                    {
                        ActivityProblem activityProblem = new ActivityProblem(activityInfo.name);
                        appProblem.addItem(activityProblem);
                    }
                }
            }
        }
        return problems;
    }

    /**
     * packageName is the receiver of equals, so problems with a null package name, such as
     * UnknownAppProblem, never match; every Problem type is checked, not only AppProblem.
     */
    public static boolean containsPackage(String packageName, Set<Problem> problems)
    {
        for (Problem problem : problems)
        {
            if (packageName.equals(problem.getPackageName()))
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * A new entry is added to the set only when some rule attached an item, so unmatched packages
     * leave no entry.
     */
    public static Set<Problem> collectProblemsWithRules(List<PackageInfo> packageInfos, Set<PackageRule> packageRules, Set<Problem> problems)
    {
        for (PackageInfo packageInfo : packageInfos)
        {
            AppProblem appProblem = findAppProblem(problems, packageInfo.packageName);
            if (appProblem == null)
            {
                appProblem = new AppProblem(packageInfo.packageName);
            }
            attachMatchingItems(packageInfo, appProblem, packageRules);
            if (appProblem.getItems().size() > 0)
            {
                problems.add(appProblem);
            }
        }
        return problems;
    }

    /**
     * Stops at the first target AppBootstrap.matchesPackage accepts; an empty target set gives
     * false.
     */
    public static boolean matchesAnyPackage(String packageName, Set<PackageTarget> packageTargets)
    {
        for (PackageTarget packageTarget : packageTargets)
        {
            if (AppBootstrap.matchesPackage(packageName, packageTarget.getPackageName()))
            {
                return true;
            }
        }
        return false;
    }
}
