package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;

public class CPUCoolerFragmentUnbinder<T extends CPUCoolerFragment> implements Unbinder {
    public CPUCoolerFragmentUnbinder(final T fragment, butterknife.a.b_2 finder, Object source) {
        fragment.animatedComets = finder.a(source, 2131296361, "field 'animatedComets'", ImageView.class);
        fragment.animatedWave = finder.a(source, 2131296362, "field 'animatedWave'", ImageView.class);
        fragment.actionBackground = finder.a(source, 2131296324, "field 'actionBackground'");
        View view = finder.a(source, 2131296454, "field 'cleanButton' and method 'onCooldownClicked'");
        fragment.cleanButton = finder.a(view, 2131296454, "field 'cleanButton'", ImageView.class);
        view.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View v) {
                fragment.onCooldownClicked();
            }
        });
        fragment.animCooldownRequired = finder.a(source, 2131296356, "field 'animCooldownRequired'", LottieAnimationView.class);
        fragment.animCpuOk = finder.a(source, 2131296357, "field 'animCpuOk'", LottieAnimationView.class);
        fragment.batterytemp = finder.a(source, 2131296379, "field 'batterytemp'", TextView.class);
        fragment.tvStatus = finder.a(source, 2131296722, "field 'tvStatus'", TextView.class);
        fragment.tvStatusSecondary = finder.a(source, 2131296723, "field 'tvStatusSecondary'", TextView.class);
        fragment.nooverheating = finder.a(source, 2131296637, "field 'nooverheating'", TextView.class);
        fragment.appDetails = finder.a(source, 2131296365, "field 'appDetails'", RelativeLayout.class);
        fragment.recyclerView = finder.a(source, 2131296672, "field 'recyclerView'", RecyclerView.class);
    }
}
