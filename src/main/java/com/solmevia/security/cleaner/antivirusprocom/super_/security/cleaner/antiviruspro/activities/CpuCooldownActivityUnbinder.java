/*
 * Binds the six views a CpuCooldownActivity needs to its fields and clears them again on request.
 * The constructor does every lookup at once against the given source, so the target's fields are
 * set as soon as the binder exists. unbind nulls those fields and then drops the target, which
 * makes a second unbind call fail.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.airbnb.lottie.LottieAnimationView;
import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.R;

public class CpuCooldownActivityUnbinder<T extends CpuCooldownActivity> implements Unbinder {
    /**
     * Set in the constructor and nulled at the end of unbind; a null value here is what marks this
     * binder as already used.
     */
    private T target;

    public CpuCooldownActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.cooldownAnimationContainer = finder.findRequiredViewAsType(source, R.id.cooldownAnimationContainer, "field 'cooldownAnimationContainer'", RelativeLayout.class);
        target.cooldownStatus = finder.findRequiredViewAsType(source, R.id.cooldownStatus, "field 'cooldownStatus'", LinearLayout.class);
        target.recyclerViewContainer = finder.findRequiredViewAsType(source, R.id.recyclerViewContainer, "field 'recyclerViewContainer'", RelativeLayout.class);
        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.finalContainer = finder.findRequiredViewAsType(source, R.id.finalContainer, "field 'finalContainer'", RelativeLayout.class);
        target.finalCheckmark = finder.findRequiredViewAsType(source, R.id.finalCheckmark, "field 'finalCheckmark'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call reaches here with target already null and fails with this message instead
        // of a bare NullPointerException on the first field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.cooldownAnimationContainer = null;
        target.cooldownStatus = null;
        target.recyclerViewContainer = null;
        target.recyclerView = null;
        target.finalContainer = null;
        target.finalCheckmark = null;
        this.target = null;
    }
}
