// Stand-in for the Google Mobile Ads SDK's InterstitialAd (not served here): no network. A load
// with an ad unit id succeeds and one without fails with an invalid-request error; show() on a
// loaded ad opens it, counts its impression and then closes it. Every listener call is posted on
// the main looper, as the SDK delivers them there.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {
    private static final String TAG = "VHunter-Interstitial";
    private static final int ERROR_CODE_INVALID_REQUEST = 1;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        // The SDK throws IllegalStateException when the ad unit id is set a second time; this stub
        // replaces it.
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(final AdRequest request) {
        if (loading) {
            Log.d(TAG, "Load already in progress for " + adUnitId);
            return;
        }
        loading = true;
        Log.d(TAG, "loadAd " + adUnitId + " " + request);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                // With no ad unit id the SDK's loadAd throws IllegalStateException at once; here
                // the call returns and the listener hears of the failure afterwards.
                if (adUnitId == null || adUnitId.length() == 0) {
                    Log.d(TAG, "Failed to load: no ad unit id");
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
                    }
                    return;
                }
                loaded = true;
                Log.d(TAG, "Loaded " + adUnitId);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public void show() {
        if (!loaded) {
            Log.d(TAG, "show() called before the ad " + adUnitId + " was loaded");
            return;
        }
        // A shown interstitial is used up; the next show needs a new load.
        loaded = false;
        Log.d(TAG, "Showing " + adUnitId + " in " + context.getPackageName());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdOpened();
                    adListener.onAdImpression();
                }
            }
        });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "Closed " + adUnitId);
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
    }
}
