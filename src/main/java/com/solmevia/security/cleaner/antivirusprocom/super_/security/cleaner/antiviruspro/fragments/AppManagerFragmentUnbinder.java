package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments;

import android.widget.ProgressBar;

import butterknife.Unbinder;

public class AppManagerFragmentUnbinder<T extends AppManagerFragment> implements Unbinder {
    public AppManagerFragmentUnbinder(final T fragment, butterknife.a.b_2 finder, Object source) {
        fragment.progressBar = finder.a(source, 2131296662, "field 'progressBar'", ProgressBar.class);
    }
}
