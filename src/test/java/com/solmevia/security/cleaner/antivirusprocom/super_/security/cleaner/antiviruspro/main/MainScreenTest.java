/*
 * Robolectric tests of MainActivity's main screen: the seven tiles that move a ViewPager and
 * highlight the chosen page, the launch extra that picks the first page, the four notification
 * badges that a timer refreshes, and the cleanup of timers and crash handlers across pause, resume
 * and recreation. Every activity comes from open(), which records its controller so that tearDown
 * can run it down through closeAll. Before that, setUp resets statics of MainActivity and
 * CPUCoolerFragment that would otherwise carry over between tests. Main-looper work is driven by
 * idle(), while the badge checks also wait in real time because their refresh timer runs on its
 * own thread.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.R;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities.*;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments.*;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problems.services.MonitorShieldService;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.receivers.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {
    /**
     * Tile ids in pager order: index i of this array must be the tile for page i, because
     * assertHighlighted and the click test both compare a tile's index with the pager's current
     * item.
     */
    private static final int[] TILES = {R.id.imgThreats, R.id.imgBooster, R.id.imgCooler, R.id.imgCleaner,
            R.id.imgBatterySaver, R.id.imgAppManager, R.id.imgDeviceInfo};
    /**
     * Badge ids; the booleans given to assertBadges and assertBadgesWithinTwoRefreshes are matched
     * to these views in this order.
     */
    private static final int[] BADGES = {R.id.imgThreatsNotification, R.id.imgBoosterNotification,
            R.id.imgCoolerNotification, R.id.imgCleanerNotification};

    /**
     * Every controller built by open(), kept so that closeAll can run each one down after the
     * test; it is static, so it is shared across the class and must be emptied every time.
     */
    private static final List<ActivityController<MainActivity>> OPEN = new ArrayList<>();

    /**
     * setup() takes the activity through create, start, resume and visible; then 500 ms of
     * main-looper time lets delayed posts from that startup run before the test looks at the
     * screen.
     */
    static ActivityController<MainActivity> open(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        OPEN.add(controller);
        idle(500);
        return controller;
    }

    static MainActivity main(Intent intent) {
        return open(intent).get();
    }

    /** The user leaves the app: its receivers and timers stop, as a test's end would not do. */
    static void closeAll() {
        idle(10); // ButterKnife re-enables clicks in a posted runnable.
        // Pause, stop and destroy follow the order Android uses, so each activity gets all three
        // callbacks rather than only a destroy.
        for (ActivityController<MainActivity> controller : OPEN) controller.pause().stop().destroy();
        // Cleared so that the next test does not run these activities down a second time.
        OPEN.clear();
    }

    /** A new process: the static readings and cooldown state of an earlier test are gone. */
    static void freshProcess() {
        // Robolectric can reuse one class loader across tests, so these statics would keep an
        // earlier test's cooldown or temperature; setStaticField throws if a field is renamed,
        // which fails setUp for every test.
        ReflectionHelpers.setStaticField(MainActivity.class, "cooldownUntil", 0L);
        ReflectionHelpers.setStaticField(MainActivity.class, "lastTemperature", 0f);
        ReflectionHelpers.setStaticField(CPUCoolerFragment.class, "cooldownReady", false);
        ReflectionHelpers.setStaticField(CPUCoolerFragment.class, "isOverheating", false);
        ReflectionHelpers.setStaticField(CPUCoolerFragment.class, "lastTemperature", 0f);
    }

    /**
     * Returns the view of the first attached fragment of that class, and fails the test instead of
     * returning null when the fragment manager holds none.
     */
    static View page(MainActivity main, Class<?> fragment) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) return f.getView();
        }
        throw new AssertionError(fragment + " not created");
    }

    /**
     * Advances the main looper's clock by ms and runs every task that falls due in that span,
     * including delayed posts; threads such as a java.util.Timer are not driven by this.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * A tile shows its highlight by having a background drawable: every tile must keep its icon,
     * and only the tile at the current page may have a background.
     */
    private static void assertHighlighted(MainActivity main, int page) {
        assertEquals(page, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        for (int i = 0; i < TILES.length; i++) {
            ImageView tile = main.findViewById(TILES[i]);
            assertNotNull("tile " + i + " has its icon", tile.getDrawable());
            if (i == page) assertNotNull("tile " + i + " highlighted", tile.getBackground());
            else assertNull("tile " + i + " not highlighted", tile.getBackground());
        }
    }

    @Before
    public void setUp() {
        freshProcess();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void eachTileShowsItsPageAndSwipesKeepTheHighlight() {
        MainActivity main = main(new Intent());
        assertHighlighted(main, 0);
        String[] titles = new String[TILES.length];
        // Clicks run from the last tile down to the first, so every click leaves a page other than
        // its target: page 0, the start page, is clicked last and still changes the page.
        for (int i = TILES.length - 1; i >= 0; i--) {
            main.findViewById(TILES[i]).performClick();
            idle(500);
            assertHighlighted(main, i);
            titles[i] = main.title.getText().toString();
        }
        assertEquals("Threats", titles[0]);
        assertEquals(main.getString(R.string.fragment_title_booster), titles[1]);
        // Seven distinct titles prove that every click changed the title; a page that kept the
        // previous page's title would shrink the set below 7.
        assertEquals(7, new java.util.HashSet<>(java.util.Arrays.asList(titles)).size());

        ViewPager pager = main.findViewById(R.id.pager);
        // A smooth scroll to page 4 instead of a tile click, so the highlight and title must
        // follow the pager's own page changes; 1000 ms lets the scroll settle.
        pager.setCurrentItem(4, true);
        idle(1000);
        assertHighlighted(main, 4);
        assertEquals(titles[4], main.title.getText().toString());
    }

    @Test
    public void launchWithCurrentFragment3OpensTheJunkPage() {
        // The "CurrentFragment" extra picks the starting page; 3 must give the junk cleaner page,
        // as the title check shows.
        MainActivity main = main(new Intent().putExtra("CurrentFragment", 3));
        assertEquals(3, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(main.getString(R.string.fragment_title_junk_cleaner), main.title.getText().toString());
    }

    @Test
    public void badgesFollowTheirPagesWithinOneRefresh() throws Exception {
        MainActivity main = main(new Intent());
        main.findViewById(R.id.imgDeviceInfo).performClick();
        idle(500);
        // First run: boost and junk flags set, nothing scanned, no temperature reading.
        assertBadges(main, false, true, false, true);

        // The boost and junk are done: flags cleared by their pages' actions are read on the next refresh.
        main.getSharedPreferences("scanprefs", 0).edit().putString("booster", "0").putString("junk", "0").commit();
        // With ADB_ENABLED set, the scan that follows is expected to leave the threats badge
        // shown.
        Settings.Global.putInt(main.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        // This relies on MonitorShieldService.instance being set by the time the activity is open;
        // a null here fails the test with a NullPointerException.
        MonitorShieldService service = MonitorShieldService.instance;
        service.scan(service.getInstalledPackages());
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 330 is 33.0 °C, which is expected
        // to show the cooler badge, while 250 (25.0 °C) below is expected to hide it.
        main.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 330));
        assertBadgesWithinTwoRefreshes(main, true, false, true, false);

        // Broadcasting straight to the alarm receivers, as their alarms would, is expected to
        // raise the booster and junk flags again.
        main.sendBroadcast(new Intent(main, AlarmBoosterReceiver.class));
        main.sendBroadcast(new Intent(main, AlarmJunkReceiver.class));
        main.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 250));
        // With the scan result emptied, the flags raised and the cool reading sent, the badges
        // must return to the first-run pattern.
        service.getScanResult().clear();
        assertBadgesWithinTwoRefreshes(main, false, true, false, true);
    }

    /** Covered for a while (a dialog, split screen) and rotated: no further badge timer or crash handler is left behind. */
    @Test
    public void pauseResumeAndRecreationLeaveNoExtraTimerOrCrashHandler() throws Exception {
        ActivityController<MainActivity> controller = open(new Intent());
        // java.util.Timer names its thread "Timer-" plus a number, so this is the count of timer
        // threads before the pause and resume.
        long timers = timerThreads();
        controller.pause().resume();
        // A cancelled Timer's thread ends on its own a little later, so the count is polled for up
        // to 2 s instead of being read once.
        for (long end = System.currentTimeMillis() + 2000; timerThreads() > timers && System.currentTimeMillis() < end; ) Thread.sleep(20);
        assertTrue(timerThreads() <= timers);

        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        controller.recreate();
        // assertSame needs the very object installed before recreate(); a handler set by the new
        // activity fails this even if it passes calls on to the old one.
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());
    }

    private static long timerThreads() {
        // The count covers every thread in the JVM, which is why the test compares it with a
        // baseline and not with zero.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    /** The badges are refreshed every 5 s on a real timer: two periods give a slow machine its margin. */
    private static void assertBadgesWithinTwoRefreshes(MainActivity main, boolean... shown) throws InterruptedException {
        // Each pass sleeps 50 ms of real time for the timer thread and then idles the main looper
        // 10 ms so that any view update it posted runs; the final assert reports the mismatch if
        // 10 s pass.
        long end = System.currentTimeMillis() + 10000;
        while (!Arrays.equals(shown, badges(main)) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            idle(10);
        }
        assertBadges(main, shown);
    }

    private static boolean[] badges(MainActivity main) {
        boolean[] shown = new boolean[BADGES.length];
        // A badge counts as shown only when VISIBLE; INVISIBLE and GONE both give false.
        for (int i = 0; i < BADGES.length; i++) shown[i] = main.findViewById(BADGES[i]).getVisibility() == View.VISIBLE;
        return shown;
    }

    private static void assertBadges(MainActivity main, boolean... shown) {
        // Comparing the string forms makes a failure show both patterns, such as [false, true,
        // false, true] against what the screen has.
        assertEquals(Arrays.toString(shown), Arrays.toString(badges(main)));
    }
}
