/*
 * Runs the ad flow under Robolectric with native graphics and checks it through the events and
 * revenues that the analytics classes record in static lists. Where a test needs other units, it
 * first sends a referrer broadcast to set the tracking config. StartApp or an AdActionController
 * then drives loading and the action's end, with StartApp.idle called between steps. completions
 * counts how often the controller's completion callback ran, and fb finds an event by name.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.appevents.AppEventsLogger;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities.MainActivity;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.d.ScanPrefs;
import com.yandex.metrica.Revenue;
import com.yandex.metrica.YandexMetrica;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prilania.tracking.InstallTracker;
import org.prilania.tracking.TrackingConfig;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import ads.AdActionController;

/** The ad step after the splash, the referrer that configures it, the main screen's banner, and AdActionController's rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdStepTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private int completions;

    /**
     * The recorded lists are static and outlive each test, so they are emptied before every test
     * to keep one test's events from satisfying another's lookups.
     */
    @Before
    public void clearRecorded() {
        AppEventsLogger.recordedEvents.clear();
        FirebaseAnalytics.recordedEvents.clear();
        YandexMetrica.recordedEvents.clear();
        YandexMetrica.recordedRevenues.clear();
    }

    @Test
    public void splashAdStepShowsPricedAdAndReportsItsRevenue() throws Exception {
        StartApp.launch(false);

        assertEquals("placeholder-interstitial-unit-1", fb("AdOpened").parameters.getString("ad_unit"));
        // The revenue value is checked two ways: 0.0025 as valueToSum, and 0.0025 × 1,000,000 =
        // 2500 in priceMicros.
        assertEquals(0.0025, fb("AdOpened_USD").valueToSum, 1e-12);
        assertEquals("USD", fb("fb_mobile_purchase").currency.getCurrencyCode());
        assertTrue(firebaseNames().contains("AdOpened"));
        Revenue revenue = YandexMetrica.recordedRevenues.get(0);
        assertEquals(2500, revenue.priceMicros);
        assertEquals("USD", revenue.currency.getCurrencyCode());
    }

    @Test
    public void referrerChangesConfigAndTheNextAdEvents() throws Exception {
        // Each value is URL-decoded by InstallTracker: "unitA%7C3" becomes "unitA|3" and
        // "bannerA%2CbannerB" becomes "bannerA,bannerB". The interstitial unit keeps its "|3",
        // while the banner list splits into two ids.
        referrer("country=DE&currency=EUR&source=promo&interstitials=unitA%7C3&banner=bannerA%2CbannerB");

        TrackingConfig config = InstallTracker.getConfig(app);
        assertEquals("DE", config.getCountry());
        assertEquals("promo", config.getSource());
        assertArrayEquals(new String[]{"unitA|3"}, config.getInterstitialUnits(app));
        assertArrayEquals(new String[]{"bannerA", "bannerB"}, config.getBannerUnits(app));

        StartApp.launch(false);
        AppEventsLogger.RecordedEvent opened = fb("AdOpened_EUR");
        // Price factor 3 is expected to report 0.003. The event name takes its suffix from the
        // config currency, EUR here instead of the default USD.
        assertEquals(0.003, opened.valueToSum, 1e-12);
        assertEquals("unitA", opened.parameters.getString("ad_unit"));
        assertEquals("DE", opened.parameters.getString("country_iso"));
        assertEquals("promo", opened.parameters.getString("source"));
        assertEquals("EUR", YandexMetrica.recordedRevenues.get(0).currency.getCurrencyCode());
    }

    @Test
    public void mainScreenShowsTheLoadedBannerAtTheBottomOfItsRoot() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The idle time lets the banner load and its callback place the view before the layout is
        // inspected.
        StartApp.idle(500);

        ViewGroup root = main.findViewById(R.id.rootPanel);
        View banner = root.getChildAt(root.getChildCount() - 1);
        assertTrue(banner instanceof AdView);
        assertTrue(banner.isShown());
        assertTrue(banner.getHeight() > 0);
        // The banner is expected as the root's last child, with its bottom edge on the root's
        // inner bottom, i.e. above the bottom padding.
        assertEquals(root.getHeight() - root.getPaddingBottom(), banner.getBottom());
    }

    @Test
    public void emptyUnitListCompletesTheActionAtOnce() throws Exception {
        // The app start's user properties need a unit to check (TrackingConfig.hasPricedUnits): let them go first.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("VHunter-AdId")) t.join();
        }
        StartApp.idle(10);
        // "%2C" decodes to a lone comma, so the list holds no unit to load, and completeAction
        // must call back at once with no AdOpened.
        referrer("interstitials=%2C");
        AdActionController controller = controller();

        controller.completeAction(0);

        assertEquals(1, completions);
        assertNull(fb("AdOpened"));
    }

    @Test
    public void secondLoadWithinCooldownLoadsNothing() {
        AdActionController controller = controller();
        StartApp.idle(100);
        controller.completeAction(0);
        StartApp.idle(100);
        assertEquals(1, completions);
        AppEventsLogger.recordedEvents.clear();

        // This loadAds falls within the cooldown started by the first load. No AdLoading2,
        // AdLoaded or AdOpened may appear, but completeAction must still call back, bringing
        // completions to 2.
        controller.loadAds();
        StartApp.idle(100);
        controller.completeAction(0);
        StartApp.idle(100);

        assertNull(fb("AdLoading2"));
        assertNull(fb("AdLoaded"));
        assertNull(fb("AdOpened"));
        assertEquals(2, completions);
    }

    @Test
    public void earlierSlotWinsOnceEverySlotHasAResult() {
        referrer("interstitials=first%7C1%2Csecond%7C2");
        // Both units can load. Since the action ended before either result, the earlier slot,
        // "first", must be the one opened.
        controller().completeAction(0);  // the action ends before any load result
        StartApp.idle(100);
        assertEquals("first", fb("AdOpened").parameters.getString("ad_unit"));
        assertEquals(1, completions);

        clearRecorded();
        // A unit that is only "|1" has an empty id. Its load fails with error code 1, so the later
        // slot "second" is opened. completions reaches 2 because the counter carries over from the
        // first half.
        referrer("interstitials=%7C1%2Csecond%7C2");  // the first unit has no id and fails to load
        controller().completeAction(0);
        StartApp.idle(100);
        assertEquals(1, fb("AdLoadFailed").parameters.getInt("error_code"));
        assertEquals("second", fb("AdOpened").parameters.getString("ad_unit"));
        assertEquals(2, completions);
    }

    @Test
    public void loadResultsForTheNextActionDoNotCompleteIt() {
        referrer("interstitials=%7C1");  // one unit with no id: it fails to load
        AdActionController controller = controller();
        controller.completeAction(0);  // the action ends before the load result
        StartApp.idle(100);
        assertEquals(1, completions);

        // Load results for the next action arrive while no action is waiting, so the completion
        // count must stay at 1.
        controller.loadAds();  // loading ahead of the next action
        StartApp.idle(100);
        assertEquals(1, completions);
    }

    @Test
    public void priceAfterTheBarIsParsedOrCountsAsZero() {
        // "u|abc" has a price that does not parse, so the price counts as zero. The priced event
        // and a revenue of 0 micros are still recorded.
        referrer("interstitials=u%7Cabc");
        controller().completeAction(0);
        StartApp.idle(100);
        assertEquals(0.0, fb("AdOpened_USD").valueToSum, 0);
        assertEquals(0, YandexMetrica.recordedRevenues.get(0).priceMicros);

        clearRecorded();
        referrer("interstitials=plain");
        controller().completeAction(0);
        StartApp.idle(100);
        assertEquals("plain", fb("AdOpened").parameters.getString("ad_unit"));
        // A unit with no '|' carries no price. It still opens, but produces neither the currency
        // event nor any revenue.
        assertNull(fb("AdOpened_USD"));
        assertTrue(YandexMetrica.recordedRevenues.isEmpty());
    }

    @Test
    public void adRequestAsksForNonPersonalizedAdsUntilConsent() {
        // The npa extra in the AdMob network extras is "1" before ScanPrefs.grantConsent and "0"
        // after it.
        assertEquals("1", AdActionController.createAdRequest(app).getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        new ScanPrefs(app).grantConsent();
        assertEquals("0", AdActionController.createAdRequest(app).getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    private AdActionController controller() {
        // Each controller shares this test instance's completions counter, so counts add up across
        // controllers within one test.
        return new AdActionController(app, "VHunterAds-Test", () -> completions++, true);
    }

    private void referrer(String query) {
        // The referrer arrives as the install-referrer broadcast, and the short idle lets
        // InstallTracker receive and commit it before the caller reads the config.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", query));
        StartApp.idle(10);
    }

    private static AppEventsLogger.RecordedEvent fb(String name) {
        for (AppEventsLogger.RecordedEvent e : AppEventsLogger.recordedEvents) {
            // Returns the first event with that name, or null. Tests that run two rounds clear the
            // lists in between so the second round's lookups do not find first-round events.
            if (e.name.equals(name)) return e;
        }
        return null;
    }

    private static java.util.List<String> firebaseNames() {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (FirebaseAnalytics.RecordedEvent e : FirebaseAnalytics.recordedEvents) names.add(e.name);
        return names;
    }
}
