/*
 * Callbacks for an app list where packages are selected, deselected and uninstalled, each
 * identified by its package name.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c;

public interface AppActionListener {
    void onUninstallStarted();

    void onAppSelected(String pkgName);

    void uninstallApp(String pkgName);

    void onAppDeselected(String pkgName);
}
