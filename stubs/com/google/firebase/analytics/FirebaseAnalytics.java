// Stand-in for Firebase Analytics' FirebaseAnalytics (not served here): it records the events,
// user id and user properties it is sent in static fields that can be read back, logs each one,
// and makes no network call.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseAnalytics {
    private static final String TAG = "VHunter-Firebase";

    /** One event as the service received it. */
    public static final class RecordedEvent {
        public final String name;
        public final Bundle parameters;

        RecordedEvent(final String name, final Bundle parameters) {
            this.name = name;
            this.parameters = parameters;
        }

        @Override
        public String toString() {
            return name + " " + parameters;
        }
    }

    public static final List<RecordedEvent> recordedEvents = new CopyOnWriteArrayList<>();
    /** User properties by name; a null value removes the property, as in the service. */
    public static final Map<String, String> recordedUserProperties = new ConcurrentHashMap<>();
    public static volatile String recordedUserId;

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(final Context context) {
        if (instance == null)
            instance = new FirebaseAnalytics();
        return instance;
    }

    /**
     * Any event name is recorded, while the service drops names over 40 characters or starting
     * with a reserved prefix such as "firebase_".
     */
    public void logEvent(final String name, final Bundle params) {
        final RecordedEvent event = new RecordedEvent(name, params == null ? new Bundle() : new Bundle(params));
        recordedEvents.add(event);
        Log.d(TAG, "logEvent " + event);
    }

    public void setUserId(final String id) {
        recordedUserId = id;
        Log.d(TAG, "setUserId " + id);
    }

    /**
     * Lengths are not checked either, while the service limits property names to 24 characters and
     * values to 36.
     */
    public void setUserProperty(final String name, final String value) {
        if (value == null)
            recordedUserProperties.remove(name);
        else
            recordedUserProperties.put(name, value);
        Log.d(TAG, "setUserProperty " + name + " = " + value);
    }
}
