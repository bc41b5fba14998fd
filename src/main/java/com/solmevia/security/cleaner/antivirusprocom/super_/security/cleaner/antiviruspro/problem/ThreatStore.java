/*
 * A JSON store of Problem items in "menacescache.json" that rebuilds each entry through
 * WhitelistParser from its stored type.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem;

import android.content.Context;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c.Problem;

public class ThreatStore extends JsonStore<Problem> {
    public ThreatStore(Context context) {
        super(context, "menacescache.json", new WhitelistParser());
    }
}
