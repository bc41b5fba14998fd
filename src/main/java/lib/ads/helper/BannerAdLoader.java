/*
 * Builds one AdView for the first banner unit in the tracking config that InstallTracker stored,
 * and requests an ad with AdActionController's request. The view reaches the caller only through
 * the callback, on a successful load; on a failed load the caller hears nothing.
 */
package lib.ads.helper;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.prilania.tracking.InstallTracker;
import org.prilania.tracking.TrackingConfig;

import ads.AdActionController;

/**
 * Loads one banner for the first banner unit of the tracking config and hands the loaded view to
 * the callback. The view stays hidden and unattached until then; the callback places it.
 */
public class BannerAdLoader {

    public interface BannerCallback {
        void onBannerReady(AdView adView);
    }

    private final String tag;  // for log

    public BannerAdLoader(final Activity activity, final String logTag, final int bgColor, final AdSize adSize, final BannerCallback callback) {
        this.tag = logTag;

        final TrackingConfig tc = InstallTracker.getConfig(activity);
        final String[] units = tc.getBannerUnits(activity);
        // With no unit, or an empty first id, no view is created and the callback is never called,
        // so the caller must cope with having no banner.
        if (units.length == 0 || units[0].length() == 0) {
            log("No banner unit configured");
            return;
        }

        // A unit may carry "|priceFactor" like the interstitial units; only the id is loaded.
        final String unitId = units[0].split("\\|")[0];

        final AdView adView = new AdView(activity);
        adView.setAdUnitId(unitId);
        adView.setAdSize(adSize);
        adView.setBackgroundColor(bgColor);
        // The view starts GONE and is not attached to any parent, so the callback must add it to a
        // layout and make it visible.
        adView.setVisibility(View.GONE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                log("Banner loaded " + unitId);
                callback.onBannerReady(adView);
            }
            @Override
            public void onAdFailedToLoad(final int error_code) {
                // A failure is only logged with the error code; the callback is not called, and
                // nothing here retries.
                log("Banner failed " + unitId + " [" + error_code + "]");
            }
        });

        log("Banner loading " + unitId);
        adView.loadAd(AdActionController.createAdRequest(activity));
    }

    private void log(String msg) {
        Log.d(tag, msg);
    }
}
