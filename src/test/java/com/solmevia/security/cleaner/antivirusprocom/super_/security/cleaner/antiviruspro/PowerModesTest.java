/*
 * Drives the battery page's Normal, Saving and Extreme modes end to end. Each tap opens a screen,
 * and started builds that screen's intent into a real activity. The write-settings grant is set
 * through AppOpsManager. phoneState folds into one string the brightness mode and level, rotation,
 * sync, Bluetooth, Wi-Fi and the "mode" value in the "power" preferences. Tests compare that
 * string before and after each mode to check what a mode turns off and what Normal restores. A
 * screen signals completion by starting MainActivity with CLEAR_TOP and finishing, which
 * assertReturnedToMain checks.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities.MainActivity;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities.PowerModeExtremeApplyActivity;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities.PowerSaverExtremeHomeScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The battery page (main screen page 4) and its three modes, tapped as a user would, on a phone that
 * starts with auto brightness at 120 and rotation, sync, Bluetooth and Wi-Fi on.
 */
@RunWith(RobolectricTestRunner.class)
public class PowerModesTest {
    private MainActivity main;

    @Before
    public void openBatteryPage() throws Exception {
        // The starting state reads "brightness 1/120 rotation 1 sync true bluetooth true wifi true
        // mode -1", where -1 means no mode has been saved yet.
        phone(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, 120, true);
        writeSettings(AppOpsManager.MODE_DEFAULT); // as installed: not allowed yet
        main = StartApp.launch(false);
        // The battery page is reached through its image on the main page, and the title shows that
        // it opened.
        main.findViewById(R.id.imgBatterySaver).performClick();
        StartApp.idle(100);
        assertEquals(main.getString(R.string.fragment_title_battery_saver), main.title.getText().toString());
    }

    @Test
    public void savingAsksForWriteSettingsThenRunsEveryStepAndTurnsThingsOff() throws Exception {
        Activity saving = tap(R.id.batterySaving);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's positive button leads to the system's write-settings screen for this
        // package.
        StartApp.idle(100);
        Intent asked = shadowOf(saving).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.getAction());
        assertEquals("package:" + main.getPackageName(), asked.getDataString());

        // The grant is set before the result comes back, as if the user had allowed it on that
        // screen.
        writeSettings(AppOpsManager.MODE_ALLOWED);
        shadowOf(saving).receiveResult(asked, Activity.RESULT_OK, null);
        // After 1.1 s all four steps show as done, but nothing on the phone has changed yet (mode
        // is still -1).
        StartApp.idle(1100);
        assertEquals("100%", ((TextView) saving.findViewById(R.id.tv_percent)).getText().toString());
        assertGreen(saving, R.id.tv_step1, R.id.tv_step2, R.id.tv_step3, R.id.tv_step4);
        assertEquals("brightness 1/120 rotation 1 sync true bluetooth true wifi true mode -1", phoneState());

        StartApp.idle(2000); // the ad step: load, show, close
        // Saving switches to manual brightness at 30, turns rotation, sync and Bluetooth off,
        // leaves Wi-Fi on and stores mode 1.
        assertEquals("brightness 0/30 rotation 0 sync false bluetooth false wifi true mode 1", phoneState());
        assertReturnedToMain(saving);
    }

    @Test
    public void normalWithoutTheGrantReturnsToMainAndChangesNothing() throws Exception {
        Activity normal = tap(R.id.batteryNormal);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.idle(100);
        Intent asked = shadowOf(normal).getNextStartedActivity();

        // A cancelled result, with the grant still at its default, must end the screen without
        // touching any setting.
        shadowOf(normal).receiveResult(asked, Activity.RESULT_CANCELED, null);
        StartApp.idle(3000);
        assertReturnedToMain(normal);
        assertEquals("brightness 1/120 rotation 1 sync true bluetooth true wifi true mode -1", phoneState());
    }

    @Test
    public void normalAfterSavingRestoresWhatTheUserHad() throws Exception {
        // With the grant already in place no dialog appears, so the taps below run the modes
        // straight away.
        writeSettings(AppOpsManager.MODE_ALLOWED);
        tap(R.id.batterySaving);
        // Three seconds cover the steps and the ad step, so saving has been applied by then.
        StartApp.idle(3000);

        Activity normal = tap(R.id.batteryNormal);
        StartApp.idle(1100);
        assertGreen(normal, R.id.tv_step1, R.id.tv_step2, R.id.tv_step3, R.id.tv_step4);
        StartApp.idle(2000);
        // 255 restores: back to auto brightness (the level stays where saving put it).
        assertEquals("brightness 1/30 rotation 1 sync true bluetooth true wifi true mode 0", phoneState());
        assertReturnedToMain(normal);
    }

    @Test
    public void normalAfterSavingThenExtremeRestoresWhatTheUserHadBeforeSaving() throws Exception {
        writeSettings(AppOpsManager.MODE_ALLOWED);
        tap(R.id.batterySaving);
        StartApp.idle(3000);
        // Extreme now replaces the saving state with its own, at brightness level 20.
        applyExtreme();

        tap(R.id.batteryNormal);
        StartApp.idle(3000);
        // Normal brings back auto brightness, rotation, sync, Bluetooth and Wi-Fi as they were
        // before saving; only the level stays at Extreme's 20.
        assertEquals("brightness 1/20 rotation 1 sync true bluetooth true wifi true mode 0", phoneState());
    }

    @Test
    public void extremeListsTheMeasuresThenAppliesAndOpensItsHomeScreen() throws Exception {
        main.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // The page scrolls where it is taller than the screen, so the Extreme view comes whole into sight.
        ViewGroup extremeView = main.findViewById(R.id.batteryExtreme);
        // The Extreme view's grandparent is the scrolling page.
        View page = (View) extremeView.getParent().getParent();
        // The true argument scrolls at once, so the position can be checked without waiting.
        extremeView.requestRectangleOnScreen(new Rect(0, 0, extremeView.getWidth(), extremeView.getHeight()), true);
        // The top is measured against the visible part of the page, and both top and bottom must
        // lie inside it.
        int top = extremeView.getTop() - page.getScrollY();
        assertTrue(top >= 0 && top + extremeView.getHeight() <= page.getHeight());
        // The view ends exactly at its second child's bottom plus its padding, so nothing hangs
        // below the measured content.
        assertEquals(extremeView.getChildAt(1).getBottom() + extremeView.getPaddingBottom(), extremeView.getHeight());
        Activity info = tap(R.id.batteryExtreme);
        // 45 %: 10 h 7 m in extreme mode against 6 h 45 m in normal mode, 3 h 22 m more.
        assertEquals("(+3 h 22 m)", ((TextView) info.findViewById(R.id.tv_info_bottom_text)).getText().toString());
        assertTrue(((TextView) info.findViewById(R.id.tv_info_top_text)).getText().toString().endsWith(" 3h 22m"));
        RecyclerView list = info.findViewById(R.id.rv_info_items_list);
        // The info list reveals one measure per second and reaches six after six seconds.
        for (int shown = 1; shown <= 6; shown++) {
            StartApp.idle(1000);
            assertEquals(shown, list.getAdapter().getItemCount());
        }

        // The grant comes just before applying, so applying changes the settings at once.
        writeSettings(AppOpsManager.MODE_ALLOWED);
        info.findViewById(R.id.btn_log_out).performClick();
        Activity extreme = started(info, PowerModeExtremeApplyActivity.class);
        // Already when its screen opens, Extreme has turned everything off, Wi-Fi included, set
        // manual brightness 20 and stored mode 2.
        assertEquals("brightness 0/20 rotation 0 sync false bluetooth false wifi false mode 2", phoneState());

        StartApp.idle(1100);
        assertGreen(extreme, R.id.tv_step1, R.id.tv_step2, R.id.tv_step3, R.id.tv_step4, R.id.tv_step5);
        // started consumes the home screen's intent, so assertReturnedToMain sees the back
        // button's intent next.
        Activity home = started(extreme, PowerSaverExtremeHomeScreenActivity.class);
        assertTrue(extreme.isFinishing());
        home.findViewById(R.id.btn_extreme_back_to_main).performClick();
        // peek leaves the intent queued for assertReturnedToMain; the extra 4 selects the battery
        // page.
        assertEquals(4, shadowOf(home).peekNextStartedActivity().getIntExtra("CurrentFragment", -1));
        assertReturnedToMain(home);
    }

    /**
     * Rules of PowerSettingsActivity: what the user had off stays off when normal mode turns things
     * back on, and brightness 255 brings back the saved manual level.
     */
    @Test
    public void normalAfterExtremeForcesNothingOnAndBringsBackManualBrightness() throws Exception {
        // Manual brightness 80, with everything off, before any mode runs.
        phone(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, 80, false);
        writeSettings(AppOpsManager.MODE_ALLOWED);
        Activity info = applyExtreme();
        // No battery reading, so no extras: the info screen's own 4 h 7 m.
        assertEquals("(+4 h 7 m)", ((TextView) info.findViewById(R.id.tv_info_bottom_text)).getText().toString());

        tap(R.id.batteryNormal);
        StartApp.idle(3000);
        // Nothing comes back on, and the manual level of 80 returns over Extreme's 20.
        assertEquals("brightness 0/80 rotation 0 sync false bluetooth false wifi false mode 0", phoneState());
    }

    /**
     * Sets the brightness mode and level through Settings.System, and sets rotation, master sync,
     * Bluetooth and Wi-Fi all on or all off together.
     */
    private void phone(int brightnessMode, int brightness, boolean on) {
        Context context = RuntimeEnvironment.getApplication();
        ContentResolver resolver = context.getContentResolver();
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, brightnessMode);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, on ? 1 : 0);
        ContentResolver.setMasterSyncAutomatically(on);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(on);
    }

    /** "Modify system settings" for the app, as the system screen sets it (ALLOWED when the user allows it). */
    private static void writeSettings(int mode) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), context.getPackageName(), mode);
    }

    /**
     * Settings.System.getInt without a default throws when a setting is missing, hence the throws
     * clause; mode -1 means the value was never written.
     */
    private String phoneState() throws Exception {
        ContentResolver resolver = main.getContentResolver();
        return "brightness " + Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE)
                + "/" + Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS)
                + " rotation " + Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION)
                + " sync " + ContentResolver.getMasterSyncAutomatically()
                + " bluetooth " + BluetoothAdapter.getDefaultAdapter().isEnabled()
                + " wifi " + ((WifiManager) main.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled()
                + " mode " + main.getSharedPreferences("power", 0).getInt("mode", -1);
    }

    /** Taps Extreme, applies it from its info screen (returned) and runs the steps. */
    private Activity applyExtreme() throws Exception {
        // Callers set the write-settings grant first, since this helper answers no dialog.
        Activity info = tap(R.id.batteryExtreme);
        info.findViewById(R.id.btn_log_out).performClick();
        started(info, PowerModeExtremeApplyActivity.class);
        // 1.1 s gives the apply screen time to mark its steps done.
        StartApp.idle(1100);
        return info;
    }

    /** Taps a mode view on the battery page and runs the screen it opens. */
    private Activity tap(int modeView) throws Exception {
        // A null class skips the class check, since each mode opens its own screen.
        main.findViewById(modeView).performClick();
        return started(main, null);
    }

    private static Activity started(Activity from, Class<? extends Activity> expected) throws Exception {
        // Consumes the next queued intent and builds its component with that same intent, so the
        // new activity sees the extras it was sent.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (expected != null) assertEquals(expected.getName(), next.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Lets the new screen's first posted work run before the test touches it.
        StartApp.idle(100);
        return opened;
    }

    private static void assertGreen(Activity screen, int... steps) {
        for (int step : steps) {
            // Green text marks a finished step.
            assertEquals(screen.getColor(R.color.button_green), ((TextView) screen.findViewById(step)).getCurrentTextColor());
        }
    }

    private static void assertReturnedToMain(Activity screen) {
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // CLEAR_TOP brings back the existing MainActivity instead of stacking a new one on top.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(screen.isFinishing());
    }
}
