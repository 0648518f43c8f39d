package com.appsflyer;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the AppsFlyer SDK (not served here): keeps what the app hands it (events, the
 * customer user id, the uninstall token, the links it is asked to resolve) and sends nothing.
 */
public final class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    /** Each logged event: its name and a copy of its values. */
    public final List<Map.Entry<String, Map<String, Object>>> events =
            Collections.synchronizedList(new ArrayList<>());
    /** The links passed to performOnDeepLinking, in order. */
    public final List<Intent> deepLinks = Collections.synchronizedList(new ArrayList<>());
    public volatile String uninstallToken;
    public volatile boolean started;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void start(Context context) {
        started = true;
    }

    public void logEvent(Context context, String eventName, Map<String, ?> eventValues) {
        Map<String, Object> copy = eventValues == null ? Collections.emptyMap() : new LinkedHashMap<>(eventValues);
        events.add(new java.util.AbstractMap.SimpleImmutableEntry<>(eventName, copy));
    }

    public void setCustomerUserId(String id) {
        AppsFlyerProperties.getInstance().set("AppUserId", id);
    }

    public void updateServerUninstallToken(Context context, String token) {
        uninstallToken = token;
    }

    public void performOnDeepLinking(Intent intent, Context context) {
        deepLinks.add(intent);
    }
}
