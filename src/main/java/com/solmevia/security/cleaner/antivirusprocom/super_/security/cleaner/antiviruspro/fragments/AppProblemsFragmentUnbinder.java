package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

public class AppProblemsFragmentUnbinder<T extends AppProblemsFragment> implements Unbinder {
    public AppProblemsFragmentUnbinder(final T fragment, butterknife.a.b_2 finder, Object source) {
        fragment.btScan = finder.a(source, 2131296395, "field 'btScan'", Button.class);
        fragment.tv_scan_status = finder.a(source, 2131296823, "field 'tv_scan_status'", TextView.class);
        fragment.actionBackground = finder.a(source, 2131296324, "field 'actionBackground'");
        fragment.animatedComets = finder.a(source, 2131296361, "field 'animatedComets'", ImageView.class);
        View view = finder.a(source, 2131296362, "field 'animatedWave' and method 'onScanClicked'");
        fragment.animatedWave = finder.a(view, 2131296362, "field 'animatedWave'", ImageView.class);
        view.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View v) {
                fragment.onScanClicked();
            }
        });
        fragment.tv_monitor_title = finder.a(source, 2131296818, "field 'tv_monitor_title'", TextView.class);
        fragment.btMonitorEnable = finder.a(source, 2131296394, "field 'btMonitorEnable'", Button.class);
        fragment.btMonitorDisable = finder.a(source, 2131296393, "field 'btMonitorDisable'", Button.class);
    }
}
