/*
 * Builds an empty item from its stored type string, ready to be filled from JSON.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c;

public interface ProblemFactory<T> {
    T create(String type);
}
