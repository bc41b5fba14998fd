/*
 * Butter Knife view binder for BatterySaverFragment: bind passes the target, finder and source to
 * a new BatterySaverFragmentUnbinder and returns it as the Unbinder.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BatterySaverFragment_ViewBinder implements ViewBinder<BatterySaverFragment> {
    @Override
    public Unbinder bind(Finder finder, BatterySaverFragment target, Object source) {
        return new BatterySaverFragmentUnbinder<>(target, finder, source);
    }
}
