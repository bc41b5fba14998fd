/*
 * Robolectric tests for two rules of MainActivity. The first is the overheat limit and the
 * two-minute window after a cooldown, during which battery readings are ignored. The window is
 * read and shortened through reflection on the private static cooldownUntil field. The second is
 * the share of RAM the booster page claims, which is kept between 10 % and 70 %; it is checked
 * through the status animation's progress for a given amount of available memory.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.main;

import static com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.main.BoosterTest.*;
import static com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.main.MainScreenTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.R;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities.*;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainRulesTest {

    @Before
    public void setUp() {
        MainScreenTest.freshProcess();
    }

    @After
    public void tearDown() {
        MainScreenTest.closeAll();
    }

    /**
     * EXTRA_TEMPERATURE is in tenths of a degree, so 299 is 29.9 °C and 300 is 30.0 °C.
     */
    private static void battery(MainActivity main, int tenths) {
        main.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, tenths));
        idle(10);
    }

    @Test
    public void overheatedFrom30DegreesAndReadingsIgnoredDuringTheCooldownWindow() {
        MainActivity main = MainScreenTest.main(new Intent());
        battery(main, 299);
        assertFalse(MainActivity.isOverheated());
        // The limit is inclusive: exactly 30.0 °C already counts as overheated.
        battery(main, 300);
        assertTrue(MainActivity.isOverheated());

        MainActivity.startCooldown();
        assertFalse(MainActivity.isOverheated());
        // A 40.0 °C reading inside the window changes neither the overheat state nor the shown
        // temperature, which stays at the last accepted 30.0 °C.
        battery(main, 400);
        assertFalse(MainActivity.isOverheated());
        assertEquals("30.0\u00b0C", text(page(main, CPUCoolerFragment.class), R.id.batterytemp));

        // Two minutes later the window has passed: readings count again.
        long until = ReflectionHelpers.getStaticField(MainActivity.class, "cooldownUntil");
        // startCooldown sets the window to end 120000 ms from now, with one second allowed.
        assertEquals(120000, until - System.currentTimeMillis(), 1000);
        // Moving the end one millisecond into the past ends the window without waiting two real
        // minutes.
        ReflectionHelpers.setStaticField(MainActivity.class, "cooldownUntil", System.currentTimeMillis() - 1);
        battery(main, 400);
        assertTrue(MainActivity.isOverheated());
    }

    /**
     * Sets total memory to 4 GiB (4 << 30 bytes) and available memory to availMb MiB. It then
     * opens the booster page and checks that the shown figures stay in their ranges: processes 15
     * to 64, RAM 40 to 99 %. It returns where the status animation stands.
     */
    private static float boostStatusProgress(long availMb) throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = availMb << 20;
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        MainActivity main = MainScreenTest.main(new Intent());
        main.findViewById(R.id.imgBooster).performClick();
        idle(500);
        View page = page(main, DeviceBoosterFragment.class);
        awaitCompositions(page, R.id.lottieBoostStatus);
        // The used-RAM label shows the available memory set above, e.g. "40 MB" for availMb 40.
        assertEquals(availMb + " MB", text(page, R.id.usedram));
        int processes = Integer.parseInt(text(page, R.id.processes));
        assertTrue(processes >= 15 && processes <= 64);
        int ram = Integer.parseInt(text(page, R.id.ramperct).replace("%", ""));
        assertTrue(ram >= 40 && ram <= 99);
        return ((LottieAnimationView) page.findViewById(R.id.lottieBoostStatus)).getProgress();
    }

    @Test
    public void boostShareStaysWithin10To70Percent() throws Exception {
        // 5 + 100 * (30..129) / 40 MB is above 70: clamped to 70, the status stands at 30 %.
        assertEquals(0.3f, boostStatusProgress(40), 0.02f);
        // Closing the first activity lets the second call open a new one that reads the new memory
        // figures.
        MainScreenTest.closeAll();
        // 5 + 100 * (30..129) / 10000 MB is below 10: clamped to 10, the status stands at 90 %.
        assertEquals(0.9f, boostStatusProgress(10000), 0.02f);
    }
}
