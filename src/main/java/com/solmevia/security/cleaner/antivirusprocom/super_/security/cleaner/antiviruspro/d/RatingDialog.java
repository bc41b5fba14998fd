/*
 * Shows a star-rating dialog and reports the chosen rating to an optional listener. show inflates
 * and builds a new dialog on each call. Only the positive button reads the bar and runs onRate,
 * which compares the rounded value with minRating. When the rating passes, onRate sets the
 * "disabled" flag in the "apprate" preferences before it calls the listener. The negative button
 * has no listener, so it only closes the dialog and reports nothing.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.d;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.R;

/**
 * Asks for a star rating. A rating that reaches the minimum counts as rated, and AppRater then
 * never asks again; a lower one is reported as not rated.
 */
public class RatingDialog {

    public interface OnRateListener {
        void onRated(int rating, boolean rated);
    }

    private final Context context;
    private final String title;
    /**
     * With the default of 5, only ratings of 5 or more count as rated; setMinRating can lower the
     * threshold.
     */
    private int minRating = 5;
    private OnRateListener onRateListener;

    public RatingDialog(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    public void setMinRating(int minRating) {
        this.minRating = minRating;
    }

    public void setOnRateListener(OnRateListener listener) {
        this.onRateListener = listener;
    }

    /** Shows the dialog with the given number of stars already chosen. */
    public void show(int initialRating) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_rating, null);
        final RatingBar ratingBar = (RatingBar)dialogView.findViewById(R.id.rating_bar);
        ratingBar.setRating(initialRating);

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setView(dialogView);
        builder.setPositiveButton(R.string.rating_dialog_rate, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // RatingBar returns a float, and Math.round turns 4.5 into 5 and 4.4 into 4 before
                // the threshold check.
                onRate(Math.round(ratingBar.getRating()));
            }
        });
        builder.setNegativeButton(R.string.rating_dialog_later, null);
        builder.create().show();
    }

    private void onRate(int rating) {
        boolean rated = rating >= minRating;
        Log.d("VHunterAppRate", "Rated " + rating + ", min " + minRating);
        if (rated) {
            // The same "apprate" preferences and "disabled" key that AppRater.tryShow reads.
            context.getSharedPreferences("apprate", Context.MODE_PRIVATE).edit().putBoolean("disabled", true).commit();
        }
        // The listener is optional; without one, a passing rating only stores the flag and logs.
        if (onRateListener != null) {
            onRateListener.onRated(rating, rated);
        }
    }
}
