/*
 * Process-wide singleton holding an enabled flag, stored through AppBootstrap in "state.data".
 * getInstance loads it once and caches it, and changes stay in memory until save is called.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.problem;

import android.content.Context;

import com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.util.AppBootstrap;

import java.io.IOException;
import java.io.Serializable;

import org.joda.time.DateTime;

public class AppState implements Serializable {
    private boolean enabled = false;
    /**
     * Being static, this field is not part of the saved object; it holds the cached instance for
     * the process.
     */
    private static transient AppState instance = null;

    static {
        // The result is not kept.
        new DateTime(1973, 1, 1, 0, 0);
    }

    public AppState() {
        // The results are not kept.
        new DateTime(1973, 1, 1, 0, 0);
        new DateTime(1973, 1, 1, 0, 0);
    }

    public static synchronized AppState getInstance(Context context) {
        if (instance == null) {
            // When load returns null, a new state with enabled false is cached but is not written
            // to disk until save is called.
            instance = (AppState) AppBootstrap.load(context, "state.data");
            if (instance == null)
                instance = new AppState();
        }
        return instance;
    }


    public synchronized void save(Context context) {
        try {
            // An IOException is printed and swallowed, so callers cannot tell whether the write
            // succeeded.
            AppBootstrap.save(context, this, "state.data");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setDate(DateTime t) {

    }

    public void setEnabled(boolean val) {
        enabled = val;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
