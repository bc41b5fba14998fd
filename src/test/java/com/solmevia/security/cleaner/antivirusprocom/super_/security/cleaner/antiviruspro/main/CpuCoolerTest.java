/*
 * Robolectric tests for the CPU cooler page and the cooldown screen it opens. Setup installs nine
 * packages, eight of them user apps, which feed the app lists on both screens. Battery broadcasts
 * give the temperature in tenths of a degree. The overheat test follows the cooldown screen's
 * timed stages until it returns to MainActivity, then checks that the cooler page reads as cooled.
 * The other test shows that at a normal temperature the cooldown button only shows a toast.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.main;

import static com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.main.BoosterTest.*;
import static com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.main.MainScreenTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.R;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities.*;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.d.ToastUtils;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments.*;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CpuCoolerTest {

    @Before
    public void setUp() {
        MainScreenTest.freshProcess();
        // Eight user apps and one system app.
        for (int i = 0; i < 9; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example.app" + i;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.publicSourceDir = "/data/app/" + info.packageName + ".apk";
            // Only the ninth package, index 8, is marked as a system app.
            info.applicationInfo.flags = i == 8 ? ApplicationInfo.FLAG_SYSTEM : 0;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
            // ColorDrawable(i) gives each package its own icon.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon(info.packageName, new ColorDrawable(i));
        }
    }

    /**
     * EXTRA_TEMPERATURE is in tenths of a degree: 312 is shown as "31.2°C".
     */
    private static void battery(MainActivity main, int tenths) {
        main.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, tenths));
        idle(100);
    }

    @After
    public void tearDown() {
        MainScreenTest.closeAll();
    }

    @Test
    public void overheatedCooldownRemovesTheAppsAndReturnsCooled() throws Exception {
        ActivityController<MainActivity> controller = MainScreenTest.open(new Intent());
        MainActivity main = controller.get();
        main.findViewById(R.id.imgCooler).performClick();
        idle(500);
        View page = page(main, CPUCoolerFragment.class);
        battery(main, 312);
        assertEquals("31.2\u00b0C", text(page, R.id.batterytemp));
        assertEquals(main.getString(R.string.cooler_status_overheated), text(page, R.id.tvStatus));
        assertEquals(View.VISIBLE, page.findViewById(R.id.cooldownButton).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.imgCoolerNotification).getVisibility());
        // Six of the installed apps are listed on the cooler page while it is overheated.
        assertEquals(6, ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        page.findViewById(R.id.cooldownButton).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(CpuCooldownActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the started intent, so the cooldown activity is built by hand
        // from that intent to run it.
        CpuCooldownActivity cooldown = Robolectric.buildActivity(CpuCooldownActivity.class, started).setup().get();
        RecyclerView apps = cooldown.findViewById(R.id.recyclerView);
        assertEquals(6, apps.getAdapter().getItemCount());
        View screen = cooldown.getWindow().getDecorView();
        idle(100);
        assertEquals(cooldown.getString(R.string.cooldown_status_scanning), text(screen, R.id.cooldownStatusText));
        // By about one second the first app is gone from the list (six to five) and the status has
        // moved on to closing apps.
        idle(900);
        assertEquals(5, apps.getAdapter().getItemCount());
        assertEquals(cooldown.getString(R.string.cooldown_status_closing_apps), text(screen, R.id.cooldownStatusText));
        awaitCompositions(screen, R.id.finalCheckmark);
        // About 4.1 more seconds removes the remaining apps and shows the final container; three
        // more seconds later the screen starts MainActivity and finishes.
        idle(4100);
        assertEquals(0, apps.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, cooldown.findViewById(R.id.finalContainer).getVisibility());
        idle(3000);

        Intent back = shadowOf(cooldown).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(cooldown.isFinishing());
        // The return intent is delivered to the activity that is already running, as a real
        // single-top return would be.
        controller.newIntent(back);
        idle(500);
        // After the cooldown the page shows 25.3 °C without a new battery broadcast, and the
        // overheated state is cleared.
        assertEquals("25.3\u00b0C", text(page, R.id.batterytemp));
        assertEquals(main.getString(R.string.cooler_status_normal), text(page, R.id.tvStatus));
        assertEquals(View.GONE, page.findViewById(R.id.cooldownButton).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.imgCoolerNotification).getVisibility());
        assertFalse(MainActivity.isOverheated());
    }

    @Test
    public void coolBatteryShowsItsTemperatureAndCooldownIsNotReady() {
        MainActivity main = MainScreenTest.main(new Intent());
        main.findViewById(R.id.imgCooler).performClick();
        idle(500);
        View page = page(main, CPUCoolerFragment.class);
        // 250 tenths is 25.0 °C, below the 30 °C limit, so the page reports normal.
        battery(main, 250);
        assertEquals("25.0\u00b0C", text(page, R.id.batterytemp));
        assertEquals(main.getString(R.string.cooler_status_normal), text(page, R.id.tvStatus));
        page.findViewById(R.id.cooldownButton).performClick();
        assertEquals(main.getString(R.string.cooler_toast_not_needed), toast());
        // The button started no activity when no cooldown was needed.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // Clipping is turned off from the page all the way up to the window's decor view, which is
        // what the next line checks.
        ToastUtils.disableClipping(page);
        assertFalse(((ViewGroup) main.getWindow().getDecorView()).getClipChildren());
    }
}
