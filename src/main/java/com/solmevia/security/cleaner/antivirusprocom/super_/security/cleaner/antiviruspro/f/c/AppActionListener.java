package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c;

/**
 * The app callbacks get a package name; onFinished gets none.
 */
public interface AppActionListener {
    void onFinished();

    void onAppDetected(String pkgName);

    void onAppUninstalled(String pkgName);

    void onAppStopped(String pkgName);
}
