/*
 * Posts a notification, titled with the app name and asking for a star rating, that opens
 * MainActivity with ShowRateApp set to 1 and ShowActionsDialog set to 0; the notification cancels
 * itself when tapped.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.R;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities.MainActivity;

public class AlarmPerformanceRequiredReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Notification.Builder.build() exists only from API 16, so on older devices the broadcast
        // posts nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Intent mainIntent = new Intent(context, MainActivity.class);
            mainIntent.putExtra("ShowRateApp", 1);
            mainIntent.putExtra("ShowActionsDialog", 0);
            // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front and hands it
            // the extras instead of stacking a new copy.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // FLAG_UPDATE_CURRENT with request code 0 reuses one PendingIntent and refreshes its
            // extras on each alarm.
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification noti = new Notification.Builder(context)
                    .setContentTitle(context.getResources().getString(R.string.app_name))
                    .setContentText(context.getResources().getString(R.string.how_many_stars_you_like_taskhun))
                    .setSmallIcon(R.drawable.desicss)
                    .setContentIntent(pIntent)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .build();
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            noti.flags |= Notification.FLAG_AUTO_CANCEL;
            // The fixed id 0 replaces any earlier notification this app posted with that id.
            notificationManager.notify(0, noti);
        }
    }
}
