/*
 * Fills the view fields a DeviceBoosterFragment reads from the given source. These are the comet
 * and wave images, the action background, a boost button, three Lottie animation views, a
 * memory/CPU details layout, and text views for optimization size, status, processes, app counts
 * and RAM figures. Clicks on the boost button go to onBoostClicked through a debouncing listener.
 * The fields are valid from construction until unbind, which removes the button's listener, nulls
 * every field and drops the fragment.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;

public class DeviceBoosterFragmentUnbinder<T extends DeviceBoosterFragment> implements Unbinder {
    private T target;

    /**
     * The source is searched by fixed view ids. Each lookup is required, so a missing view or a
     * wrong type stops binding with an exception instead of leaving a field null.
     */
    public DeviceBoosterFragmentUnbinder(final T fragment, butterknife.internal.Finder finder, Object source) {
        this.target = fragment;
        fragment.animatedComets = finder.findRequiredViewAsType(source, 2131296361, "field 'animatedComets'", ImageView.class);
        fragment.animatedWave = finder.findRequiredViewAsType(source, 2131296362, "field 'animatedWave'", ImageView.class);
        fragment.actionBackground = finder.findRequiredView(source, 2131296324, "field 'actionBackground'");
        // The boost button's view is looked up once, then cast for the field and given the click
        // listener, so both refer to the same view.
        View view = finder.findRequiredView(source, 2131296383, "field 'boostButton' and method 'onBoostClicked'");
        fragment.boostButton = finder.castView(view, 2131296383, "field 'boostButton'", ImageView.class);
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onBoostClicked();
            }
        });
        fragment.lottieBoostStatus = finder.findRequiredViewAsType(source, 2131296355, "field 'lottieBoostStatus'", LottieAnimationView.class);
        fragment.lottieRocket = finder.findRequiredViewAsType(source, 2131296360, "field 'lottieRocket'", LottieAnimationView.class);
        fragment.lottieCheckmark = finder.findRequiredViewAsType(source, 2131296494, "field 'lottieCheckmark'", LottieAnimationView.class);
        fragment.optimizationSize = finder.findRequiredViewAsType(source, 2131296647, "field 'optimizationSize'", TextView.class);
        fragment.status = finder.findRequiredViewAsType(source, 2131296748, "field 'status'", TextView.class);
        fragment.memCpuDetails = finder.findRequiredViewAsType(source, 2131296618, "field 'memCpuDetails'", LinearLayout.class);
        fragment.processes = finder.findRequiredViewAsType(source, 2131296661, "field 'processes'", TextView.class);
        fragment.appused = finder.findRequiredViewAsType(source, 2131296369, "field 'appused'", TextView.class);
        fragment.appsfreed = finder.findRequiredViewAsType(source, 2131296368, "field 'appsfreed'", TextView.class);
        fragment.ramperct = finder.findRequiredViewAsType(source, 2131296669, "field 'ramperct'", TextView.class);
        fragment.usedram = finder.findRequiredViewAsType(source, 2131296844, "field 'usedram'", TextView.class);
        fragment.totalram = finder.findRequiredViewAsType(source, 2131296796, "field 'totalram'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The listener is cleared through the fragment field while that field is still set. This
        // order matters because boostButton is nulled a few steps later and is the only handle on
        // the view.
        target.boostButton.setOnClickListener(null);
        target.animatedComets = null;
        target.animatedWave = null;
        target.actionBackground = null;
        target.boostButton = null;
        target.lottieBoostStatus = null;
        target.lottieRocket = null;
        target.lottieCheckmark = null;
        target.optimizationSize = null;
        target.status = null;
        target.memCpuDetails = null;
        target.processes = null;
        target.appused = null;
        target.appsfreed = null;
        target.ramperct = null;
        target.usedram = null;
        target.totalram = null;
        // With the target gone, a second unbind throws.
        this.target = null;
    }
}
