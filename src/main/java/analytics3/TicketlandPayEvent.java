/*
 * Singleton analytics event with a fixed name and no parameters; callers use INSTANCE, and getName
 * and getParams return static fields that never change after class load.
 */
package analytics3;

import java.util.Map;

import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

import tracking.AnalyticsEvent;

public final class TicketlandPayEvent implements AnalyticsEvent {
    @NotNull
    public static final TicketlandPayEvent INSTANCE = new TicketlandPayEvent();

    @NotNull
    private static final String name = "af_ticketland_oplatit";

    @NotNull
    private static final Map<String, String> params;

    private TicketlandPayEvent() {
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
        // Kotlin's emptyMap gives a read-only map, so writes through Map throw.
        params = MapsKt.emptyMap();
    }
}
