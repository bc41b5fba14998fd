/*
 * Forwards analytics data to three SDKs, Facebook app events, Firebase Analytics and Yandex
 * Metrica, through static methods that keep no state of their own. setUserProperties keys all
 * three services on the advertising id held by AppBootstrap and copies the same five
 * TrackingConfig values to each, but only once that id and the Facebook SDK are ready. The event
 * methods all end in logEventWithParamsAndValue, which turns a map into a Bundle for Facebook and
 * Firebase and hands the map itself to Yandex. logPurchase records one revenue item per call on
 * Facebook and Yandex, each in its own try block.
 */
package org.prilania.tracking;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.util.AppBootstrap;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.profile.UserProfile;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EventTracker {
    public static void setUserProperties(final Context context) {
        // Nothing is sent until the advertising id is loaded and non-empty and FacebookSdk.isInitialized() returns true;
        // every service below is keyed on that id.
        if (!AppBootstrap.advertisingIdLoaded || AppBootstrap.advertisingId == null || AppBootstrap.advertisingId.length() == 0 || !FacebookSdk.isInitialized()) {
            Log.d("VHunter-Events", "Skip setting user properties, Ad ID loaded " + AppBootstrap.advertisingIdLoaded + " = " + (AppBootstrap.advertisingId == null ? "<null>" : AppBootstrap.advertisingId) + " FB initialized " + FacebookSdk.isInitialized());
            return;
        }
        final TrackingConfig trackingConfig = InstallTracker.getConfig(context);
        // hasPricedUnits is true only when the first interstitial unit id has a second part after
        // a '|'; otherwise the method returns before any service is touched.
        if (!trackingConfig.hasPricedUnits(context)) {
            Log.d("VHunter-Events", "Abort setting user properties - revenue tracking unavailable");
            return;
        }

        Log.d("VHunter-Events", "setting user properties, Ad ID " + AppBootstrap.advertisingId);
        AppEventsLogger.setUserID(AppBootstrap.advertisingId);

        // The getters replace blank currency, country and source with "USD", "WW" and "Default",
        // but param1 and param2 can still be null here.
        final Bundle fbParams = new Bundle();
        fbParams.putString("currency", trackingConfig.getCurrency());
        fbParams.putString("country", trackingConfig.getCountry());
        fbParams.putString("source", trackingConfig.getSource());
        fbParams.putString("param1", trackingConfig.getParam1());
        fbParams.putString("param2", trackingConfig.getParam2());
        // The callback only logs the raw Graph response; a failed update is neither retried nor
        // reported to the caller.
        AppEventsLogger.updateUserProperties(fbParams, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                Log.d("VHunter-Events", "Set Fb user properties response: " + response.getRawResponse());
            }
        });

        final FirebaseAnalytics fbAnalytics = FirebaseAnalytics.getInstance(context);
        fbAnalytics.setUserId(AppBootstrap.advertisingId);
        fbAnalytics.setUserProperty("currency", trackingConfig.getCurrency());
        fbAnalytics.setUserProperty("country", trackingConfig.getCountry());
        fbAnalytics.setUserProperty("source", trackingConfig.getSource());
        fbAnalytics.setUserProperty("param1", trackingConfig.getParam1());
        fbAnalytics.setUserProperty("param2", trackingConfig.getParam2());

        // Yandex receives the properties as one profile, built from five custom string attributes
        // and sent in a single reportUserProfile call.
        YandexMetrica.setUserProfileID(AppBootstrap.advertisingId);
        final UserProfile.Builder builder = UserProfile.newBuilder();
        builder.apply(com.yandex.metrica.profile.Attribute.customString("currency").withValue(trackingConfig.getCurrency()));
        builder.apply(com.yandex.metrica.profile.Attribute.customString("country").withValue(trackingConfig.getCountry()));
        builder.apply(com.yandex.metrica.profile.Attribute.customString("source").withValue(trackingConfig.getSource()));
        builder.apply(com.yandex.metrica.profile.Attribute.customString("param1").withValue(trackingConfig.getParam1()));
        builder.apply(com.yandex.metrica.profile.Attribute.customString("param2").withValue(trackingConfig.getParam2()));
        YandexMetrica.reportUserProfile(builder.build());
    }

    /**
     * Sends the bare event name with no parameters; Firebase is given a null Bundle.
     */
    public static void logEvent(final Context context, final String event) {
        AppEventsLogger.newLogger(context).logEvent(event);
        FirebaseAnalytics.getInstance(context).logEvent(event, null);
        YandexMetrica.reportEvent(event);
    }

    private static void logFacebookPurchase(final Context context,
                                            final String adUnit, final double RPM, final double cost,
                                            final String currency, final String country, final String source,
                                            final String param1, final String param2) {
        try {
            final Bundle params = new Bundle();
            params.putInt("fb_num_items", 1);
            params.putString("ad_unit", adUnit);
            params.putDouble("RPM", RPM);
            params.putDouble("cost", cost);
            params.putString("currency", currency);
            params.putString("country_iso", country);
            params.putString("source", source);

            // param1 and param2 are added only when non-null, while the other strings are put even
            // if null.
            if (param1 != null)
                params.putString("param1", param1);
            if (param2 != null)
                params.putString("param2", param2);

            // Currency.getInstance throws for a null or unknown ISO 4217 code, for example "usd"
            // or "XX". The catch below then drops the purchase for Facebook only.
            Currency c = Currency.getInstance(currency);
            // new BigDecimal(double) keeps the exact binary value of cost, so 0.1 becomes
            // 0.1000000000000000055…; it is logged as the purchase amount, with the Bundle above
            // as its parameters.
            AppEventsLogger.newLogger(context).logPurchase(new BigDecimal(cost), c, params);
        }
        catch (Exception e) {
            // Any failure is logged at debug level and swallowed, so callers get no signal.
            Log.d("VHunter-Events", "logFbPurchase error: " + e.getMessage());
        }
    }

    public static void logEventWithValue(final Context context, final String event, final String key, final Object value) {
        // Wraps the single pair in a one-entry map, an anonymous HashMap subclass filled in its
        // initializer, and passes no value to sum.
        logEventWithParams(context, event, new HashMap<String, Object>() {
            { put(key, value); }
        });
    }

    public static void logEventWithParams(final Context context, final String event, final Map<String, Object> params) {
        logEventWithParamsAndValue(context, event, params, null);
    }

    public static void logEventWithParamsAndValue(final Context context, final String event, final Map<String, Object> params, final Object value) {
        final Bundle fbParams = new Bundle();
        // Only the eight listed types are copied. Null values and any other type, such as
        // Character, lists or nested maps, are left out of the Bundle, yet Yandex below still
        // receives the whole map.
        for (final String entry : params.keySet()) {
            final Object v = params.get(entry);
            if (v instanceof String)
                fbParams.putString(entry, (String)v);
            else if (v instanceof Byte)
                fbParams.putByte(entry, (byte)v);
            else if (v instanceof Short)
                fbParams.putShort(entry, (short)v);
            else if (v instanceof  Integer)
                fbParams.putInt(entry, (int)v);
            else if (v instanceof  Long)
                fbParams.putLong(entry, (long)v);
            else if (v instanceof Float)
                fbParams.putFloat(entry, (float)v);
            else if (v instanceof  Double)
                fbParams.putDouble(entry, (double)v);
            else if (v instanceof Boolean)
                fbParams.putBoolean(entry, (boolean)v);
        }

        // Only a Float or Double becomes Facebook's value to sum. An Integer, Long or null falls
        // through to the plain call, so 5 is logged with no value while 5.0 is summed.
        if (value instanceof Float)
            AppEventsLogger.newLogger(context).logEvent(event, (float)value, fbParams);
        else if (value instanceof  Double)
            AppEventsLogger.newLogger(context).logEvent(event, (double)value, fbParams);
        else
            AppEventsLogger.newLogger(context).logEvent(event, fbParams);

        // Firebase gets the same filtered Bundle but never the value.
        FirebaseAnalytics.getInstance(context).logEvent(event, fbParams);
        YandexMetrica.reportEvent(event, params);
    }

    private static void logYandexPurchase(final String adUnit, final double RPM, final double cost,
                                          final String currency, final String country, final String source,
                                          final String param1, final String param2) {
        try {
            // JSONObject.put with a null value removes the key, so a null param1 or param2 is left
            // out of the payload. put also throws JSONException for a NaN or infinite RPM or cost,
            // which the catch handles.
            final JSONObject payload = new JSONObject();
            payload.put("adUnit", adUnit);
            payload.put("RPM", RPM);
            payload.put("cost", cost);
            payload.put("currency", currency);
            payload.put("country", country);
            payload.put("source", source);
            payload.put("param1", param1);
            payload.put("param2", param2);

            final Currency c = Currency.getInstance(currency);
            // Yandex takes revenue in micros. A cost of 0.0025 gives Math.round(2500.0) = 2500,
            // and rounding to the nearest micro keeps a value like 0.0019999999 from being cut
            // down to 1999.
            final com.yandex.metrica.Revenue.Builder revenueBuilder = com.yandex.metrica.Revenue.newBuilderWithMicros(Math.round(cost * 1e6), c);
            revenueBuilder.withQuantity(1);
            // The ad unit also serves as the product id, with a quantity of 1 for each call.
            revenueBuilder.withProductID(adUnit);
            revenueBuilder.withPayload(payload.toString());

            YandexMetrica.reportRevenue(revenueBuilder.build());
        }
        catch (Exception e) {
            Log.d("VHunter-Events", "logYandexPurchase error: " + e.getMessage());
        }

    }

    public static void logPurchase(final Context context,
                                   final String adUnit, final double RPM, final double cost,
                                   final String currency, final String country, final String source
                                    , final String param1, final String param2) {
        // Each helper catches its own exceptions, so a Facebook failure does not stop the Yandex
        // report; an unknown currency fails both, each on its own.
        logFacebookPurchase(context, adUnit, RPM, cost, currency, country, source, param1, param2);
        logYandexPurchase(adUnit, RPM, cost, currency, country, source, param1, param2);
    }
}
