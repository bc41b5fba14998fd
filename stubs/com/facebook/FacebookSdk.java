// Stand-in for the Facebook SDK's FacebookSdk (not served here): it keeps the settings the app
// makes and reports initialization at once; it reads no manifest key and makes no network call.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
    private static final String TAG = "VHunter-Facebook";

    /** What the app set, kept so that it can be read back. */
    public static volatile boolean autoLogAppEventsEnabled = true;
    /**
     * Starts false here, while the SDK collects the advertiser id by default unless the manifest
     * turns it off.
     */
    public static volatile boolean advertiserIDCollectionEnabled = false;
    private static volatile boolean initialized = false;

    public interface InitializeCallback {
        void onInitialized();
    }

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(final Context applicationContext, final InitializeCallback callback) {
        if (!initialized) {
            initialized = true;
            Log.d(TAG, "sdkInitialize " + applicationContext.getPackageName());
        }
        if (callback != null)
            callback.onInitialized();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setAutoLogAppEventsEnabled(final boolean flag) {
        autoLogAppEventsEnabled = flag;
        Log.d(TAG, "setAutoLogAppEventsEnabled " + flag);
    }

    public static boolean getAutoLogAppEventsEnabled() {
        return autoLogAppEventsEnabled;
    }

    public static void setAdvertiserIDCollectionEnabled(final boolean flag) {
        advertiserIDCollectionEnabled = flag;
        Log.d(TAG, "setAdvertiserIDCollectionEnabled " + flag);
    }
}
