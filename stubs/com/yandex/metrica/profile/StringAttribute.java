// Stand-in for AppMetrica's profile.StringAttribute (not served here): a custom string attribute
// that makes the update setting it to a value.
package com.yandex.metrica.profile;

public class StringAttribute {
    private final String key;

    StringAttribute(final String key) {
        this.key = key;
    }

    public UserProfileUpdate withValue(final String value) {
        return new UserProfileUpdate(key, value);
    }
}
