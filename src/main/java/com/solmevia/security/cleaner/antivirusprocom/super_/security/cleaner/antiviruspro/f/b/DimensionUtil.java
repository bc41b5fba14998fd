/*
 * Converts dp and sp values to pixels using the display metrics of the given Resources.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.b;

import android.content.res.Resources;

public class DimensionUtil {

    /**
     * The added 0.5 rounds to the nearest pixel only once the caller casts to int: at density 2,
     * 10dp gives 20.5, which casts to 20.
     */
    public static float dpToPx(Resources res, float dp) {
        return (dp * res.getDisplayMetrics().density + 0.5f);
    }

    public static float spToPx(Resources res, float sp) {
        return (sp * res.getDisplayMetrics().scaledDensity);
    }
}
