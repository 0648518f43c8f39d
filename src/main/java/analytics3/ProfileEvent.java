/*
 * Singleton analytics event with a constant name and no parameters; the private constructor keeps
 * INSTANCE unique and the getters return the static name and map.
 */
package analytics3;

import java.util.Map;

import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

import tracking.AnalyticsEvent;

public final class ProfileEvent implements AnalyticsEvent {
    @NotNull
    public static final ProfileEvent INSTANCE = new ProfileEvent();

    @NotNull
    private static final String name = "af_profil";

    @NotNull
    private static final Map<String, String> params;

    private ProfileEvent() {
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
        // Empty, read-only map shared by all calls.
        params = MapsKt.emptyMap();
    }
}
