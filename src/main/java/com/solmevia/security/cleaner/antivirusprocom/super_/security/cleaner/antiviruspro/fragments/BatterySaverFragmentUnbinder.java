/*
 * Connects the three mode views of a BatterySaverFragment to its normal, saving and extreme click
 * handlers, without filling any fields on the fragment. Each view is kept here so unbind can
 * remove its listener. The normal-mode view also serves as the flag for whether the bindings are
 * still live.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments;

import android.view.View;

import butterknife.Unbinder;

public class BatterySaverFragmentUnbinder<T extends BatterySaverFragment> implements Unbinder {
    private View normalModeView, savingModeView, extremeModeView;

    public BatterySaverFragmentUnbinder(final T fragment, butterknife.internal.Finder finder, Object source) {
        butterknife.internal.DebouncingOnClickListener listener;
        View view;
        view = finder.findRequiredView(source, 2131296376, "method 'onNormalModeClicked'");
        normalModeView = view;
        // Each view gets its own debouncing listener that calls one handler, so quick repeat taps
        // on a mode view trigger it only once.
        listener = new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onNormalModeClicked();
            }
        };
        view.setOnClickListener(listener);
        view = finder.findRequiredView(source, 2131296377, "method 'onSavingModeClicked'");
        savingModeView = view;
        listener = new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onSavingModeClicked();
            }
        };
        view.setOnClickListener(listener);
        view = finder.findRequiredView(source, 2131296375, "method 'onExtremeModeClicked'");
        extremeModeView = view;
        listener = new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onExtremeModeClicked();
            }
        };
        view.setOnClickListener(listener);
    }

    @Override
    public void unbind() {
        // All three views are set together in the constructor, so checking one is enough. After
        // unbind they are all null, and a second call throws.
        if (normalModeView == null) throw new IllegalStateException("Bindings already cleared.");
        normalModeView.setOnClickListener(null);
        savingModeView.setOnClickListener(null);
        extremeModeView.setOnClickListener(null);
        normalModeView = null;
        savingModeView = null;
        extremeModeView = null;
    }
}
