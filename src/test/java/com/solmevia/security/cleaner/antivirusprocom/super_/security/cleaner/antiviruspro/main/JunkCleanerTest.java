/*
 * Robolectric tests for the junk cleaner page and the clean screen it opens. The page's total in
 * MB must equal its four category sizes added together. The clean button starts JunkCleanActivity
 * with that total as a string extra. The clean screen fills and then empties its list on a fixed
 * schedule, shows the cleaned total and returns to MainActivity. That clears the junk flag and
 * sets an alarm whose receiver sets the flag again.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.main;

import static com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.main.BoosterTest.*;
import static com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.main.MainScreenTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.R;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities.*;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.d.ScanPrefs;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments.*;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.receivers.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JunkCleanerTest {

    @After
    public void tearDown() {
        MainScreenTest.closeAll();
    }

    /**
     * Reads a label such as "128 MB" as the number 128.
     */
    private static int mb(View page, int id) {
        return Integer.parseInt(text(page, id).replace(" MB", ""));
    }

    @Test
    public void cleanRunsTheCleanScreenClearsTheFlagAndSetsTheAlarm() throws Exception {
        MainActivity main = MainScreenTest.main(new Intent());
        main.findViewById(R.id.imgCleaner).performClick();
        idle(500);
        View page = page(main, JunkCleanerFragment.class);
        int total = mb(page, R.id.statusText);
        assertEquals(total, mb(page, R.id.cacheValue) + mb(page, R.id.tempValue)
                + mb(page, R.id.residualValue) + mb(page, R.id.systemValue));
        assertTrue(total > 0);

        long clicked = System.currentTimeMillis();
        page.findViewById(R.id.cleanButton).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(JunkCleanActivity.class.getName(), started.getComponent().getClassName());
        // The total is passed as its decimal string under "junk", not as an int extra.
        assertEquals(String.valueOf(total), started.getStringExtra("junk"));

        JunkCleanActivity clean = Robolectric.buildActivity(JunkCleanActivity.class, started).setup().get();
        RecyclerView rows = clean.findViewById(R.id.lstItems);
        // Row count over time: one row after one second, four after four seconds, back to one
        // after about seven, none after eight.
        idle(1000);
        assertEquals(1, rows.getAdapter().getItemCount());
        idle(3000);
        assertEquals(4, rows.getAdapter().getItemCount());
        awaitCompositions(clean.getWindow().getDecorView(), R.id.animLoader);
        idle(3000);
        assertEquals(1, rows.getAdapter().getItemCount());
        idle(1000);
        assertEquals(0, rows.getAdapter().getItemCount());
        // The final status is the total passed in, followed by the cleaned text, e.g. "128 " plus
        // R.string.str_junk_cleaned.
        assertEquals(total + " " + clean.getString(R.string.str_junk_cleaned), text(clean.getWindow().getDecorView(), R.id.txtStatus));
        assertEquals(View.VISIBLE, clean.findViewById(R.id.lytComplete).getVisibility());
        // Three seconds after the list empties, the screen starts MainActivity and finishes
        // itself.
        idle(3000);
        assertEquals(MainActivity.class.getName(), shadowOf(clean).getNextStartedActivity().getComponent().getClassName());
        assertTrue(clean.isFinishing());

        assertFalse(new ScanPrefs(main).isJunk());
        assertEquals(main.getString(R.string.junk_status_none), text(page, R.id.statusText));
        assertEquals(View.GONE, page.findViewById(R.id.cleanButton).getVisibility());
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The alarm is set ten minutes (600000 ms) after the click, with five seconds allowed for
        // the animations.
        assertEquals(10 * 60 * 1000, alarm.getTriggerAtMs() - clicked, 5000);
        assertEquals(AlarmJunkReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        alarm.operation.send();
        idle(10);
        assertTrue(new ScanPrefs(main).isJunk());
    }

    @Test
    public void cleanWithTheFlagClearedShowsItsToast() {
        MainActivity main = MainScreenTest.main(new Intent());
        // With the flag already false, the clean tap only shows a toast.
        new ScanPrefs(main).setJunk(false);
        main.findViewById(R.id.imgCleaner).performClick();
        idle(500);
        page(main, JunkCleanerFragment.class).findViewById(R.id.cleanButton).performClick();
        assertEquals(main.getString(R.string.junk_toast_already_clean), toast());
    }
}
