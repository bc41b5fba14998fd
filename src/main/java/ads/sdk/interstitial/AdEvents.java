/*
 * Holds the callback interface that ends the interstitial ad step; the class itself cannot be
 * instantiated from outside.
 */
package ads.sdk.interstitial;

/**
 * Events of the interstitial ad step.
 */
public class AdEvents {

    private AdEvents() {
    }

    /**
     * Receives the end of the ad step, whether an ad was shown or not.
     */
    public interface Listener {
        void onComplete();
    }
}
