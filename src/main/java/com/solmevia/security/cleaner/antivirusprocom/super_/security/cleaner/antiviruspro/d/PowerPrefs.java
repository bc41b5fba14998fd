/*
 * Keeps power-related device settings in the "power" preferences: auto-rotation, brightness level
 * and automatic mode, Bluetooth, sync, Wi-Fi and a mode number. Each setter writes one key and
 * saves it asynchronously with apply. Getters return a default when a key is absent, so the has
 * methods are how callers tell a stored value from a default.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.d;

import android.content.Context;
import android.content.SharedPreferences;

public class PowerPrefs {
    private SharedPreferences prefs;

    public PowerPrefs(Context ctx) {
        prefs = ctx.getSharedPreferences("power", Context.MODE_PRIVATE);
    }

    public int getAutoRotation()
    {
        // Returns 1 when unset; hasAutoRotation tells whether a 1 was actually stored.
        return prefs.getInt("autorotation", 1);
    }

    public void setAutoRotation(int value)
    {
        SharedPreferences.Editor ed = prefs.edit();
        ed.putInt("autorotation", value);
        ed.apply();
    }

    public void setBrightnessAuto(boolean value)
    {
        SharedPreferences.Editor ed = prefs.edit();
        ed.putBoolean("brightness_auto", value);
        ed.apply();
    }

    public int getBrightness()
    {
        // Returns 255 when no level has been stored.
        return prefs.getInt("brightness", 255);
    }

    public void setBrightness(int value)
    {
        SharedPreferences.Editor ed = prefs.edit();
        ed.putInt("brightness", value);
        ed.apply();
    }

    public void setBluetooth(boolean value)
    {
        SharedPreferences.Editor ed = prefs.edit();
        ed.putBoolean("bluetooth", value);
        ed.apply();
    }

    public int getMode()
    {
        // 0, normal, when nothing is stored.
        return prefs.getInt("mode", 0);
    }

    public void setMode(int type)
    {
        SharedPreferences.Editor ed = prefs.edit();
        ed.putInt("mode", type);
        ed.apply();
    }

    public void setSync(boolean value)
    {
        SharedPreferences.Editor ed = prefs.edit();
        ed.putBoolean("sync", value);
        ed.apply();
    }

    public boolean hasAutoRotation()
    {
        return prefs.contains("autorotation");
    }

    public void setWifi(boolean value)
    {
        SharedPreferences.Editor ed = prefs.edit();
        ed.putBoolean("wifi", value);
        ed.apply();
    }

    public boolean hasBluetooth()
    {
        return prefs.contains("bluetooth");
    }

    public boolean hasBrightness()
    {
        // Checks only the level key; whether brightness_auto was stored cannot be queried through
        // this class.
        return prefs.contains("brightness");
    }

    public boolean hasSync()
    {
        return prefs.contains("sync");
    }

    public boolean hasWifi()
    {
        return prefs.contains("wifi");
    }

    public boolean isBrightnessAuto()
    {
        // Defaults to true, as do isBluetooth, isSync and isWifi, so an empty preferences file
        // reads true for all four.
        return prefs.getBoolean("brightness_auto", true);
    }

    public boolean isBluetooth()
    {
        return prefs.getBoolean("bluetooth", true);
    }

    public boolean isSync()
    {
        return prefs.getBoolean("sync", true);
    }

    public boolean isWifi()
    {
        return prefs.getBoolean("wifi", true);
    }
}
