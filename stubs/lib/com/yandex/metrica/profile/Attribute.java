package com.yandex.metrica.profile;

/**
 * Stand-in for the AppMetrica SDK (not served here): a named custom profile attribute.
 */
public final class Attribute {
    private final String name;

    private Attribute(String name) {
        this.name = name;
    }

    public static Attribute customString(String name) {
        return new Attribute(name);
    }

    public UserProfileUpdate withValue(String value) {
        return new UserProfileUpdate(name, value);
    }

    public UserProfileUpdate withValueReset() {
        return new UserProfileUpdate(name, null);
    }
}
