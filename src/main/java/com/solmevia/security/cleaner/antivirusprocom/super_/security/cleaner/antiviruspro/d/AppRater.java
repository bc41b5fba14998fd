/*
 * Decides on each tryShow call whether to open a rating dialog, keeping a launch counter, a
 * first-launch time and a disabled flag in the "apprate" preferences. Each call that is not
 * disabled counts one launch, and the dialog opens when the count is a multiple of three. The
 * outcome of the rating is reported as a tracked event.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.d;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.R;

import org.prilania.tracking.EventTracker;

public class AppRater {

    private static void showRatingDialog(final Context context)
    {
        Log.d("VHunterAppRate", "Show");
        RatingDialog ratingDialog = new RatingDialog(context, context.getString(R.string.powerful_vaccine));
        ratingDialog.setMinRating(4);
        ratingDialog.setOnRateListener(new RatingDialog.OnRateListener() {
            @Override
            public void onRated(int rating, boolean rated) {
                // Only the rated flag picks the event name; the numeric rating is not logged.
                EventTracker.logEvent(context, rated ? "rated_ok" : "rated_bad");
            }
        });

        ratingDialog.show(0);
    }
    
    public static void tryShow(Context context) {
        Log.d("VHunterAppRate", "Try show");
        SharedPreferences preferences = context.getSharedPreferences("apprate", Context.MODE_PRIVATE);
        Boolean disabled = preferences.getBoolean("disabled", false);
        // Once the flag is true, the method returns before the counter is read or written, so
        // launches stop being counted. This class only reads the flag.
        if(disabled)
        {
            Log.d("VHunterAppRate", "Never ask again");
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();
        // Example: a stored count of 5 becomes 6, and 6 % 3 == 0, so this call shows the dialog,
        // while counts 7 and 8 skip it. The very first call counts 1.
        long launchCount = preferences.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launchCount);
        Long dateFirstLaunch = preferences.getLong("date_firstlaunch", 0);
        if (dateFirstLaunch == 0) {
            dateFirstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", dateFirstLaunch);
            Log.d("VHunterAppRate", "Is first try");
        }

        // Offer the rating dialog on every third launch
        if (launchCount % 3 == 0) {
            Log.d("VHunterAppRate", "Launch count OK, " + launchCount);
            // With an offset of 0, this passes whenever the clock is not earlier than the stored
            // first-launch time.
            if (System.currentTimeMillis() >= dateFirstLaunch + 0) {
                Log.d("VHunterAppRate", "Call show");
                showRatingDialog(context);
            }
        }
        else {
            Log.d("VHunterAppRate", "Skip show, count " + launchCount);
        }


        // The counter and first-launch time are saved only here, after the dialog may already have
        // opened. commit writes them synchronously.
        editor.commit();
    }
}
