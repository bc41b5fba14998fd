/*
 * Starts the app through StartApp.launch and checks the result. MainActivity must come up with
 * seven tabs and the title Threats, and the application's monitor service must be the very object
 * held in MonitorShieldService.instance.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.android.material.tabs.TabLayout;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities.MainActivity;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problems.services.MonitorShieldService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @Test
    public void launcherReachesMainActivityWithItsSevenTabs() throws Exception {
        MainActivity main = StartApp.launch(false);

        assertEquals(7, ((TabLayout) main.findViewById(R.id.tab_layout)).getTabCount());
        assertEquals("Threats", main.title.getText().toString());
        // assertSame demands the same object, not an equal one, so the application and the
        // service's static field must share one instance.
        assertSame(MonitorShieldService.instance, ((HunterApplication) main.getApplication()).getMonitorService());
    }
}
