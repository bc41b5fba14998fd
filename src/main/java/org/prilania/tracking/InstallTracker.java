/*
 * Reads the referrer extra of the install broadcast as a query string and overlays the keys it
 * carries onto the stored TrackingConfig. The config is kept as one Gson JSON string in private
 * preferences. getConfig rebuilds a fresh object from that string on every call, so the ad code
 * and the receiver share state only through the preferences. A missing or unreadable entry falls
 * back to the defaults of a new TrackingConfig.
 */
package org.prilania.tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Receives the install referrer (registered through YandexMetrica.registerReferrerBroadcastReceivers)
 * and keeps the tracking settings it carries. A referrer such as
 * "country=DE&currency=EUR&source=promo&interstitials=unit%7C2.5" sets those values and leaves the
 * others as they were.
 */
public class InstallTracker extends BroadcastReceiver {
    private static final String PREFS_NAME = "tracking";
    private static final String KEY_CONFIG = "config";

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String referrer = intent.getStringExtra("referrer");
        Log.d("VHunter-Install", "Referrer received: " + referrer);
        if (referrer == null || referrer.length() == 0)
            return;

        // Only keys present in the referrer overwrite the stored config. Absent keys keep their
        // earlier values, so successive referrers add up.
        final Map<String, String> params = parseQuery(referrer);
        final TrackingConfig config = getConfig(context);
        if (params.containsKey("country"))
            config.country = params.get("country");
        if (params.containsKey("currency"))
            config.currency = params.get("currency");
        if (params.containsKey("source"))
            config.source = params.get("source");
        if (params.containsKey("param1"))
            config.param1 = params.get("param1");
        if (params.containsKey("param2"))
            config.param2 = params.get("param2");
        // Unit overrides are comma-separated ids, each optionally followed by "|priceFactor".
        if (params.containsKey("banner"))
            config.setBannerOverride(params.get("banner"));
        if (params.containsKey("bannerBig"))
            config.setBigBannerOverride(params.get("bannerBig"));
        if (params.containsKey("interstitials"))
            config.setInterstitialOverride(params.get("interstitials"));

        saveConfig(context, config);
        Log.d("VHunter-Install", "Tracking config: " + config.getCountry() + ", " + config.getCurrency() + ", " + config.getSource());
    }

    /**
     * Gets the tracking settings kept from the install referrer, or the defaults when none were
     * received. Each call reads the preferences, so the result is a fresh copy.
     */
    public static TrackingConfig getConfig(final Context context) {
        // Before any referrer arrives, the key is missing and defaults are returned.
        final String json = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_CONFIG, null);
        if (json != null) {
            try {
                // Gson returns null for an empty string and throws JsonParseException for
                // malformed JSON. Both fall through to a new default TrackingConfig.
                final TrackingConfig config = new Gson().fromJson(json, TrackingConfig.class);
                if (config != null)
                    return config;
            } catch (JsonParseException e) {
                Log.d("VHunter-Install", "Stored config unreadable: " + e.getMessage());
            }
        }
        return new TrackingConfig();
    }

    private static void saveConfig(final Context context, final TrackingConfig config) {
        final SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_CONFIG, new Gson().toJson(config));
        // commit writes synchronously, so a getConfig right after onReceive, as AdStepTest does,
        // already sees the new values.
        editor.commit();
    }

    /** Splits "a=1&b=2" into its decoded pairs; a referrer that arrives encoded as a whole is decoded first. */
    private static Map<String, String> parseQuery(final String referrer) {
        final Map<String, String> params = new HashMap<>();
        // A referrer with no '=' anywhere is taken as encoded as a whole and decoded before
        // splitting, e.g. "country%3DDE%26source%3Dpromo" becomes "country=DE&source=promo".
        final String query = referrer.indexOf('=') < 0 ? decode(referrer) : referrer;
        for (final String pair : query.split("&")) {
            final int eq = pair.indexOf('=');
            // Pairs without '=' or with an empty name, such as "=x", are skipped. A repeated name
            // keeps its last value.
            if (eq <= 0)
                continue;
            // The split happens at the first '=' and each side is decoded separately. "a=b=c"
            // gives a → "b=c", and "unit%7C2.5" gives "unit|2.5", so encoded separators survive
            // inside values.
            params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return params;
    }

    private static String decode(final String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // A malformed % escape makes URLDecoder throw IllegalArgumentException, and the raw
            // text is kept. Note that '+' decodes to a space.
            return value;
        }
    }
}
