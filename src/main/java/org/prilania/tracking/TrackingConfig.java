/*
 * Holds ad unit and attribution settings: four Gson-mapped fields read from JSON, five public
 * attribution strings, and three override strings set from within the package. Each unit getter
 * uses the first source available, in this order: a non-empty override split on commas, then the
 * JSON units prefixed with the publisher id, then a string array from app resources. The
 * attribution getters replace null or empty values with fixed defaults, except param1 and param2,
 * which pass through unchanged.
 */
package org.prilania.tracking;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.R;

public class TrackingConfig {
    /**
     * Read from JSON key "pubid"; it is prefixed to every unit id taken from the three JSON unit
     * lists.
     */
    @SerializedName("pubid")
    @Expose
    private String pubId;
    @SerializedName("banner")
    @Expose
    private String banner;
    @SerializedName("bannerBig")
    @Expose
    private String bannerBig;
    @SerializedName("interstitials")
    @Expose
    private String interstitials;
    public String country;
    public String currency;
    public String source;
    public String param1;
    public String param2;

    /**
     * Overrides are split as they are and used without the publisher id prefix.
     */
    private String bannerOverride;
    private String bigBannerOverride;
    private String interstitialsOverride;

    /** Prefixes each comma-separated unit id with the publisher id. */
    private String[] toAdUnitPaths(final String units) {
        // Callers call this only when pubId is non-empty. With pubId "p" and units "a,b" the
        // result is {"p/a","p/b"}; split drops trailing empty strings, so "a,b," also gives two
        // paths.
        final String[] rawUnitPaths = units.split(",");

        final String[] adUnitPaths = new String[rawUnitPaths.length];
        for (int i = 0; i < rawUnitPaths.length; i++)
            adUnitPaths[i] = pubId.concat("/").concat(rawUnitPaths[i]);

        return adUnitPaths;
    }

    public String getCountry() {
        return (country == null || country.length() == 0) ? "WW" : country;
    }

    void setBigBannerOverride(String value) {
        bigBannerOverride = value;
    }

    public String[] getBigBannerUnits(final Context context) {
        // An empty override counts as unset and falls through to the JSON units.
        if (bigBannerOverride != null && bigBannerOverride.length() != 0)
            return bigBannerOverride.split(",");

        if (pubId == null || pubId.length() == 0 || bannerBig == null || bannerBig.length() == 0)
            return context.getResources().getStringArray(R.array.big_banner_unit_ids);

        return toAdUnitPaths(bannerBig);
    }

    public String getCurrency() {
        return (currency == null || currency.length() == 0) ? "USD" : currency;
    }

    void setBannerOverride(String value) {
        bannerOverride = value;
    }

    /**
     * Gets ids of banner ad units
     * @param context Android application context
     * @return Override ids if set, else ids built from the publisher id, else local resource ids
     */
    public String[] getBannerUnits(final Context context) {
        if (bannerOverride != null && bannerOverride.length() != 0)
            return bannerOverride.split(",");

        if (pubId == null || pubId.length() == 0 || banner == null || banner.length() == 0)
            return context.getResources().getStringArray(R.array.banner_unit_ids);

        return toAdUnitPaths(banner);
    }

    public String getParam1() {
        return param1;
    }

    void setInterstitialOverride(String value) {
        interstitialsOverride = value;
    }

    /**
     * Gets ids of interstitial ad units
     * @param context Android application context
     * @return Override ids if set, else ids built from the publisher id, else local resource ids
     */
    public String[] getInterstitialUnits(final Context context) {
        if (interstitialsOverride != null && interstitialsOverride.length() > 0)
            return interstitialsOverride.split(",");

        if (pubId == null || pubId.length() == 0 || interstitials == null || interstitials.length() == 0)
            return context.getResources().getStringArray(R.array.interstitial_unit_ids);

        return toAdUnitPaths(interstitials);
    }

    public String getParam2() {
        return param2;
    }

    public boolean hasPricedUnits(final Context context) {
        // "p/x|2" splits into two parts and gives true, while "p/x" or "p/x|" gives one part and
        // false. Only the first unit is checked, and an empty resource array would throw
        // ArrayIndexOutOfBoundsException.
        return getInterstitialUnits(context)[0].split("\\|").length > 1;
    }

    public String getSource() {
        return (source == null || source.length() == 0) ? "Default" : source;
    }
}
