package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.airbnb.lottie.LottieAnimationView;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.R;

/**
 * Writes CpuCooldownActivity's view fields directly, each from the view with the listed id. The
 * fields therefore cannot be private.
 */
public class CpuCooldownActivityUnbinder<T extends CpuCooldownActivity> implements Unbinder {
    public CpuCooldownActivityUnbinder(T target, Finder finder, Object source) {
        target.cooldownAnimationContainer = finder.a(source, R.id.cooldownAnimationContainer, "field 'cooldownAnimationContainer'", RelativeLayout.class);
        target.cooldownStatus = finder.a(source, R.id.cooldownStatus, "field 'cooldownStatus'", LinearLayout.class);
        target.recyclerViewContainer = finder.a(source, R.id.recyclerViewContainer, "field 'recyclerViewContainer'", RelativeLayout.class);
        target.recyclerView = finder.a(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.finalContainer = finder.a(source, R.id.finalContainer, "field 'finalContainer'", RelativeLayout.class);
        target.finalCheckmark = finder.a(source, R.id.finalCheckmark, "field 'finalCheckmark'", LottieAnimationView.class);
    }
}
