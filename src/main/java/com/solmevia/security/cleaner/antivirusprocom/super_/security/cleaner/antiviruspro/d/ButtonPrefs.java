/*
 * Stores button choices in the "extreme" preferences: one current button id under "button", read
 * as 0 when unset, and one page per slot under "button" plus the slot number, so slot 2 uses
 * "button2" and reads -1 when unset. putButtonAt writes into an editor obtained from edit(), so
 * several slots can be saved with one apply or commit.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.d;

import android.content.Context;
import android.content.SharedPreferences;

public class ButtonPrefs {
    private SharedPreferences prefs;

    public ButtonPrefs(Context ctx) {
        prefs = ctx.getSharedPreferences("extreme", Context.MODE_PRIVATE);
    }

    public int getButton()
    {
        return prefs.getInt("button", 0);
    }

    public int getButtonAt(int i)
    {
        return prefs.getInt("button"+Integer.toString(i), -1);
    }

    public void putButtonAt(SharedPreferences.Editor editor, int i, int page)
    {
        editor.putInt("button"+Integer.toString(i), page);
    }

    public SharedPreferences.Editor edit()
    {
        return prefs.edit();
    }

    public void setButton(int id)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("button", id);
        editor.apply();
    }
}
