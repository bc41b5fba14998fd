/*
 * Connects ButterKnife's ViewBinder interface for DeviceInfoFragment by passing the target, finder
 * and source to DeviceInfoFragmentUnbinder and returning that instance.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DeviceInfoFragment_ViewBinder implements ViewBinder<DeviceInfoFragment> {
  @Override
  public Unbinder bind(Finder finder, DeviceInfoFragment target, Object source) {
    return new DeviceInfoFragmentUnbinder<>(target, finder, source);
  }
}
