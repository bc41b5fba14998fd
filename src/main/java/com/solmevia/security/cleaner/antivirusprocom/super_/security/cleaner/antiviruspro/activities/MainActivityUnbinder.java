package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.R;

/**
 * Assigns MainActivity's fields and wires the seven feature tiles to their click handlers.
 */
public class MainActivityUnbinder<T extends MainActivity> implements Unbinder {
    public MainActivityUnbinder(T target, Finder finder, Object source) {
        target.title = finder.a(source, R.id.title, "field 'title'", TextView.class);
        target.rootLayout = finder.a(source, R.id.rootPanel, "field 'rootLayout'", LinearLayout.class);
        // Each tile is fetched once as a plain View for its listener and once more, by the same
        // id, for the typed field. Both refer to the same view.
        View view = finder.a(source, R.id.imgThreats, "field 'imgThreats' and method 'onThreatsClicked'");
        target.imgThreats = finder.a(view, R.id.imgThreats, "field 'imgThreats'", ImageView.class);
        // ButterKnife's debouncing listener ignores a rapid second tap, so a handler does not run
        // twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void a(View p0) {
                target.onThreatsClicked();
            }
        });
        view = finder.a(source, R.id.imgBooster, "field 'imgBooster' and method 'onBoostClicked'");
        target.imgBooster = finder.a(view, R.id.imgBooster, "field 'imgBooster'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void a(View p0) {
                target.onBoostClicked();
            }
        });
        view = finder.a(source, R.id.imgCooler, "field 'imgCooler' and method 'onCoolerClicked'");
        target.imgCooler = finder.a(view, R.id.imgCooler, "field 'imgCooler'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void a(View p0) {
                target.onCoolerClicked();
            }
        });
        view = finder.a(source, R.id.imgCleaner, "field 'imgCleaner' and method 'onCleanerClicked'");
        target.imgCleaner = finder.a(view, R.id.imgCleaner, "field 'imgCleaner'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void a(View p0) {
                target.onCleanerClicked();
            }
        });
        view = finder.a(source, R.id.imgBatterySaver, "field 'imgBatterySaver' and method 'onBatterySaverClicked'");
        target.imgBatterySaver = finder.a(view, R.id.imgBatterySaver, "field 'imgBatterySaver'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void a(View p0) {
                target.onBatterySaverClicked();
            }
        });
        view = finder.a(source, R.id.imgAppManager, "field 'imgAppManager' and method 'onAppManagerClicked'");
        target.imgAppManager = finder.a(view, R.id.imgAppManager, "field 'imgAppManager'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void a(View p0) {
                target.onAppManagerClicked();
            }
        });
        view = finder.a(source, R.id.imgDeviceInfo, "field 'imgDeviceInfo' and method 'onDeviceInfoClicked'");
        target.imgDeviceInfo = finder.a(view, R.id.imgDeviceInfo, "field 'imgDeviceInfo'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void a(View p0) {
                target.onDeviceInfoClicked();
            }
        });
        // The notification badges are only assigned and have no click handling.
        target.imgThreatsNotification = finder.a(source, R.id.imgThreatsNotification, "field 'imgThreatsNotification'", ImageView.class);
        target.imgBoosterNotification = finder.a(source, R.id.imgBoosterNotification, "field 'imgBoosterNotification'", ImageView.class);
        target.imgCoolerNotification = finder.a(source, R.id.imgCoolerNotification, "field 'imgCoolerNotification'", ImageView.class);
        target.imgCleanerNotification = finder.a(source, R.id.imgCleanerNotification, "field 'imgCleanerNotification'", ImageView.class);
    }
}
