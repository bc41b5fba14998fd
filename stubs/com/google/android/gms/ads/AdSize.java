// Stand-in for the Google Mobile Ads SDK's AdSize (not served here): a banner size in dp. A full
// width size spans the screen, and an automatic height follows the screen height as the SDK's smart
// banner does (32 dp up to 400 dp, 50 dp up to 720 dp, 90 dp above).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, AUTO_HEIGHT);

    private final int width;
    private final int height;

    /**
     * Any width and height are accepted here, while the SDK's constructor throws
     * IllegalArgumentException for negative values other than its special constants.
     */
    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidthInPixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (width == FULL_WIDTH) {
            return metrics.widthPixels;
        }
        return Math.round(width * metrics.density);
    }

    public int getHeightInPixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int heightDp = height;
        if (height == AUTO_HEIGHT) {
            float screenHeightDp = metrics.heightPixels / metrics.density;
            if (screenHeightDp <= 400) {
                heightDp = 32;
            } else if (screenHeightDp <= 720) {
                heightDp = 50;
            } else {
                heightDp = 90;
            }
        }
        return Math.round(heightDp * metrics.density);
    }

    @Override
    public String toString() {
        return (width == FULL_WIDTH ? "FULL_WIDTH" : String.valueOf(width)) + "x"
                + (height == AUTO_HEIGHT ? "AUTO_HEIGHT" : String.valueOf(height)) + "_as";
    }
}
