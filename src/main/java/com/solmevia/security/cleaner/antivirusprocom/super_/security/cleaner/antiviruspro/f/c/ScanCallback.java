package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c;

/**
 * Takes no arguments, so no scan result travels with it.
 */
public interface ScanCallback {
    void onFinish();
}
