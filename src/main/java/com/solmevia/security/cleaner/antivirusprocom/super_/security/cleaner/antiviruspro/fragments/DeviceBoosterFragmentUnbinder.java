package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;

public class DeviceBoosterFragmentUnbinder<T extends DeviceBoosterFragment> implements Unbinder {
    public DeviceBoosterFragmentUnbinder(final T fragment, butterknife.a.b_2 finder, Object source) {
        fragment.animatedComets = finder.a(source, 2131296361, "field 'animatedComets'", ImageView.class);
        fragment.animatedWave = finder.a(source, 2131296362, "field 'animatedWave'", ImageView.class);
        fragment.actionBackground = finder.a(source, 2131296324, "field 'actionBackground'");
        View view = finder.a(source, 2131296383, "field 'boostButton' and method 'onBoostClicked'");
        fragment.boostButton = finder.a(view, 2131296383, "field 'boostButton'", ImageView.class);
        view.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View v) {
                fragment.onBoostClicked();
            }
        });
        fragment.lottieBoostStatus = finder.a(source, 2131296355, "field 'lottieBoostStatus'", LottieAnimationView.class);
        fragment.lottieRocket = finder.a(source, 2131296360, "field 'lottieRocket'", LottieAnimationView.class);
        fragment.lottieCheckmark = finder.a(source, 2131296494, "field 'lottieCheckmark'", LottieAnimationView.class);
        fragment.optimizationSize = finder.a(source, 2131296647, "field 'optimizationSize'", TextView.class);
        fragment.status = finder.a(source, 2131296748, "field 'status'", TextView.class);
        fragment.memCpuDetails = finder.a(source, 2131296618, "field 'memCpuDetails'", LinearLayout.class);
        fragment.processes = finder.a(source, 2131296661, "field 'processes'", TextView.class);
        fragment.appused = finder.a(source, 2131296369, "field 'appused'", TextView.class);
        fragment.appsfreed = finder.a(source, 2131296368, "field 'appsfreed'", TextView.class);
        fragment.ramperct = finder.a(source, 2131296669, "field 'ramperct'", TextView.class);
        fragment.usedram = finder.a(source, 2131296844, "field 'usedram'", TextView.class);
        fragment.totalram = finder.a(source, 2131296796, "field 'totalram'", TextView.class);
    }
}
