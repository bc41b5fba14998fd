/*
 * A detected problem that is JSON-serializable, reports its kind and package, and says whether it
 * still applies and whether it may be ignored.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c;

import android.content.Context;

public interface Problem extends JsonSerializable {
    enum ItemType {AppProblem, SystemProblem}

    ItemType getType();

    boolean isAvailable(Context context);

    boolean canIgnore();

    String getPackageName();
}
