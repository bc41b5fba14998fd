// Stand-in for AppMetrica Push's YandexMetricaPush (not served here): it only notes that push was
// initialized; no push token is requested and no network call is made.
package com.yandex.metrica.push;

import android.content.Context;
import android.util.Log;

public final class YandexMetricaPush {
    /** The package push was initialized for, kept so that it can be read back. */
    public static volatile String initializedPackage;

    private YandexMetricaPush() {
    }

    public static void init(final Context context) {
        initializedPackage = context.getPackageName();
        Log.d("VHunter-AppMetrica", "push init " + initializedPackage);
    }
}
