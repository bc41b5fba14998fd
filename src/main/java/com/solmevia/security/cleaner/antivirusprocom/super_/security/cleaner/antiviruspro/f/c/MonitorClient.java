package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c;

/**
 * Notified on connect and disconnect; neither callback takes arguments.
 */
public interface MonitorClient {
    void onMonitorStarted();

    void onMonitorStopped();
}
