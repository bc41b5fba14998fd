/*
 * Application class that starts the analytics, push, ad and Facebook SDKs, logs the signing key
 * hashes and binds to MonitorShieldService, but only in the app's main process. In any other
 * process it only gives WebView a data directory suffix named after that process, on API 28 and
 * above. The service connection stores the service's static instance and passes connect and
 * disconnect events to the registered MonitorShieldListener objects. getMonitorService() returns
 * null before the connection completes and after it drops.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.util.Base64;
import android.util.Log;
import android.webkit.WebView;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.MobileAds;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c.MonitorShieldListener;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.util.AppBootstrap;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problems.services.MonitorShieldService;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;
import com.yandex.metrica.push.YandexMetricaPush;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.prilania.tracking.InstallTracker;

public class HunterApplication extends Application {

    /**
     * A listener added after the service has connected gets no connect call for that connection;
     * it only sees later events.
     */
    private ArrayList<MonitorShieldListener> listeners = new ArrayList<>();
    private MonitorShieldService monitorService;
    /**
     * Set by the connection callbacks rather than by bindService, so it stays false until
     * onServiceConnected runs.
     */
    private boolean bound;
    public static boolean configured = false;
    public static int pollIntervalMs = 1000;

    /**
     * AppBootstrap.preInit runs before the SDK setup and postInit after it, and the service bind
     * comes last.
     */
    private void initSdks() {
        AppBootstrap.preInit(this);
        // The Metrica API key is read from a string resource.
        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(getString(2131689847)).build();
        YandexMetrica.activate(getApplicationContext(), config);
        YandexMetrica.enableActivityAutoTracking(this);
        YandexMetricaPush.init(getApplicationContext());
        // Install referrer broadcasts are routed through Metrica to InstallTracker.
        YandexMetrica.registerReferrerBroadcastReceivers(new InstallTracker());

        MobileAds.initialize(this, getString(2131689510));

        FacebookSdk.setAutoLogAppEventsEnabled(true);
        // Advertiser ID collection and app activation happen inside this callback, so they run
        // only once the SDK reports that it has initialized.
        FacebookSdk.sdkInitialize(this, new FacebookSdk.InitializeCallback() {
            @Override
            public void onInitialized() {
                Log.d("VHunter-App", "Facebook SDK initialized, auto logging enabled = " + FacebookSdk.getAutoLogAppEventsEnabled());
                FacebookSdk.setAdvertiserIDCollectionEnabled(true);
                Log.d("VHunter-App", "Facebook SDK - activating app");
                AppEventsLogger.activateApp(HunterApplication.this);
                AppEventsLogger.newLogger(HunterApplication.this).logEvent("fb_mobile_activate_app");
            }
        });

        logKeyHashes();
        AppBootstrap.postInit(this);
        Log.d("VHunter-App", "bindService");
        // BIND_AUTO_CREATE creates the service if it is not running, and monitorService is filled
        // later by the connection callback, not by this call.
        bindService(new Intent(this, MonitorShieldService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("VHunter-App", "Starting " + getResources().getString(2131689525) + " configuration release");
        String currentProcessName = AppBootstrap.getProcessName(this);
        // A process name equal to the package name marks the main process, so secondary processes
        // skip initSdks entirely.
        if(!getPackageName().equals(currentProcessName))
        {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            {
                Log.d("VHunter-App", "setting data directory suffix to " + currentProcessName);
                // From API 28, WebView used in more than one process of an app needs a separate
                // data directory for each process; the process name serves as the suffix.
                WebView.setDataDirectorySuffix(currentProcessName);
            }
        }else {
            Log.d("VHunter-App", "createMainProcess (main process)");
            initSdks();
        }
    }

    @Override
    public void onTerminate() {
        // Checking bound keeps the code from unbinding a connection that never completed.
        if(bound && monitorService != null){
            unbindService(serviceConnection);
            bound = false;
        }
        super.onTerminate();
    }

    public MonitorShieldService getMonitorService() {
        return monitorService;
    }

    /**
     * Duplicates are allowed and each copy receives every event; removeListener drops only the
     * first matching entry.
     */
    public void addListener(MonitorShieldListener listener) {
        listeners.add(listener);
    }

    public void removeListener(MonitorShieldListener listener) {
        listeners.remove(listener);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        // Called when the connection with the service is established
        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.d("VHunter-App", "onServiceConnected " + service.getClass().getSimpleName());
            bound = true;
            // The binder argument is ignored, and the service is taken from its static instance
            // field as it stands at this moment.
            monitorService = MonitorShieldService.instance;
            for (MonitorShieldListener l : listeners) {
                l.onMonitorServiceConnected(monitorService);
            }
        }

        // Called when the connection with the service disconnects unexpectedly
        public void onServiceDisconnected(ComponentName className) {
            // Cleared before listeners are told, so a listener calling getMonitorService() here
            // gets null.
            bound = false;
            monitorService = null;
            for (MonitorShieldListener l : listeners) {
                l.onMonitorServiceDisconnected();
            }
        }
    };

    /**
     * Takes a SHA digest of each signing certificate and logs it Base64-encoded under the tag
     * FacebookKeyHash; if the package or the algorithm is not found, the method ends without
     * logging.
     */
    public void logKeyHashes() {
        try {
            final PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("FacebookKeyHash", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) { }
    }
}
