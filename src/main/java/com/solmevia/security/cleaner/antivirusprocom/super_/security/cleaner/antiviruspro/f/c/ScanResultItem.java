/*
 * Marker interface with no methods; implementing types gain no behaviour from it.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c;

public interface ScanResultItem {
}
