// Stand-in for the Google Mobile Ads SDK's AdMobAdapter (not served here): the class that keys the
// network extras (such as "npa") an AdRequest carries for the ad network itself.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
