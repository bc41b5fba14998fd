/*
 * Robolectric tests for tracking setup and event delivery. Each test writes a JSON config under
 * the "tracking" shared preferences, then reads it back through InstallTracker.getConfig, checking
 * how unit ids get the publisher prefix, how an install-referrer broadcast overrides them, and
 * when the app's resource arrays are used instead. EventTracker calls are checked through the
 * static recorded lists of AppEventsLogger, FirebaseAnalytics and YandexMetrica. Those lists live
 * for the whole test process, so they are emptied before every test.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.Revenue;
import com.yandex.metrica.YandexMetrica;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prilania.tracking.EventTracker;
import org.prilania.tracking.InstallTracker;
import org.prilania.tracking.TrackingConfig;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/** TrackingConfig's unit paths and fallbacks, and how EventTracker hands events and purchases to the services. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    /**
     * Robolectric's application serves as the context for preferences, broadcasts and resources in
     * every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The recorded lists are static, so entries left by one test would shift the get(0) and size()
     * checks in the next.
     */
    @Before
    public void clearRecorded() {
        AppEventsLogger.recordedEvents.clear();
        FirebaseAnalytics.recordedEvents.clear();
        YandexMetrica.recordedEvents.clear();
        YandexMetrica.recordedRevenues.clear();
    }

    @Test
    public void unitsComeFromOverrideThenPublisherPathsThenResources() {
        // The trailing comma in "b1,b2," yields two banner units, not three. "i1|2.5" stays one
        // unit with its suffix. The empty country comes back as "WW", and the absent currency and
        // source take their defaults.
        storeConfig("{\"pubid\":\"pub\",\"banner\":\"b1,b2,\",\"interstitials\":\"i1|2.5\",\"country\":\"\"}");
        TrackingConfig config = InstallTracker.getConfig(app);
        assertArrayEquals(new String[]{"pub/b1", "pub/b2"}, config.getBannerUnits(app));
        assertArrayEquals(new String[]{"pub/i1|2.5"}, config.getInterstitialUnits(app));
        // True here while the only interstitial carries a "|2.5" suffix; it turns false once the
        // referrer replaces it with the plain "plain".
        assertTrue(config.hasPricedUnits(app));
        // The stored config names no big banners, so they come from R.array.big_banner_unit_ids
        // unprefixed.
        assertArrayEquals(app.getResources().getStringArray(R.array.big_banner_unit_ids), config.getBigBannerUnits(app));
        assertEquals("WW", config.getCountry());
        assertEquals("USD", config.getCurrency());
        assertEquals("Default", config.getSource());

        // A referrer's override wins, unprefixed; what it doesn't name stays as stored.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "bannerBig=big1%2Cbig2&interstitials=plain"));
        // Lets the queued referrer broadcast reach its receiver before the config is read again.
        StartApp.idle(10);
        config = InstallTracker.getConfig(app);
        assertArrayEquals(new String[]{"big1", "big2"}, config.getBigBannerUnits(app));
        assertArrayEquals(new String[]{"pub/b1", "pub/b2"}, config.getBannerUnits(app));
        // Replacing the interstitials with "plain", which has no "|" suffix, removes the only
        // priced unit.
        assertFalse(config.hasPricedUnits(app));

        // A publisher id without units, or a stored config that can't be read, falls back to the resources.
        storeConfig("{\"pubid\":\"pub\"}");
        // Only a publisher id is stored; banners must still come from the resource array rather
        // than from an empty list.
        assertArrayEquals(app.getResources().getStringArray(R.array.banner_unit_ids), InstallTracker.getConfig(app).getBannerUnits(app));
        // Malformed JSON must not throw from getConfig; it falls back the same way.
        storeConfig("{not json");
        assertArrayEquals(app.getResources().getStringArray(R.array.interstitial_unit_ids), InstallTracker.getConfig(app).getInterstitialUnits(app));
    }

    /**
     * Ten parameters cover every type the tracker may meet, including a null value and a plain
     * Object it has no mapping for.
     */
    @Test
    public void eventParamsKeepTheirTypesAndOnlyFloatingValuesAreSummed() {
        Map<String, Object> params = new HashMap<>();
        params.put("s", "text");
        params.put("b", (byte) 1);
        params.put("sh", (short) 2);
        params.put("i", 3);
        params.put("l", 4L);
        params.put("f", 5f);
        params.put("d", 6.0);
        params.put("z", true);
        params.put("none", null);
        params.put("other", new Object());

        // The integer 7 exercises the non-floating path, and 1.5f the floating one.
        EventTracker.logEventWithParamsAndValue(app, "typed", params, 7);
        EventTracker.logEventWithParamsAndValue(app, "floated", params, 1.5f);

        AppEventsLogger.RecordedEvent typed = AppEventsLogger.recordedEvents.get(0);
        // An int value is not passed on as a value to sum.
        assertNull(typed.valueToSum);
        Bundle bundle = typed.parameters;
        // Eight of the ten entries reach the Bundle: the null and the plain Object are dropped,
        // and the remaining values keep their boxed types.
        assertEquals(8, bundle.size());
        assertEquals(Byte.class, bundle.get("b").getClass());
        assertEquals(Short.class, bundle.get("sh").getClass());
        assertEquals(Long.class, bundle.get("l").getClass());
        assertEquals(Float.class, bundle.get("f").getClass());
        assertEquals(Boolean.class, bundle.get("z").getClass());
        assertEquals(8, FirebaseAnalytics.recordedEvents.get(0).parameters.size());
        // AppMetrica receives all ten attributes, null and Object included, unlike the two
        // Bundle-based services.
        assertEquals(10, YandexMetrica.recordedEvents.get(0).attributes.size());
        assertEquals(1.5, AppEventsLogger.recordedEvents.get(1).valueToSum, 0);
    }

    @Test
    public void purchaseIsSentExactToFacebookAndRoundedToMicrosToAppMetrica() throws Exception {
        // The first amount is 2.51 and the second 0.00000251; param1 is null and param2 is "p2".
        EventTracker.logPurchase(app, "u", 2.51, 0.00000251, "EUR", "DE", "src", null, "p2");

        AppEventsLogger.RecordedEvent purchase = AppEventsLogger.recordedEvents.get(0);
        // Facebook receives the second amount as the BigDecimal of the double itself, with nothing
        // rounded.
        assertEquals(new BigDecimal(0.00000251), purchase.purchaseAmount);
        assertEquals(1, purchase.parameters.getInt("fb_num_items"));
        assertFalse(purchase.parameters.containsKey("param1"));
        assertEquals("p2", purchase.parameters.getString("param2"));
        Revenue revenue = YandexMetrica.recordedRevenues.get(0);
        // 0.00000251 is 2.51 micros, which reaches AppMetrica as 3.
        assertEquals(3, revenue.priceMicros);
        assertEquals("EUR", revenue.currency.getCurrencyCode());
        // The revenue payload is a JSON string; a null param1 is left out here too rather than
        // written as null.
        JSONObject payload = new JSONObject(revenue.payload);
        assertFalse(payload.has("param1"));
        assertEquals("p2", payload.getString("param2"));

        // A currency that is not ISO 4217 stops both purchases without an error reaching the caller.
        EventTracker.logPurchase(app, "u", 2.5, 0.0025, "EURO", "DE", "src", null, null);
        // "EURO" is not a currency code, so both counts stay at the single purchase logged above.
        assertEquals(1, AppEventsLogger.recordedEvents.size());
        assertEquals(1, YandexMetrica.recordedRevenues.size());
    }

    /**
     * commit() writes synchronously, so the next getConfig call already sees the new JSON.
     */
    private void storeConfig(String json) {
        app.getSharedPreferences("tracking", Context.MODE_PRIVATE).edit().putString("config", json).commit();
    }
}
