/*
 * Manages one interstitial slot per ad unit in the tracking config and ties showing an ad to the
 * end of a caller's action. loadAds marks every slot as wanted and requests each ad that is not
 * yet loaded. completeAction runs at once or after a Handler delay; once every slot has reported,
 * it shows the first loaded, wanted slot in list order, and otherwise it sets waitingForAd so the
 * next load callback repeats the check. The CompletionListener fires when the shown ad closes, or
 * at once if no ad can be shown. Slots start unloaded, so loadAds must run before completeAction
 * for the action to complete.
 */
package ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.HunterApplication;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.R;

import java.util.Calendar;
import java.util.HashMap;

import org.prilania.tracking.EventTracker;
import org.prilania.tracking.InstallTracker;
import org.prilania.tracking.TrackingConfig;

/**
 * Controller for actions based on ad:
 * loads interstitial ads before an action and shows one after the action completes
 */
public class AdActionController {

    /**
     * When false, showNextReadyAd may show any loaded slot regardless of its waiting flag, and
     * loadAds never skips.
     */
    private static boolean useCooldown = true;         // Enforce a 40 s pause after a shown ad


    /**
     * Per-unit state. loaded means a load result arrived, success or failure, so it marks the slot
     * as settled rather than as ready; slot.ad.isLoaded() reports whether an ad is actually ready.
     */
    private class AdSlot {
        public InterstitialAd ad;
        public boolean loaded;
        public boolean waiting; // Ad is wanted by controller
        /**
         * Value parsed after the pipe in the unit string, 0 when absent or unparseable; onAdOpened
         * divides it by 1000 to get the tracked revenue.
         */
        public double priceFactor;

        public AdSlot(Context context) {
            this.ad = new InterstitialAd(context);
            this.loaded = false;
            this.waiting = false;
            this.priceFactor = 0;
        }
    }

    private Context context;
    /**
     * Array order follows the config list and sets show priority.
     */
    private AdSlot[] slots;
    private String tag;  // for log
    private CompletionListener listener;
    /**
     * Set when the action finishes before every slot has reported; cleared by the callback that
     * completes the check or by onAdClosed.
     */
    private boolean waitingForAd = false;
    /**
     * Epoch milliseconds of the last show; 0 means none yet, which disables the cooldown check in
     * loadAds.
     */
    private long lastShownTime = 0;

    public interface CompletionListener {
        void onComplete();
    }

    // Trace output is disabled
    private void trace(String msg) {
    }
    private void log(String msg) {
        Log.d(tag, msg);
    }

    public AdActionController(Context context, String tag, CompletionListener listener, boolean loadNow) {
        this.context = context;
        this.tag = tag;
        this.listener = listener;

        final TrackingConfig tc = InstallTracker.getConfig(context);

        final String currency = tc.getCurrency();
        final String country = tc.getCountry();
        final String source = tc.getSource();
        final String param1 = tc.getParam1();
        final String param2 = tc.getParam2();
        log("Common ad settings: " + currency + ", " + country + ", " + source + " / " + param1 + " / " + param2);

        String[] inters = tc.getInterstitialUnits(context);
        slots = new AdSlot[inters.length];

        for (int i = 0; i < inters.length; i++) {
            final AdSlot slot = new AdSlot(context);
            final InterstitialAd ad = slot.ad;
            // split takes a regex, so the pipe is escaped. An entry such as unit|2.5 gives the ad
            // unit id unit and a price factor of 2.5, and an entry without a pipe gives a single
            // part.
            String[] parts = inters[i].split("\\|");
            trace("init " + inters[i] + ": " + parts[0]);

            ad.setAdUnitId(parts[0]);
            if (parts.length > 1) {
                try {
                    slot.priceFactor = Double.parseDouble(parts[1]);
                    log(parts[0]);
                } catch (NumberFormatException e) {
                    trace("Error parsing pf " + parts[1] + " for " + parts[0]);
                }
            } else {
                trace("No pf for " + parts[0]);
            }

            ad.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Closing the ad is the point at which the action counts as complete for the
                    // listener.
                    AdActionController.this.waitingForAd = false;
                    notifyListener();
                }
                @Override
                public void onAdFailedToLoad(final int error_code) {
                    // A failure still marks the slot as settled, so allAdsLoaded does not wait on
                    // a unit that will never load.
                    slot.loaded = true;
                    EventTracker.logEventWithParams(context, "AdLoadFailed", new HashMap<String, Object>() {
                        {
                            put("ad_unit", ad.getAdUnitId());
                            put("error_code", error_code);
                        }
                    });
                    AdActionController.this.onAdResult(ad.getAdUnitId(), false, error_code);
                }
                @Override
                public void onAdImpression() {
                    AdActionController.this.trace("Ad impression");
                    EventTracker.logEventWithValue(context, "AdImpression", "ad_unit", ad.getAdUnitId());
                }
                @Override
                public void onAdLeftApplication() {
                    AdActionController.this.trace("Left app");
                    EventTracker.logEventWithValue(context, "AdClick", "ad_unit", ad.getAdUnitId());
                }
                @Override
                public void onAdLoaded() {
                    slot.loaded = true;
                    EventTracker.logEventWithValue(context, "AdLoaded", "ad_unit", ad.getAdUnitId());
                    AdActionController.this.onAdResult(ad.getAdUnitId(), true, 0);
                }
                @Override
                public void onAdOpened() {
                    // With a price factor of 2.5, revenue is 0.0025 in the configured currency.
                    final double revenue = slot.priceFactor / 1000.0;
                    // The currency-suffixed event and the purchase are logged only when the config
                    // reports priced units.
                    boolean track = tc.hasPricedUnits(context);
                    log("Ad opened " + ad.getAdUnitId() + " from " + country + " [" + source + ", " + param1 + ", " + param2 + "]");
                    EventTracker.logEventWithValue(context, "AdOpened", "ad_unit", ad.getAdUnitId());

                    if (track) {
                        EventTracker.logEventWithParamsAndValue(context, "AdOpened_" + currency, new HashMap<String, Object>() {
                            {
                                put("ad_unit", ad.getAdUnitId());
                                put("country_iso", country);
                                put("source", source);
                                put("param1", param1);
                                put("param2", param2);
                                put("RPM", slot.priceFactor);
                                put("cost", revenue);
                                put("country", country);
                            }
                        }, Double.valueOf(revenue));

                        EventTracker.logPurchase(context, ad.getAdUnitId(), slot.priceFactor, revenue, currency, country, source, param1, param2);
                    }
                }
                @Override
                public void onAdClicked() {
                    AdActionController.this.trace("Ad clicked");
                    EventTracker.logEventWithValue(context, "AdInteraction", "ad_unit", ad.getAdUnitId());
                }
            });

            slots[i] = slot;
        }

        if (loadNow) {
            loadAds();
        }
    }


    private void notifyListener() {
        if (listener != null) {
            listener.onComplete();
        }
    }

    /**
     * Each request carries the consent value from AdConsent as the npa extra for the AdMob adapter
     * and registers three test device hashes from string resources.
     */
    public static AdRequest createAdRequest(Context context) {
        Bundle bundle = new Bundle();
        String nonPersonalizedOption = AdConsent.getNpaValue();
        bundle.putString("npa", nonPersonalizedOption);

        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
        builder.addTestDevice(context.getString(R.string.test_device1_hash));
        builder.addTestDevice(context.getString(R.string.test_device2_hash));
        builder.addTestDevice(context.getString(R.string.test_device3_hash));
        return builder.build();
    }

    /**
     * Results that arrive while no finished action is waiting are ignored here; the callbacks have
     * already set slot.loaded, which finishAction reads later.
     */
    private void onAdResult(String adUnitId, boolean success, int error) {
        if (!waitingForAd) {
            trace("onAdLoaded(" + success + ") [" + error + "] " + adUnitId + ", not waiting");
            return;
        }

        trace("onAdLoaded(" + success + ") [" + error + "] " + adUnitId + ", is waiting for ad");

        // It waits until every slot has a result, so a slower slot earlier in the list can still
        // be shown. The wait ends here, so the results of a later loadAds start nothing.
        if (allAdsLoaded()) {
            waitingForAd = false;
            // If every slot failed, or none is still wanted, nothing is shown and the listener is
            // called at once.
            if (!showNextReadyAd()) {
                trace("No ads to show, completing action");
                notifyListener();
            }
        }

    }

    /**
     * Clearing every flag after a show means that, with the cooldown on, no slot is shown again
     * until loadAds marks the slots as wanted.
     */
    private void setWaiting(boolean waiting) {
        for (AdSlot slot : slots) {
            slot.waiting = waiting;
        }
    }

    /**
     * Returns true for an empty slot array, so with no configured units an action completes
     * immediately.
     */
    private boolean allAdsLoaded() {
        for (AdSlot slot : slots) {
            if (!slot.loaded) {
                return false;
            }
        }

        return true;
    }

    private void finishAction() {
        if (allAdsLoaded()) {
            trace("Action completed, ads load finished");
            if (!showNextReadyAd()) {
                trace("Action completed, skip waiting ad");
                notifyListener();
            }
        } else {
            trace("Action completed, waiting for ad");
            waitingForAd = true;
        }
    }

    /**
     * Scans slots in array order and shows the first one that is both wanted (or any slot, with
     * the cooldown off) and actually loaded; for slots A failed and B loaded, B is shown. index is
     * 1-based and only feeds the trace.
     */
    private boolean showNextReadyAd() {
        int index = 1;
        for (AdSlot slot : slots) {
            if (!useCooldown || slot.waiting) {
                if (slot.ad.isLoaded()) {
                    trace("Show ad #" + index + ": " + slot.ad.getAdUnitId());
                    slot.ad.show();
                    lastShownTime = Calendar.getInstance().getTimeInMillis();
                    setWaiting(false);

                    return true;
                }
            }
            index++;
        }

        return false;
    }

    /**
     * Load ads displayed after action completion
     */
    public void loadAds() {
        long time = Calendar.getInstance().getTimeInMillis();
        // Cooldown example: after an ad is shown at time t, a call at t + 30000 ms is skipped, as
        // is one at exactly t + 40000, while one at t + 40001 proceeds. A skipped call leaves the
        // waiting flags false, so the next completeAction shows nothing and completes at once.
        if (useCooldown && lastShownTime > 0 && time <= lastShownTime + 40000L) {
            trace("Skip ad loading - prev ad was shown " + (time - lastShownTime) + "ms ago");
            return;
        }

        trace("Ad loading");

        for (AdSlot slot : slots) {

            slot.waiting = true;

            // An ad that is already loaded and not yet shown is kept rather than requested again.
            if (slot.ad.isLoaded()) {
                // Ad is already loaded
                slot.loaded = true;
            } else {
                // Resetting loaded makes finishAction wait for this request's callback.
                slot.loaded = false;
                AdRequest request = createAdRequest(context);
                slot.ad.loadAd(request);
            }
        }

        // Logged only when the cooldown did not skip loading.
        EventTracker.logEvent(context, "AdLoading2");
    }

    /**
     * Call when action is completed
     * and ad can be shown now
     *
     * @param delay -- delay before check ad; may require for showing ad
     */
    public void completeAction(int delay) {
        // The delay is in milliseconds. new Handler() binds to the calling thread's Looper, so a
        // delayed call must come from a thread that has one, such as the main thread.
        if (delay > 0) {
            trace("Action completed, waiting");

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    finishAction();
                }
            }, delay);
        } else {
            trace("Action completed, show immediate");
            finishAction();
        }
    }

    public void showAds() {
        // Uses the application's poll interval as the delay before the check.
        completeAction(HunterApplication.pollIntervalMs);
    }
}
