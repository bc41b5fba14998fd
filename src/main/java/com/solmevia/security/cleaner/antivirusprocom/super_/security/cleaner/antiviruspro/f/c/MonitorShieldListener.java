package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problems.services.MonitorShieldService;

public interface MonitorShieldListener {

    /**
     * Receives the bound service instance; onServiceUnbound receives nothing.
     */
    void onServiceBound(MonitorShieldService svc);

    void onServiceUnbound();

}
