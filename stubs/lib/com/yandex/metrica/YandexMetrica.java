package com.yandex.metrica;

import com.yandex.metrica.profile.UserProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the AppMetrica SDK (not served here): keeps what the app reports, in order, and
 * sends nothing.
 */
public final class YandexMetrica {
    /** Each reported event: its name and a copy of its attributes. */
    public static final List<Map.Entry<String, Map<String, Object>>> events =
            Collections.synchronizedList(new ArrayList<>());
    public static final List<Throwable> errors = Collections.synchronizedList(new ArrayList<>());
    /** The profile attributes reported so far; a reset attribute holds null. */
    public static final Map<String, String> profile = Collections.synchronizedMap(new LinkedHashMap<>());
    public static volatile String userProfileId;

    private YandexMetrica() {
    }

    public static void reportEvent(String eventName, Map<String, Object> attributes) {
        Map<String, Object> copy = attributes == null ? Collections.emptyMap() : new LinkedHashMap<>(attributes);
        events.add(new java.util.AbstractMap.SimpleImmutableEntry<>(eventName, copy));
    }

    public static void reportError(String message, Throwable error) {
        errors.add(error != null ? error : new Throwable(message));
    }

    public static void reportUserProfile(UserProfile userProfile) {
        profile.putAll(userProfile.getAttributes());
    }

    public static void setUserProfileID(String id) {
        userProfileId = id;
    }
}
