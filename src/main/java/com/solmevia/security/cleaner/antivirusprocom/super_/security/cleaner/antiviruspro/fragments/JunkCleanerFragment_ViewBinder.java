package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments;

import butterknife.Unbinder;

public final class JunkCleanerFragment_ViewBinder implements butterknife.a.c_2<JunkCleanerFragment> {
    @Override
    public Unbinder a(butterknife.a.b_2 finder, JunkCleanerFragment target, Object source) {
        return new JunkCleanerFragmentUnbinder<JunkCleanerFragment>(target, finder, source);
    }
}
