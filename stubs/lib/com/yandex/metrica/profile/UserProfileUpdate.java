package com.yandex.metrica.profile;

/**
 * Stand-in for the AppMetrica SDK (not served here): one attribute's new value, null to reset it.
 */
public final class UserProfileUpdate {
    final String name;
    final String value;

    UserProfileUpdate(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
