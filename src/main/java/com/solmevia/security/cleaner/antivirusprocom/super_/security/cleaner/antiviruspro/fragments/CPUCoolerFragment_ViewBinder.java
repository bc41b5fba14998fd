/*
 * Butter Knife view binder for CPUCoolerFragment: bind passes the target, finder and source to a
 * new CPUCoolerFragmentUnbinder and returns it as the Unbinder.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CPUCoolerFragment_ViewBinder implements ViewBinder<CPUCoolerFragment> {
    @Override
    public Unbinder bind(Finder finder, CPUCoolerFragment target, Object source) {
        return new CPUCoolerFragmentUnbinder<>(target, finder, source);
    }
}
