/*
 * Connects ButterKnife's ViewBinder interface for DeviceBoosterFragment by passing the target,
 * finder and source to DeviceBoosterFragmentUnbinder and returning that instance.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DeviceBoosterFragment_ViewBinder implements ViewBinder<DeviceBoosterFragment> {
  @Override
  public Unbinder bind(Finder finder, DeviceBoosterFragment target, Object source) {
    return new DeviceBoosterFragmentUnbinder<>(target, finder, source);
  }
}
