/*
 * Fills the view fields of a CPUCoolerFragment from the given source: the comet and wave images,
 * the action background, the clean button, two Lottie animation views, temperature and status
 * texts, an app-details layout and a recycler view. A click on the clean button calls the
 * fragment's onCooldownClicked. Unbind detaches that listener and nulls every field, and after
 * that the fragment must not touch them.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;

public class CPUCoolerFragmentUnbinder<T extends CPUCoolerFragment> implements Unbinder {
    private T target;

    /**
     * Every lookup is required, so a layout missing any of these ids, or holding the wrong view
     * type, fails here instead of leaving a null field behind.
     */
    public CPUCoolerFragmentUnbinder(final T fragment, butterknife.internal.Finder finder, Object source) {
        this.target = fragment;
        fragment.animatedComets = finder.findRequiredViewAsType(source, 2131296361, "field 'animatedComets'", ImageView.class);
        fragment.animatedWave = finder.findRequiredViewAsType(source, 2131296362, "field 'animatedWave'", ImageView.class);
        fragment.actionBackground = finder.findRequiredView(source, 2131296324, "field 'actionBackground'");
        // The button's view is fetched once by id and reused both for the typed field and for the
        // click listener.
        View view = finder.findRequiredView(source, 2131296454, "field 'cleanButton' and method 'onCooldownClicked'");
        fragment.cleanButton = finder.castView(view, 2131296454, "field 'cleanButton'", ImageView.class);
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onCooldownClicked();
            }
        });
        fragment.animCooldownRequired = finder.findRequiredViewAsType(source, 2131296356, "field 'animCooldownRequired'", LottieAnimationView.class);
        fragment.animCpuOk = finder.findRequiredViewAsType(source, 2131296357, "field 'animCpuOk'", LottieAnimationView.class);
        fragment.batterytemp = finder.findRequiredViewAsType(source, 2131296379, "field 'batterytemp'", TextView.class);
        fragment.tvStatus = finder.findRequiredViewAsType(source, 2131296722, "field 'tvStatus'", TextView.class);
        fragment.tvStatusSecondary = finder.findRequiredViewAsType(source, 2131296723, "field 'tvStatusSecondary'", TextView.class);
        fragment.nooverheating = finder.findRequiredViewAsType(source, 2131296637, "field 'nooverheating'", TextView.class);
        fragment.appDetails = finder.findRequiredViewAsType(source, 2131296365, "field 'appDetails'", RelativeLayout.class);
        fragment.recyclerView = finder.findRequiredViewAsType(source, 2131296672, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The listener must be removed before cleanButton is nulled, because that field is the
        // only handle on the view that is kept.
        target.cleanButton.setOnClickListener(null);
        target.animatedComets = null;
        target.animatedWave = null;
        target.actionBackground = null;
        target.cleanButton = null;
        target.animCooldownRequired = null;
        target.animCpuOk = null;
        target.batterytemp = null;
        target.tvStatus = null;
        target.tvStatusSecondary = null;
        target.nooverheating = null;
        target.appDetails = null;
        target.recyclerView = null;
        // Clearing the target makes a repeat unbind throw instead of running again.
        this.target = null;
    }
}
