/*
 * Contract for objects that write themselves to a JSONObject and restore their fields from one.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.c;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonSerializable {
    void fromJson(JSONObject obj);

    JSONObject toJson() throws JSONException;
}
