/*
 * Looks up every view JunkCleanerFragment draws on in the given source and assigns it to the
 * fragment's fields: comet and wave images, the button background, the clean button, two Lottie
 * animation views, four bar images, four value texts, the status text and the details layout. Taps
 * on the clean button reach onCleanClicked through a debouncing listener. The fields stay valid
 * until unbind, which removes the listener, nulls them all and drops the fragment, so a second
 * call throws.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;

public class JunkCleanerFragmentUnbinder<T extends JunkCleanerFragment> implements Unbinder {
    private T target;

    /**
     * The fragment's refreshMainActivity checks only animatedComets for null before using the
     * others, so all these fields must be set together. Each required lookup throws on a missing
     * or mistyped view, so none is left null.
     */
    public JunkCleanerFragmentUnbinder(final T fragment, butterknife.internal.Finder finder, Object source) {
        this.target = fragment;
        fragment.animatedComets = finder.findRequiredViewAsType(source, 2131296361, "field 'animatedComets'", ImageView.class);
        fragment.animatedWave = finder.findRequiredViewAsType(source, 2131296362, "field 'animatedWave'", ImageView.class);
        fragment.junkCleanButtonBg = finder.findRequiredView(source, 2131296324, "field 'junkCleanButtonBg'");
        // A single lookup supplies the view for both the cleanButton field and its click listener.
        View view = finder.findRequiredView(source, 2131296428, "field 'cleanButton' and method 'onCleanClicked'");
        fragment.cleanButton = finder.castView(view, 2131296428, "field 'cleanButton'", ImageView.class);
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onCleanClicked();
            }
        });
        fragment.animJunkCleanRequired = finder.findRequiredViewAsType(source, 2131296358, "field 'animJunkCleanRequired'", LottieAnimationView.class);
        fragment.animNoJunk = finder.findRequiredViewAsType(source, 2131296359, "field 'animNoJunk'", LottieAnimationView.class);
        fragment.cacheProgress = finder.findRequiredViewAsType(source, 2131296411, "field 'cacheProgress'", ImageView.class);
        fragment.tempProgress = finder.findRequiredViewAsType(source, 2131296790, "field 'tempProgress'", ImageView.class);
        fragment.residualProgress = finder.findRequiredViewAsType(source, 2131296677, "field 'residualProgress'", ImageView.class);
        fragment.systemProgress = finder.findRequiredViewAsType(source, 2131296754, "field 'systemProgress'", ImageView.class);
        fragment.statusText = finder.findRequiredViewAsType(source, 2131296555, "field 'statusText'", TextView.class);
        fragment.junkDetails = finder.findRequiredViewAsType(source, 2131296554, "field 'junkDetails'", LinearLayout.class);
        fragment.cacheValue = finder.findRequiredViewAsType(source, 2131296412, "field 'cacheValue'", TextView.class);
        fragment.tempValue = finder.findRequiredViewAsType(source, 2131296791, "field 'tempValue'", TextView.class);
        fragment.residualValue = finder.findRequiredViewAsType(source, 2131296678, "field 'residualValue'", TextView.class);
        fragment.systemValue = finder.findRequiredViewAsType(source, 2131296755, "field 'systemValue'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Detaches the click listener while cleanButton still holds the view. Afterwards the
        // fragment's refresh sees animatedComets as null and returns early.
        target.cleanButton.setOnClickListener(null);
        target.animatedComets = null;
        target.animatedWave = null;
        target.junkCleanButtonBg = null;
        target.cleanButton = null;
        target.animJunkCleanRequired = null;
        target.animNoJunk = null;
        target.cacheProgress = null;
        target.tempProgress = null;
        target.residualProgress = null;
        target.systemProgress = null;
        target.statusText = null;
        target.junkDetails = null;
        target.cacheValue = null;
        target.tempValue = null;
        target.residualValue = null;
        target.systemValue = null;
        // Dropping the target marks the bindings as cleared.
        this.target = null;
    }
}
