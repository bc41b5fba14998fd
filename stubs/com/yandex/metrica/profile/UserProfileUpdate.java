// Stand-in for AppMetrica's profile.UserProfileUpdate (not served here): one attribute set to a
// value.
package com.yandex.metrica.profile;

public class UserProfileUpdate {
    public final String key;
    public final String value;

    UserProfileUpdate(final String key, final String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
