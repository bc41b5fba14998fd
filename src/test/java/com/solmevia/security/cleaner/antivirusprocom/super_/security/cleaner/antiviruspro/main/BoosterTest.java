/*
 * Robolectric tests for the booster page, plus static helpers that the other main-screen tests
 * import. The first test drives one whole boost from the home tile to the rocket, status and
 * checkmark animations. It then checks the cleared booster flag, the final status text and the
 * alarm scheduled for AlarmBoosterReceiver. Firing that alarm must set the flag again. The second
 * test shows that a cleared flag leads to a toast instead of a boost.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.main;

import static com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.main.MainScreenTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.R;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities.*;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.d.ScanPrefs;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.receivers.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BoosterTest {

    /**
     * Lottie compositions arrive outside the main looper, so each view is polled up to 250 times
     * with a 20 ms real sleep, about five seconds, and the looper is idled between polls. Fails if
     * a view still has no composition.
     */
    static void awaitCompositions(View root, int... ids) throws InterruptedException {
        for (int id : ids) {
            LottieAnimationView view = root.findViewById(id);
            for (int i = 0; i < 250 && view.getComposition() == null; i++) {
                Thread.sleep(20);
                idle(10);
            }
            assertTrue("composition loaded", view.getComposition() != null);
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Toasts here use a custom view, so the text is read from its R.id.message child rather than
     * from the toast itself.
     */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    @After
    public void tearDown() {
        MainScreenTest.closeAll();
    }

    @Test
    public void boostPlaysItsAnimationsAndTheAdStepThenSetsTheAlarm() throws Exception {
        MainActivity main = MainScreenTest.main(new Intent());
        main.findViewById(R.id.imgBooster).performClick();
        idle(500);
        View page = main.findViewById(R.id.boostButton).getRootView();
        assertEquals(View.VISIBLE, main.findViewById(R.id.boostButton).getVisibility());
        // Accepts totals such as "4 GB" or "3.75 GB": a whole number with up to two decimals.
        assertTrue(text(page, R.id.totalram), text(page, R.id.totalram).matches("\\d+(\\.\\d{1,2})? GB"));
        assertEquals("1536 MB", text(page, R.id.usedram));
        // Compositions must be loaded before the click, or the animation chain triggered by the
        // boost would not run to its end.
        awaitCompositions(page, R.id.lottieRocket, R.id.lottieBoostStatus, R.id.lottieCheckmark);

        // The time is taken just before the click so the alarm's delay can be measured from it.
        long clicked = System.currentTimeMillis();
        main.findViewById(R.id.boostButton).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.lottieRocket).getVisibility());
        assertEquals(main.getString(R.string.status_cleaning), text(page, R.id.status));
        // The status animation's end plays the checkmark; only the checkmark's end takes the ad
        // step, whose completion clears the flag.
        idle(8000);
        assertEquals(View.GONE, page.findViewById(R.id.lottieRocket).getVisibility());

        assertFalse(new ScanPrefs(main).isBooster());
        assertEquals(View.GONE, page.findViewById(R.id.lottieCheckmark).getVisibility());
        assertEquals(main.getString(R.string.status_all_optimized_booster), text(page, R.id.status));
        assertEquals(View.GONE, main.findViewById(R.id.boostButton).getVisibility());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The alarm is set about 100 seconds after the click, with two seconds allowed for the
        // time spent animating.
        assertEquals(100000, alarm.getTriggerAtMs() - clicked, 2000);
        assertEquals(AlarmBoosterReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Firing the pending intent delivers it to AlarmBoosterReceiver, which must set the
        // booster flag again.
        alarm.operation.send();
        idle(10);
        assertTrue(new ScanPrefs(main).isBooster());
    }

    @Test
    public void boostWithTheFlagClearedShowsTheDisabledToast() {
        MainActivity main = MainScreenTest.main(new Intent());
        // The flag is cleared after the activity is up but before the boost tap, so the tap is
        // refused with a toast.
        new ScanPrefs(main).clearBooster();
        main.findViewById(R.id.imgBooster).performClick();
        idle(500);
        main.findViewById(R.id.boostButton).performClick();
        idle(100);
        assertEquals(main.getString(R.string.alert_booster_disabled), toast());
    }
}
