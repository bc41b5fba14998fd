/*
 * Single callback that a store invokes after its contents change.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c;

public interface ChangeListener {
    void onChanged();
}
