/*
 * Analytics event with a fixed name and an empty parameter map; both values are static, so every
 * caller of INSTANCE gets the same name and map.
 */
package analytics3;

import java.util.Map;

import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

import tracking.AnalyticsEvent;

public final class OpenEvent implements AnalyticsEvent {
    @NotNull
    public static final OpenEvent INSTANCE = new OpenEvent();

    @NotNull
    private static final String name = "af_open";

    @NotNull
    private static final Map<String, String> params;

    private OpenEvent() {
    }

    @NotNull
    @Override
    public Map<String, String> getParams() {
        return params;
    }

    @NotNull
    @Override
    public String getName() {
        return name;
    }

    static {
        // Empty and read-only by Kotlin's emptyMap.
        params = MapsKt.emptyMap();
    }
}
