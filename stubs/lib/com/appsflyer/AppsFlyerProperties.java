package com.appsflyer;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the AppsFlyer SDK (not served here): the SDK's stored settings, such as the
 * customer user id under "AppUserId".
 */
public final class AppsFlyerProperties {
    private static final AppsFlyerProperties INSTANCE = new AppsFlyerProperties();
    private final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();

    private AppsFlyerProperties() {
    }

    public static AppsFlyerProperties getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return values.get(key);
    }

    void set(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }
}
