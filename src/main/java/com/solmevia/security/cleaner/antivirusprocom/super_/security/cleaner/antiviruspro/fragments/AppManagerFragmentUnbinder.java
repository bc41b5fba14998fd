/*
 * Looks up the progress bar of an AppManagerFragment in the given source and stores it in the
 * fragment's field as soon as the object is built. Unbind nulls it again and may run only once,
 * because a second call finds no target and throws.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments;

import android.widget.ProgressBar;

import butterknife.Unbinder;

public class AppManagerFragmentUnbinder<T extends AppManagerFragment> implements Unbinder {
    private T target;

    public AppManagerFragmentUnbinder(final T fragment, butterknife.internal.Finder finder, Object source) {
        this.target = fragment;
        fragment.progressBar = finder.findRequiredViewAsType(source, 2131296662, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.progressBar = null;
        this.target = null;
    }
}
