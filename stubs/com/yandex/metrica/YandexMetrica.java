// Stand-in for AppMetrica's YandexMetrica (not served here): it records the events, user profiles,
// profile id and revenues it is sent in static lists that can be read back and logs each one; it
// forwards install-referrer broadcasts to the registered receivers and tracks activity sessions
// locally. It makes no network call.
package com.yandex.metrica;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.yandex.metrica.profile.UserProfile;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class YandexMetrica {
    private static final String TAG = "VHunter-AppMetrica";
    private static final String ACTION_INSTALL_REFERRER = "com.android.vending.INSTALL_REFERRER";

    /** One event as the service received it. */
    public static final class RecordedEvent {
        public final String name;
        public final Map<String, Object> attributes;

        RecordedEvent(final String name, final Map<String, Object> attributes) {
            this.name = name;
            this.attributes = attributes;
        }

        @Override
        public String toString() {
            return name + " " + attributes;
        }
    }

    public static final List<RecordedEvent> recordedEvents = new CopyOnWriteArrayList<>();
    public static final List<UserProfile> recordedUserProfiles = new CopyOnWriteArrayList<>();
    public static final List<Revenue> recordedRevenues = new CopyOnWriteArrayList<>();
    /** Names of the activities resumed while auto tracking is on, in order. */
    public static final List<String> recordedSessions = new CopyOnWriteArrayList<>();
    public static volatile String recordedUserProfileID;
    public static volatile String activatedApiKey;

    private static Context appContext;
    private static final List<BroadcastReceiver> referrerReceivers = new CopyOnWriteArrayList<>();
    private static final List<BroadcastReceiver> registeredReceivers = new CopyOnWriteArrayList<>();

    private YandexMetrica() {
    }

    /**
     * Unlike the real SDK, which starts sending the data it collects once activated, this stub
     * keeps only the application context and the API key from the config. A second call replaces
     * both and then registers any referrer receivers that are still waiting.
     */
    public static synchronized void activate(final Context context, final YandexMetricaConfig config) {
        appContext = context.getApplicationContext();
        activatedApiKey = config.apiKey;
        Log.d(TAG, "activate " + appContext.getPackageName());
        registerPendingReceivers();
    }

    /**
     * The real SDK reports session starts and pauses to its servers. This stub only appends the
     * resumed activity's class name. Every resume adds an entry, including a return to the same
     * activity, and a pause only logs.
     */
    public static void enableActivityAutoTracking(final Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                recordedSessions.add(activity.getClass().getName());
                Log.d(TAG, "session resumed " + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.d(TAG, "session paused " + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        Log.d(TAG, "activity auto tracking enabled");
    }

    /**
     * The given receivers get every install-referrer broadcast (from activation on, or at once
     * when already activated).
     */
    public static synchronized void registerReferrerBroadcastReceivers(final BroadcastReceiver... receivers) {
        Collections.addAll(referrerReceivers, receivers);
        Log.d(TAG, "registerReferrerBroadcastReceivers " + receivers.length);
        registerPendingReceivers();
    }

    private static void registerPendingReceivers() {
        if (appContext == null)
            return;
        for (final BroadcastReceiver receiver : referrerReceivers) {
            if (registeredReceivers.contains(receiver))
                continue;
            final IntentFilter filter = new IntentFilter(ACTION_INSTALL_REFERRER);
            // The referrer comes from the store app, so the receiver must accept other apps'
            // broadcasts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                appContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            else
                appContext.registerReceiver(receiver, filter);
            registeredReceivers.add(receiver);
        }
    }

    /**
     * The stub keeps only the latest id in a static field. The real SDK attaches it to the reports
     * sent after the call.
     */
    public static void setUserProfileID(final String profileID) {
        recordedUserProfileID = profileID;
        Log.d(TAG, "setUserProfileID " + profileID);
    }

    public static void reportUserProfile(final UserProfile profile) {
        recordedUserProfiles.add(profile);
        Log.d(TAG, "reportUserProfile " + profile);
    }

    public static void reportEvent(final String eventName) {
        record(new RecordedEvent(eventName, Collections.<String, Object>emptyMap()));
    }

    public static void reportEvent(final String eventName, final Map<String, Object> attributes) {
        record(new RecordedEvent(eventName, attributes == null
                ? Collections.<String, Object>emptyMap()
                : Collections.unmodifiableMap(new HashMap<>(attributes))));
    }

    public static void reportRevenue(final Revenue revenue) {
        recordedRevenues.add(revenue);
        Log.d(TAG, "reportRevenue " + revenue);
    }

    private static void record(final RecordedEvent event) {
        recordedEvents.add(event);
        Log.d(TAG, "reportEvent " + event);
    }
}
