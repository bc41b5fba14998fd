/*
 * Exercises the device info page on tab 6: OS version, root state, used storage and RAM with their
 * bars, and a CPU reading refreshed by a timer. Each test first points the static su path list in
 * DeviceUtils at one file, builds MainActivity and selects the page. The @After moves to page 5 so
 * the timer stops. Storage and memory come from the values HostApplication sets, which one test
 * changes before showing the page again.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.liulishuo.magicprogresswidget.MagicProgressBar;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities.MainActivity;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.util.device.DeviceUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Page 6 of the main screen, opened from its tab, on the host's 4 GB phone (1.5 GB free) with
 * 64 GB storage (16 GB free).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private MainActivity main;
    /**
     * Longest single idle seen in this test; JUnit makes a new instance for each test, so it
     * starts at zero.
     */
    private long longestIdle;

    /** Starts the main screen on a device whose only su path is the given file, and opens the page. */
    private void open(File su) throws Exception {
        // The field is static, so the path set here holds until the next open replaces it;
        // setAccessible lets the test write it whatever its access.
        Field suPaths = DeviceUtils.class.getDeclaredField("suPaths");
        suPaths.setAccessible(true);
        suPaths.set(null, new String[]{su.getPath()});
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartApp.idle(500);
        show(6);
        StartApp.idle(500);
    }

    private void show(int page) {
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(page).select();
        StartApp.idle(500);
    }

    /** Leaves the page, as the user does, so its timer does not outlive the test. */
    @After
    public void leave() {
        show(5);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Clears the CPU text, then lets the page's timer run for up to the given real time and runs what it posted, timing each run. */
    private String cpuWithin(long millis) throws Exception {
        ((TextView) main.findViewById(R.id.tv_cpu)).setText("");
        // Ends as soon as the page writes any text or the real time runs out. The 50 ms sleeps let
        // the timer, which counts real time, come due between idles.
        for (long end = System.currentTimeMillis() + millis; text(R.id.tv_cpu).isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            long start = System.currentTimeMillis();
            StartApp.idle(10);
            // Each idle is timed, so the test can show that the work posted to the main looper is
            // itself short.
            longestIdle = Math.max(longestIdle, System.currentTimeMillis() - start);
        }
        return text(R.id.tv_cpu);
    }

    @Test
    public void showsAndroidReleaseAndNoRootWithoutSu() throws Exception {
        // new File creates nothing, so the only su path does not exist.
        open(new File(dir.getRoot(), "su"));
        assertEquals("Android " + Build.VERSION.RELEASE, text(R.id.tv_system_os_version));
        assertEquals("No", text(R.id.tv_root_state));
    }

    @Test
    public void showsRootWhenSuIsPresent() throws Exception {
        // newFile creates the file, so the su path exists.
        open(dir.newFile("su"));
        assertEquals("Yes", text(R.id.tv_root_state));
    }

    @Test
    public void showsUsedStorageAndRamWithTheirBarsReadAnewEachTime() throws Exception {
        open(new File(dir.getRoot(), "su"));
        // With Robolectric's 4096-byte blocks, 16 << 20 blocks is 64 GB and 4 << 20 free blocks is
        // 16 GB, so 48 GB is used and the bar reads 48 / 64 = 0.75.
        assertEquals("48.0 GB", text(R.id.tv_storage));
        assertEquals(0.75f, ((MagicProgressBar) main.findViewById(R.id.pb_storage)).getPercent(), 0.001f);
        // 4 GB total less 1.5 GB free leaves 2.5 GB used, and 2.5 / 4 = 0.625.
        assertEquals("2.5 GB", text(R.id.tv_ram));
        assertEquals(0.625f, ((MagicProgressBar) main.findViewById(R.id.pb_ram)).getPercent(), 0.001f);

        // 8 GB more stored and 1 GB more RAM in use, then the page is shown again.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16 << 20, 2 << 20, 2 << 20);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 512L << 20;
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // Leaving and returning makes the page read the values again: 64 - 8 = 56 GB stored and 4
        // - 0.5 = 3.5 GB of RAM in use.
        show(5);
        show(6);
        assertEquals("56.0 GB", text(R.id.tv_storage));
        assertEquals("3.5 GB", text(R.id.tv_ram));
    }

    @Test
    public void cpuRefreshesEachSecondWhileShownAndStopsWhenHidden() throws Exception {
        open(new File(dir.getRoot(), "su"));
        // The first reading may take up to two seconds; the next must come within 1.5 s, which a
        // one-second refresh allows.
        assertTrue(cpuWithin(2000).matches("\\d+%"));
        assertTrue(cpuWithin(1500).matches("\\d+%"));
        assertTrue(longestIdle + " ms", longestIdle < 350); // one read sleeps 360 ms

        // Once the page is hidden, 2.5 s pass with no new text, so the timer has stopped.
        show(5);
        assertEquals("", cpuWithin(2500));
    }

    @Test
    public void cpuStopsWhenThePageViewIsDestroyedWhileShown() throws Exception {
        open(new File(dir.getRoot(), "su"));
        TextView cpu = main.findViewById(R.id.tv_cpu);
        // Detaching destroys the page's view while tab 6 stays selected, so only the view's own
        // teardown can stop the timer.
        main.getSupportFragmentManager().beginTransaction().detach(FragmentManager.findFragment(cpu)).commitNow();
        cpu.setText("");
        // Two seconds would cover two refreshes had the timer survived.
        Thread.sleep(2000);
        StartApp.idle(10);
        assertEquals("", cpu.getText().toString());
    }
}
