/*
 * Parameterless singleton analytics event whose name is a string constant; INSTANCE is the only
 * object and each getter returns a shared static field.
 */
package analytics3;

import java.util.Map;

import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

import tracking.AnalyticsEvent;

public final class OnlineEvent implements AnalyticsEvent {
    @NotNull
    public static final OnlineEvent INSTANCE = new OnlineEvent();

    @NotNull
    private static final String name = "af_online";

    @NotNull
    private static final Map<String, String> params;

    private OnlineEvent() {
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
        // The shared map is empty and read-only.
        params = MapsKt.emptyMap();
    }
}
