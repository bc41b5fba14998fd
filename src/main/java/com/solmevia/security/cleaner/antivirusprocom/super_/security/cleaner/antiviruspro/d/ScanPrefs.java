/*
 * Stores scan state in the "scanprefs" preferences: last scan time, booster and junk switches, a
 * consent marker and a notification id counter. Switches and consent are kept as the strings "1"
 * and "0", and every write uses commit, which saves synchronously.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.d;

import android.content.Context;
import android.content.SharedPreferences;

public class ScanPrefs {
    private SharedPreferences prefs;

    public ScanPrefs(Context ctx)
    {
        prefs = ctx.getSharedPreferences("scanprefs", Context.MODE_PRIVATE);
    }

    /**
     * Reads, increments and saves the counter through a fresh instance. The first call returns 1,
     * and each later call returns one more than the last saved value.
     */
    public static int nextNotificationId(Context ctx)
    {
        ScanPrefs scanPrefs = new ScanPrefs(ctx);
        int id = scanPrefs.prefs.getInt("notificationId", 0);
        id++;
        SharedPreferences.Editor ed = scanPrefs.prefs.edit();
        ed.putInt("notificationId", id);
        ed.commit();
        return id;
    }

    public long getLastScan()
    {
        return prefs.getLong("lastscan", 0);
    }

    public void setLastScan(long time)
    {
        SharedPreferences.Editor ed = prefs.edit();
        ed.putLong("lastscan", time);
        ed.commit();
    }

    public void setBooster(boolean value)
    {
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString("booster", value ? "1" : "0");
        ed.commit();
    }

    public void setJunk(boolean value)
    {
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString("junk", value ? "1" : "0");
        ed.commit();
    }

    public boolean isBooster()
    {
        // With nothing stored this reads true, and any stored string other than "1" reads false.
        // isJunk follows the same rule.
        return prefs.getString("booster", "1").equals("1");
    }

    public boolean isConsentPending()
    {
        // Reads as pending until grantConsent stores "1". Any stored value other than "0" counts
        // as granted.
        return prefs.getString("consent", "0").equals("0");
    }

    public boolean isJunk()
    {
        return prefs.getString("junk", "1").equals("1");
    }

    public void clearBooster()
    {
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString("booster", "0");
        ed.commit();
    }

    public void grantConsent()
    {
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString("consent", "1");
        ed.commit();
    }
}
