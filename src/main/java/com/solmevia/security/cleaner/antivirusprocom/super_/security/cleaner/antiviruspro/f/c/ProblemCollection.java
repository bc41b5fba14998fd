/*
 * Minimal set-like view over stored items: get all of them, remove one, or test membership.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c;

import java.util.Set;

public interface ProblemCollection<T> {
    Set<T> getItems();

    boolean remove(T item);

    boolean containsItem(T item);
}
