// Stand-in for AppMetrica's profile.Attribute (not served here): the factory of the custom
// attributes the app sets.
package com.yandex.metrica.profile;

public final class Attribute {
    private Attribute() {
    }

    public static StringAttribute customString(final String key) {
        if (key == null || key.length() == 0)
            throw new IllegalArgumentException("attribute key is empty");
        return new StringAttribute(key);
    }
}
