/*
 * Finds the views an AppProblemsFragment uses in the given source, stores them in the fragment's
 * fields, and sends clicks on the animated wave image to onScanClicked. The wave view is also kept
 * in its own field, so unbind can detach its listener independently of the fragment's fields. Each
 * instance supports exactly one unbind after construction, and a second call throws.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

public class AppProblemsFragmentUnbinder<T extends AppProblemsFragment> implements Unbinder {
    private T target;
    private View viewAnimatedWave;

    public AppProblemsFragmentUnbinder(final T fragment, butterknife.internal.Finder finder, Object source) {
        this.target = fragment;
        fragment.btScan = finder.findRequiredViewAsType(source, 2131296395, "field 'btScan'", Button.class);
        fragment.tv_scan_status = finder.findRequiredViewAsType(source, 2131296823, "field 'tv_scan_status'", TextView.class);
        fragment.actionBackground = finder.findRequiredView(source, 2131296324, "field 'actionBackground'");
        fragment.animatedComets = finder.findRequiredViewAsType(source, 2131296361, "field 'animatedComets'", ImageView.class);
        // A single lookup serves both the animatedWave field and the click handler, so the view is
        // cast for the field and then given the listener.
        View view = finder.findRequiredView(source, 2131296362, "field 'animatedWave' and method 'onScanClicked'");
        fragment.animatedWave = finder.castView(view, 2131296362, "field 'animatedWave'", ImageView.class);
        this.viewAnimatedWave = view;
        // The debouncing listener ignores rapid repeat taps, so a quick double tap reaches
        // onScanClicked only once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onScanClicked();
            }
        });
        fragment.tv_monitor_title = finder.findRequiredViewAsType(source, 2131296818, "field 'tv_monitor_title'", TextView.class);
        fragment.btMonitorEnable = finder.findRequiredViewAsType(source, 2131296394, "field 'btMonitorEnable'", Button.class);
        fragment.btMonitorDisable = finder.findRequiredViewAsType(source, 2131296393, "field 'btMonitorDisable'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The listener is removed before the fields are nulled, so the view can no longer call
        // back into a fragment whose views have been released.
        viewAnimatedWave.setOnClickListener(null);
        viewAnimatedWave = null;
        target.btScan = null;
        target.tv_scan_status = null;
        target.actionBackground = null;
        target.animatedComets = null;
        target.animatedWave = null;
        target.tv_monitor_title = null;
        target.btMonitorEnable = null;
        target.btMonitorDisable = null;
        this.target = null;
    }
}
