/*
 * Parameterless analytics event under a constant name; the private constructor leaves INSTANCE as
 * the only object, and both getters hand back shared static values.
 */
package analytics3;

import java.util.Map;

import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

import tracking.AnalyticsEvent;

public final class KartochkaDlcEvent implements AnalyticsEvent {
    @NotNull
    public static final KartochkaDlcEvent INSTANCE = new KartochkaDlcEvent();

    @NotNull
    private static final String name = "af_kartochka_dlc";

    @NotNull
    private static final Map<String, String> params;

    private KartochkaDlcEvent() {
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
        // Assigned after INSTANCE is built; the empty constructor reads nothing, so nothing sees
        // this field unset.
        params = MapsKt.emptyMap();
    }
}
