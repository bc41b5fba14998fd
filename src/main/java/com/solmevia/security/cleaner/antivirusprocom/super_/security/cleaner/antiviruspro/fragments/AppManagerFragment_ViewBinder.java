/*
 * Gives ButterKnife the view binding for AppManagerFragment: bind hands the target, finder and
 * source to a new AppManagerFragmentUnbinder.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AppManagerFragment_ViewBinder implements ViewBinder<AppManagerFragment> {
  @Override
  public Unbinder bind(Finder finder, final AppManagerFragment target,
      Object source) {
    return new AppManagerFragmentUnbinder<>(target, finder, source);
  }
}
