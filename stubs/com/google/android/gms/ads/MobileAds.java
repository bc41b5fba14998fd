// Stand-in for the Google Mobile Ads SDK's MobileAds (not served here): it logs the application id
// it is initialized with. It makes no network call.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    private static final String TAG = "VHunter-MobileAds";

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
        Log.d(TAG, "initialize " + applicationCode + " for " + context.getPackageName());
    }
}
