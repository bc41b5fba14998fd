/*
 * Drives the two ways MainActivity opens without the launcher: the scheduled alarm, whose
 * notification carries the ShowRateApp extra, and a power-connected broadcast. Repeat launches
 * deliver the notification's saved intent again to one MainActivity controller. Each step idles
 * the main looper so posted work runs before anything is checked. Results are read from the
 * dialogs Robolectric recorded and from the static list of logged app events.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import com.facebook.appevents.AppEventsLogger;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The rate-app reminder the daily alarm posts, and the launch on power connection. */
@RunWith(RobolectricTestRunner.class)
public class RateAppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clearRecorded() {
        // recordedEvents is static and outlives a test, so it is emptied first; otherwise event()
        // could find an event logged by the other test.
        AppEventsLogger.recordedEvents.clear();
    }

    @Test
    public void alarmNotificationAsksForRatingOnEveryThirdLaunchUntilRated() throws Exception {
        // Sends the PendingIntent of the next alarm the AlarmManager holds instead of advancing
        // the clock; with no alarm scheduled the call returns null and the test stops here.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        StartApp.idle(10);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(0);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("ShowRateApp", 0));

        // setup() is launch 1 and the relaunches below make launches 2 and 3: no dialog after 2,
        // and rate() needs the one shown on 3. Three more bring launch 6 and its dialog; after the
        // 5-star rating, launches 7 to 9 add none, so the total stays 2.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, open).setup();
        relaunch(main, open);
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        relaunch(main, open);
        rate(2);
        assertNotNull(event("rated_bad"));

        for (int i = 0; i < 3; i++) relaunch(main, open);
        rate(5);
        assertNotNull(event("rated_ok"));
        for (int i = 0; i < 3; i++) relaunch(main, open);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void powerConnectedOpensMainActivity() {
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        StartApp.idle(10);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("power_connected", event("Launch").parameters.getString("action"));
    }

    /** The notification tapped again while MainActivity is on top: single top, so it gets the intent anew. */
    private static void relaunch(ActivityController<MainActivity> main, Intent open) {
        main.pause().newIntent(open).resume();
        StartApp.idle(10);
    }

    private static void rate(int stars) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(stars);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.idle(10);
    }

    /**
     * Returns the first event with that name, or null, which assertNotNull turns into a failure.
     */
    private static AppEventsLogger.RecordedEvent event(String name) {
        for (AppEventsLogger.RecordedEvent e : AppEventsLogger.recordedEvents) {
            if (e.name.equals(name)) return e;
        }
        return null;
    }
}
