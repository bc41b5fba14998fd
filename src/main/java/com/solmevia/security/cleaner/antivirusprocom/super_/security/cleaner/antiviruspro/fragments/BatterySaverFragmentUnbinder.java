package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments;

import android.view.View;

import butterknife.Unbinder;

public class BatterySaverFragmentUnbinder<T extends BatterySaverFragment> implements Unbinder {
    public BatterySaverFragmentUnbinder(final T fragment, butterknife.a.b_2 finder, Object source) {
        butterknife.a.a_2 listener;
        View view;
        view = finder.a(source, 2131296376, "method 'onNormalModeClicked'");
        listener = new butterknife.a.a_2() {
            @Override
            public void a(View v) {
                fragment.onNormalModeClicked();
            }
        };
        view.setOnClickListener(listener);
        view = finder.a(source, 2131296377, "method 'onSavingModeClicked'");
        listener = new butterknife.a.a_2() {
            @Override
            public void a(View v) {
                fragment.onSavingModeClicked();
            }
        };
        view.setOnClickListener(listener);
        view = finder.a(source, 2131296375, "method 'onExtremeModeClicked'");
        listener = new butterknife.a.a_2() {
            @Override
            public void a(View v) {
                fragment.onExtremeModeClicked();
            }
        };
        view.setOnClickListener(listener);
    }
}
