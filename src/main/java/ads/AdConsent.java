/*
 * Turns the consent state stored through ScanPrefs into the "npa" string for ad requests.
 * getNpaValue takes no context, so it finds the running Application by reflection on
 * ActivityThread. Whenever that lookup fails, it returns the non-personalized value "1", so a
 * missing context never allows personalized ads.
 */
package ads;

import android.app.Application;
import android.util.Log;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.d.ScanPrefs;

/**
 * Ad consent as the splash screen stores it in ScanPrefs, turned into the "npa" value of the ad
 * request: "0" (personalized ads allowed) once the user has agreed, "1" (non-personalized only)
 * while consent is pending.
 */
public class AdConsent {

    private static final String tag = "VHunterAds-Consent";

    private AdConsent() {
    }

    public static String getNpaValue() {
        Application application = currentApplication();
        if (application == null) {
            // Without the app the stored consent can't be read, so it counts as pending.
            Log.d(tag, "No application, requesting non-personalized ads");
            return "1";
        }

        // A new ScanPrefs is built on every call, and nothing is cached in this class.
        return new ScanPrefs(application).isConsentPending() ? "1" : "0";
    }

    /**
     * The caller passes no context, so the running application is taken from the process's
     * ActivityThread.
     */
    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null);
        } catch (ReflectiveOperationException e) {
            // Every reflective failure ends here and yields null, and getNpaValue turns that null
            // into "1".
            Log.d(tag, "Application not reachable: " + e);
            return null;
        }
    }
}
