/*
 * ButterKnife entry point for CpuCooldownActivity: bind passes the activity, finder and source to
 * a new CpuCooldownActivityUnbinder and returns it as the Unbinder.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CpuCooldownActivity_ViewBinder implements ViewBinder<CpuCooldownActivity> {
  @Override
  public Unbinder bind(Finder finder, CpuCooldownActivity target,
                                Object source) {
    return new CpuCooldownActivityUnbinder<>(target, finder, source);
  }
}
