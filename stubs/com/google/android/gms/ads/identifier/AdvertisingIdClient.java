// Stand-in for Google Play services' AdvertisingIdClient (com.google.android.gms.ads.identifier, not
// served here): hands out an advertising id that is generated once on this device and kept in the
// app's preferences; limit-ad-tracking is off. No network and no Play services.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {

    private static final String PREFS = "advertising_id_client";
    private static final String KEY_ID = "advertising_id";

    public static final class Info {
        private final String advertisingId;
        private final boolean limitAdTrackingEnabled;

        public Info(String advertisingId, boolean limitAdTrackingEnabled) {
            this.advertisingId = advertisingId;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return advertisingId;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }

        @Override
        public String toString() {
            return "{" + advertisingId + "}" + limitAdTrackingEnabled;
        }
    }

    /**
     * Like the real client, this must not be called on the main thread.
     */
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Calling this from your main thread can lead to deadlock");
        }
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        synchronized (AdvertisingIdClient.class) {
            String id = prefs.getString(KEY_ID, null);
            if (id == null) {
                // This id belongs to the app's own data and lasts until its preferences are
                // cleared, while the real advertising id is shared by all apps on the device and
                // changes when the user resets it.
                id = UUID.randomUUID().toString();
                if (!prefs.edit().putString(KEY_ID, id).commit()) {
                    throw new IOException("Could not store the advertising id");
                }
            }
            return new Info(id, false);
        }
    }
}
