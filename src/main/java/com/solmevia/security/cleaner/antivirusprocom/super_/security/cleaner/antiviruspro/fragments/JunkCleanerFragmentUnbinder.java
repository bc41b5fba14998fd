package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;

public class JunkCleanerFragmentUnbinder<T extends JunkCleanerFragment> implements Unbinder {
    public JunkCleanerFragmentUnbinder(final T fragment, butterknife.a.b_2 finder, Object source) {
        fragment.animatedComets = finder.a(source, 2131296361, "field 'animatedComets'", ImageView.class);
        fragment.animatedWave = finder.a(source, 2131296362, "field 'animatedWave'", ImageView.class);
        fragment.junkCleanButtonBg = finder.a(source, 2131296324, "field 'junkCleanButtonBg'");
        View view = finder.a(source, 2131296428, "field 'cleanButton' and method 'onCleanClicked'");
        fragment.cleanButton = finder.a(view, 2131296428, "field 'cleanButton'", ImageView.class);
        view.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View v) {
                fragment.onCleanClicked();
            }
        });
        fragment.animJunkCleanRequired = finder.a(source, 2131296358, "field 'animJunkCleanRequired'", LottieAnimationView.class);
        fragment.animNoJunk = finder.a(source, 2131296359, "field 'animNoJunk'", LottieAnimationView.class);
        fragment.cacheProgress = finder.a(source, 2131296411, "field 'cacheProgress'", ImageView.class);
        fragment.tempProgress = finder.a(source, 2131296790, "field 'tempProgress'", ImageView.class);
        fragment.residualProgress = finder.a(source, 2131296677, "field 'residualProgress'", ImageView.class);
        fragment.systemProgress = finder.a(source, 2131296754, "field 'systemProgress'", ImageView.class);
        fragment.statusText = finder.a(source, 2131296555, "field 'statusText'", TextView.class);
        fragment.junkDetails = finder.a(source, 2131296554, "field 'junkDetails'", LinearLayout.class);
        fragment.cacheValue = finder.a(source, 2131296412, "field 'cacheValue'", TextView.class);
        fragment.tempValue = finder.a(source, 2131296791, "field 'tempValue'", TextView.class);
        fragment.residualValue = finder.a(source, 2131296678, "field 'residualValue'", TextView.class);
        fragment.systemValue = finder.a(source, 2131296755, "field 'systemValue'", TextView.class);
    }
}
