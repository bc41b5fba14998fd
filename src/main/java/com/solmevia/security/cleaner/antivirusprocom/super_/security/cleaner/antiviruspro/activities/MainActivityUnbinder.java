/*
 * Binds MainActivity's title, root panel, seven tappable tool icons and four badge icons, and
 * wires each tool icon to its handler. Each tool icon is found once, cast to ImageView for its
 * field, and given a debouncing click listener that calls the matching handler method on the
 * target. unbind takes the listeners off first, then nulls every field and the target, so it may
 * run once per binder.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.R;

public class MainActivityUnbinder<T extends MainActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind. The click listeners read the constructor parameter
     * instead, so they keep pointing at the activity until they are removed.
     */
    private T target;

    public MainActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // Bound from the rootPanel id. The message names the field rootLayout, which is what
        // appears if the lookup fails.
        target.rootLayout = finder.findRequiredViewAsType(source, R.id.rootPanel, "field 'rootLayout'", LinearLayout.class);
        // The view is kept in a local because it is used twice: cast into the field and given the
        // listener. Its description names both, so a failure reports which binding needed it.
        View view = finder.findRequiredView(source, R.id.imgThreats, "field 'imgThreats' and method 'onThreatsClicked'");
        target.imgThreats = finder.castView(view, R.id.imgThreats, "field 'imgThreats'", ImageView.class);
        // DebouncingOnClickListener drops further clicks until the main thread's next pass, so a
        // quick double tap starts the handler once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onThreatsClicked();
            }
        });
        // The same view variable is reused for each tool icon. Every block repeats find, cast and
        // listener with its own id and handler.
        view = finder.findRequiredView(source, R.id.imgBooster, "field 'imgBooster' and method 'onBoostClicked'");
        target.imgBooster = finder.castView(view, R.id.imgBooster, "field 'imgBooster'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBoostClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.imgCooler, "field 'imgCooler' and method 'onCoolerClicked'");
        target.imgCooler = finder.castView(view, R.id.imgCooler, "field 'imgCooler'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCoolerClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.imgCleaner, "field 'imgCleaner' and method 'onCleanerClicked'");
        target.imgCleaner = finder.castView(view, R.id.imgCleaner, "field 'imgCleaner'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCleanerClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.imgBatterySaver, "field 'imgBatterySaver' and method 'onBatterySaverClicked'");
        target.imgBatterySaver = finder.castView(view, R.id.imgBatterySaver, "field 'imgBatterySaver'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBatterySaverClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.imgAppManager, "field 'imgAppManager' and method 'onAppManagerClicked'");
        target.imgAppManager = finder.castView(view, R.id.imgAppManager, "field 'imgAppManager'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAppManagerClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.imgDeviceInfo, "field 'imgDeviceInfo' and method 'onDeviceInfoClicked'");
        target.imgDeviceInfo = finder.castView(view, R.id.imgDeviceInfo, "field 'imgDeviceInfo'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeviceInfoClicked();
            }
        });
        // The four badge icons only get fields, no listeners; there are no badges here for battery
        // saver, app manager or device info.
        target.imgThreatsNotification = finder.findRequiredViewAsType(source, R.id.imgThreatsNotification, "field 'imgThreatsNotification'", ImageView.class);
        target.imgBoosterNotification = finder.findRequiredViewAsType(source, R.id.imgBoosterNotification, "field 'imgBoosterNotification'", ImageView.class);
        target.imgCoolerNotification = finder.findRequiredViewAsType(source, R.id.imgCoolerNotification, "field 'imgCoolerNotification'", ImageView.class);
        target.imgCleanerNotification = finder.findRequiredViewAsType(source, R.id.imgCleanerNotification, "field 'imgCleanerNotification'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target null and fails here with a clear message.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Listeners are removed while the fields still hold the views; nulling the fields first
        // would lose the references, and these calls would throw. Removing them also stops a late
        // click from calling a handler on an activity whose fields are gone.
        target.imgThreats.setOnClickListener(null);
        target.imgBooster.setOnClickListener(null);
        target.imgCooler.setOnClickListener(null);
        target.imgCleaner.setOnClickListener(null);
        target.imgBatterySaver.setOnClickListener(null);
        target.imgAppManager.setOnClickListener(null);
        target.imgDeviceInfo.setOnClickListener(null);
        target.title = null;
        target.rootLayout = null;
        target.imgThreats = null;
        target.imgBooster = null;
        target.imgCooler = null;
        target.imgCleaner = null;
        target.imgBatterySaver = null;
        target.imgAppManager = null;
        target.imgDeviceInfo = null;
        target.imgThreatsNotification = null;
        target.imgBoosterNotification = null;
        target.imgCoolerNotification = null;
        target.imgCleanerNotification = null;
        // Dropping the target is the step that turns any later unbind call into the exception
        // above.
        this.target = null;
    }
}
