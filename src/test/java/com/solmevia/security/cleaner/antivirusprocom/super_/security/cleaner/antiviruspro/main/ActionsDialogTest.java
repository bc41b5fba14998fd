/*
 * Robolectric tests for the actions dialog that MainActivity shows when its intent carries the
 * ShowActionsDialog extra. Each test opens the main screen in a fresh process, finds the latest
 * dialog, and taps one of its buttons. It then checks which ViewPager page is selected and which
 * activity was started. Overheating is produced with a battery broadcast, and the booster and junk
 * flags are switched through ScanPrefs before the screen opens. Every activity is closed after
 * each test.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.main;

import static com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.main.BoosterTest.*;
import static com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.main.MainScreenTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.R;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities.*;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.d.ScanPrefs;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActionsDialogTest {
    /**
     * Tests pass new Intent(SHOW), so each activity gets its own copy and this shared constant is
     * never changed.
     */
    private static final Intent SHOW = new Intent().putExtra("ShowActionsDialog", 1);

    @Before
    public void setUp() {
        MainScreenTest.freshProcess();
    }

    @After
    public void tearDown() {
        MainScreenTest.closeAll();
    }

    /**
     * Fails the test unless a dialog exists and is on screen; returns it so its buttons can be
     * clicked.
     */
    private static Dialog shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    /**
     * The selected pager index shows which feature page the dialog moved to: 1 booster, 2 cooler,
     * 3 junk.
     */
    private static int current(MainActivity main) {
        return ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem();
    }

    @Test
    public void firstRunOffersBoostAndJunkAndBoostRunsTheBooster() {
        // On a first run both the booster and junk flags are set and nothing is overheated, so the
        // dialog shows boost and junk but not cooldown.
        MainActivity main = MainScreenTest.main(new Intent(SHOW));
        Dialog dialog = shown();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnBoost).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btnCooldown).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnJunk).getVisibility());

        dialog.findViewById(R.id.btnBoost).performClick();
        idle(500);
        assertFalse(dialog.isShowing());
        assertEquals(1, current(main));
        // Eight seconds covers the whole boost animation chain; only its end clears the booster
        // flag and sets the optimized status.
        idle(8000);
        assertFalse(new ScanPrefs(main).isBooster());
        assertEquals(main.getString(R.string.status_all_optimized_booster), text(page(main, DeviceBoosterFragment.class), R.id.status));
    }

    @Test
    public void junkButtonOpensTheCleanScreen() {
        MainActivity main = MainScreenTest.main(new Intent(SHOW));
        Dialog dialog = shown();
        dialog.findViewById(R.id.btnJunk).performClick();
        idle(500);
        assertFalse(dialog.isShowing());
        assertEquals(3, current(main));
        assertEquals(JunkCleanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void overheatingOffersCooldownWhichOpensTheCooldownScreen() {
        ActivityController<MainActivity> controller = MainScreenTest.open(new Intent());
        MainActivity main = controller.get();
        // 320 tenths is 32.0 °C, above the 30 °C overheat limit, which is what makes the cooldown
        // button appear.
        main.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 320));
        idle(100);
        // The user taps a notification for this screen: it comes back to the front with the extra.
        controller.pause().newIntent(new Intent(SHOW)).resume();
        idle(100);
        Dialog dialog = shown();
        dialog.findViewById(R.id.btnCooldown).performClick();
        idle(500);
        assertFalse(dialog.isShowing());
        assertEquals(2, current(main));
        assertEquals(CpuCooldownActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nothingNeededShowsNoDialog() {
        // Both flags are cleared before the screen opens, so no dialog has any action to offer.
        ScanPrefs prefs = new ScanPrefs(org.robolectric.RuntimeEnvironment.getApplication());
        prefs.clearBooster();
        prefs.setJunk(false);
        MainScreenTest.main(new Intent(SHOW));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
