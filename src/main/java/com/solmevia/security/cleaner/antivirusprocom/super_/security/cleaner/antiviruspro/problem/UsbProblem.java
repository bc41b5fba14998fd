/*
 * A system-level problem reported while USB debugging is on. Its text comes from string resources,
 * both icons use one drawable, and performFix asks AppBootstrap to turn debugging off. It cannot
 * be ignored and belongs to no package.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.R;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c.Problem;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.util.AppBootstrap;

public class UsbProblem extends BaseSystemProblem {
    /**
     * This is the same string that WhitelistParser.create maps back to a UsbProblem.
     */
    @Override
    public String getKey() {
        return "usb";
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.usb_debug_name);
    }

    @Override
    public Drawable getIcon(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.usb_icon);
    }

    /**
     * Uses the same drawable as getIcon; there is no separate large artwork.
     */
    @Override
    public Drawable getLargeIcon(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.usb_icon);
    }

    @Override
    public String getDescription(Context context) {
        return context.getString(R.string.usb_debug_problem);
    }

    @Override
    public String getHint(Context context) {
        return context.getString(R.string.desc_usbdebugging);
    }

    @Override
    public boolean isAvailable(Context context) {
        // Reported only while AppBootstrap.isUsbDebuggingEnabled returns true.
        return AppBootstrap.isUsbDebuggingEnabled(context);
    }

    @Override
    public boolean canIgnore() {
        return false;
    }

    /**
     * isAvailable reads the setting again on each call, so it reflects whatever this call
     * achieved.
     */
    @Override
    public void performFix(Context context) {
        AppBootstrap.disableUsbDebugging(context);
    }

    /**
     * Returns null because the problem concerns a device setting rather than an installed app;
     * callers must accept null.
     */
    @Override
    public String getPackageName() {
        return null;
    }

    /**
     * SystemProblem, consistent with the null package name.
     */
    @Override
    public Problem.ItemType getType() {
        return Problem.ItemType.SystemProblem;
    }
}
