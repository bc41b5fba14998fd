// Stand-in for the Facebook SDK's App Events logger (not served here): it records every event,
// purchase, user id and user-properties update it is sent in static lists that can be read back,
// logs each one, and makes no network call.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppEventsLogger {
    private static final String TAG = "VHunter-Facebook";

    /** One event as the logger received it. */
    public static final class RecordedEvent {
        public final String name;
        public final Double valueToSum;
        public final Bundle parameters;
        public final BigDecimal purchaseAmount;
        public final Currency currency;

        RecordedEvent(final String name, final Double valueToSum, final Bundle parameters,
                      final BigDecimal purchaseAmount, final Currency currency) {
            this.name = name;
            this.valueToSum = valueToSum;
            this.parameters = parameters;
            this.purchaseAmount = purchaseAmount;
            this.currency = currency;
        }

        @Override
        public String toString() {
            return name + (valueToSum != null ? " value " + valueToSum : "") + " " + parameters;
        }
    }

    public static final List<RecordedEvent> recordedEvents = new CopyOnWriteArrayList<>();
    public static final List<Bundle> recordedUserProperties = new CopyOnWriteArrayList<>();
    public static final List<String> recordedActivations = new CopyOnWriteArrayList<>();
    public static volatile String recordedUserID;

    private final String packageName;

    private AppEventsLogger(final Context context) {
        packageName = context.getPackageName();
    }

    public static AppEventsLogger newLogger(final Context context) {
        return new AppEventsLogger(context);
    }

    public static void activateApp(final Application application) {
        recordedActivations.add(application.getPackageName());
        Log.d(TAG, "activateApp " + application.getPackageName());
    }

    public static void setUserID(final String userID) {
        recordedUserID = userID;
        Log.d(TAG, "setUserID " + userID);
    }

    /** Records the properties and answers the callback on the main looper with what it recorded. */
    public static void updateUserProperties(final Bundle parameters, final GraphRequest.Callback callback) {
        final Bundle copy = parameters == null ? new Bundle() : new Bundle(parameters);
        recordedUserProperties.add(copy);
        Log.d(TAG, "updateUserProperties " + copy);

        final JSONObject body = new JSONObject();
        try {
            for (final String key : copy.keySet())
                body.put(key, copy.get(key) == null ? JSONObject.NULL : copy.get(key));
        } catch (Exception e) {
            Log.d(TAG, "updateUserProperties: " + e.getMessage());
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onCompleted(new GraphResponse(body.toString()));
                }
            });
        }
    }

    public void logEvent(final String eventName) {
        record(new RecordedEvent(eventName, null, new Bundle(), null, null));
    }

    public void logEvent(final String eventName, final Bundle parameters) {
        record(new RecordedEvent(eventName, null, copyOf(parameters), null, null));
    }

    public void logEvent(final String eventName, final double valueToSum, final Bundle parameters) {
        record(new RecordedEvent(eventName, valueToSum, copyOf(parameters), null, null));
    }

    /** A purchase is an "fb_mobile_purchase" event whose value is the amount, with its currency. */
    public void logPurchase(final BigDecimal purchaseAmount, final Currency currency, final Bundle parameters) {
        if (purchaseAmount == null || currency == null)
            throw new IllegalArgumentException("purchaseAmount and currency cannot be null");
        final Bundle params = copyOf(parameters);
        params.putString("fb_currency", currency.getCurrencyCode());
        record(new RecordedEvent("fb_mobile_purchase", purchaseAmount.doubleValue(), params, purchaseAmount, currency));
    }

    /**
     * Every event name is recorded here, while the SDK rejects, with a logged error, names longer
     * than 40 characters or with characters other than letters, digits, underscore, hyphen and
     * space.
     */
    private void record(final RecordedEvent event) {
        recordedEvents.add(event);
        Log.d(TAG, packageName + " logEvent " + event);
    }

    private static Bundle copyOf(final Bundle parameters) {
        return parameters == null ? new Bundle() : new Bundle(parameters);
    }
}
