/*
 * Gives a TextView the utm_avo.ttf typeface from the app assets, calling Typeface.createFromAsset
 * again on every use.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontUtils
{
    public static void applyTypeface(Context context, TextView view)
    {
        view.setTypeface(Typeface.createFromAsset(context.getAssets(), "utm_avo.ttf"));
    }
}
