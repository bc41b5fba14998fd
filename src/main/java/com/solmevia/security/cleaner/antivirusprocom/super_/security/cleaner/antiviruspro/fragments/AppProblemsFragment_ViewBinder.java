/*
 * Gives ButterKnife the view binding for AppProblemsFragment: bind hands the target, finder and
 * source to a new AppProblemsFragmentUnbinder.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AppProblemsFragment_ViewBinder implements ViewBinder<AppProblemsFragment> {
  @Override
  public Unbinder bind(Finder finder, final AppProblemsFragment target,
      Object source) {
    return new AppProblemsFragmentUnbinder<>(target, finder, source);
  }
}
