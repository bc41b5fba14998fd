/*
 * Receives the MonitorShieldService instance once a connection to it is made, and a notice when
 * that connection is lost.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problems.services.MonitorShieldService;

public interface MonitorShieldListener {

    void onMonitorServiceConnected(MonitorShieldService svc);

    void onMonitorServiceDisconnected();

}
