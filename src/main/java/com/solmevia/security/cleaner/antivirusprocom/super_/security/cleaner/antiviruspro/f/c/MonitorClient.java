/*
 * Callbacks reporting that monitoring has started or stopped.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c;

public interface MonitorClient {
    void onMonitorStarted();

    void onMonitorStopped();
}
