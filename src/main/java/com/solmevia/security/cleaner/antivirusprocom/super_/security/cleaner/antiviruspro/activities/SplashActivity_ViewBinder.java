/*
 * Gives ButterKnife a ViewBinder for SplashActivity; bind does all its work by constructing a
 * SplashActivityUnbinder, which is returned for later unbinding.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SplashActivity_ViewBinder implements ViewBinder<SplashActivity> {
  @Override
  public Unbinder bind(final Finder finder, final SplashActivity target, Object source) {
    return new SplashActivityUnbinder<>(target, finder, source);
  }
}
