/*
 * Records one package's scan findings and serializes them for storage. Scanning code fills it
 * through the two addItem overloads and setSafe. Both sets are LinkedHashSets, so duplicates
 * collapse and insertion order is kept for getItems and toJson. toJson and fromJson use the same
 * keys ("packageName", "safe", "ignored", "rules" with pattern and level, and "activities" with
 * names only), so a saved problem reloads with the same fields.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c.Problem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Problem found in one installed package: the permission rules it matches, the target activities it
 * contains (warnings) and whether a store installed it. Stored with type "app".
 */
public class AppProblem extends PackageTarget implements Problem
{
    /**
     * Defaults to true until setSafe(false) is called, and isDangerous reads it.
     */
    private boolean safe = true;
    private boolean ignored = false;
    /**
     * Both sets are private and exposed only as unmodifiable views, so changes go through addItem
     * or fromJson.
     */
    private Set<PackageRule> packageRules = new LinkedHashSet<>();
    private Set<ActivityProblem> warnings = new LinkedHashSet<>();

    /**
     * Leaves the package name unset; WhitelistParser uses it before fromJson fills it.
     */
    public AppProblem()
    {
    }

    public AppProblem(String packageName)
    {
        super(packageName);
    }

    public void setSafe(boolean safe)
    {
        this.safe = safe;
    }

    public boolean isSafe()
    {
        return safe;
    }

    /**
     * Set when the user chose to ignore this app; the whitelist keeps it with the flag set.
     */
    public void setIgnored(boolean ignored)
    {
        this.ignored = ignored;
    }

    public boolean isIgnored()
    {
        return ignored;
    }

    public void addItem(PackageRule rule)
    {
        packageRules.add(rule);
    }

    public void addItem(ActivityProblem activityProblem)
    {
        warnings.add(activityProblem);
    }

    /**
     * Rules first, then activity warnings, in the order they were added.
     */
    public List<Object> getItems()
    {
        // A new list is built on each call, so callers may change it without touching this
        // problem; its elements are mixed, PackageRule entries first and then ActivityProblem
        // entries.
        List<Object> items = new ArrayList<>();
        items.addAll(packageRules);
        items.addAll(warnings);
        return items;
    }

    public Set<PackageRule> getPackageRules()
    {
        return Collections.unmodifiableSet(packageRules);
    }

    public Set<ActivityProblem> getWarnings()
    {
        return Collections.unmodifiableSet(warnings);
    }

    /**
     * Dangerous when no store installed the app or when it contains a target activity.
     */
    public boolean isDangerous()
    {
        // An app that a store installed and that has no warnings is not dangerous, however many
        // permission rules it matches.
        return !safe || !warnings.isEmpty();
    }

    @Override
    public ItemType getType()
    {
        return ItemType.AppProblem;
    }

    /**
     * Available while the package is still installed.
     */
    @Override
    public boolean isAvailable(Context context)
    {
        try
        {
            // Flag 0 requests no extra data, because the call serves only as a presence test
            // through NameNotFoundException.
            context.getPackageManager().getPackageInfo(getPackageName(), 0);
            return true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }

    @Override
    public boolean canIgnore()
    {
        // Every app problem may be ignored, and ScanningActivity shows its ignore button based on
        // this.
        return true;
    }

    @Override
    public JSONObject toJson() throws JSONException
    {
        JSONObject object = new JSONObject();
        object.put("type", "app");
        object.put("packageName", getPackageName());
        object.put("safe", safe);
        object.put("ignored", ignored);
        JSONArray rules = new JSONArray();
        for (PackageRule rule : packageRules)
        {
            JSONObject item = new JSONObject();
            item.put("pattern", rule.getPackageName());
            item.put("level", rule.getLevel());
            rules.put(item);
        }
        object.put("rules", rules);
        JSONArray activities = new JSONArray();
        for (ActivityProblem activityProblem : warnings)
        {
            // Only activity names are written, so fromJson rebuilds each warning from its name
            // alone.
            activities.put(activityProblem.getActivityName());
        }
        object.put("activities", activities);
        return object;
    }

    /**
     * A malformed entry keeps what was read before the error.
     */
    @Override
    public void fromJson(JSONObject object)
    {
        try
        {
            // A missing "packageName" throws before anything changes, so the object keeps all of
            // its previous fields.
            setPackageName(object.getString("packageName"));
            // Missing flags fall back to the same defaults as a new object.
            safe = object.optBoolean("safe", true);
            ignored = object.optBoolean("ignored", false);
            // The sets are cleared before reading, so fromJson on a reused object replaces rather
            // than merges; an error partway through an array leaves only the entries read so far.
            packageRules.clear();
            JSONArray rules = object.optJSONArray("rules");
            if (rules != null)
            {
                for (int i = 0; i < rules.length(); i++)
                {
                    JSONObject item = rules.getJSONObject(i);
                    // A rule without "level" gets level 0.
                    packageRules.add(new PackageRule(item.getString("pattern"), item.optInt("level", 0)));
                }
            }
            warnings.clear();
            JSONArray activities = object.optJSONArray("activities");
            if (activities != null)
            {
                for (int i = 0; i < activities.length(); i++)
                {
                    warnings.add(new ActivityProblem(activities.getString(i)));
                }
            }
        }
        catch (JSONException e)
        {
            Log.d("VHunterAv-AppProblem", "Error reading app problem: " + e.getMessage());
        }
    }
}
