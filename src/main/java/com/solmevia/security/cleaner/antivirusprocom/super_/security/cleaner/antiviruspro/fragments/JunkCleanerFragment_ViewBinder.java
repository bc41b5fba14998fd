/*
 * Connects JunkCleanerFragment to its unbinder: bind does every view lookup and the listener setup
 * at once, and returns the object whose unbind later releases them.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments;

import butterknife.Unbinder;

public final class JunkCleanerFragment_ViewBinder implements butterknife.internal.ViewBinder<JunkCleanerFragment> {
    @Override
    public Unbinder bind(butterknife.internal.Finder finder, JunkCleanerFragment target, Object source) {
        return new JunkCleanerFragmentUnbinder<JunkCleanerFragment>(target, finder, source);
    }
}
