/*
 * Stateless analytics event with a fixed name and no parameters; code reports it through the
 * shared INSTANCE, whose getters return the same static name and map on every call.
 */
package analytics3;

import java.util.Map;

import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

import tracking.AnalyticsEvent;

public final class AfishaEvent implements AnalyticsEvent {
    @NotNull
    public static final AfishaEvent INSTANCE = new AfishaEvent();

    @NotNull
    private static final String name = "af_afisha";

    @NotNull
    private static final Map<String, String> params;

    private AfishaEvent() {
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
        // Kotlin's emptyMap gives a read-only map.
        params = MapsKt.emptyMap();
    }
}
