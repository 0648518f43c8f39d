/*
 * Analytics event with a constant name and an empty parameter map, exposed as one shared INSTANCE
 * because the constructor is private; both getters return the same static objects on each call.
 */
package analytics3;

import java.util.Map;

import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

import tracking.AnalyticsEvent;

public final class TicketlandPurchaseSuccessEvent implements AnalyticsEvent {
    @NotNull
    public static final TicketlandPurchaseSuccessEvent INSTANCE = new TicketlandPurchaseSuccessEvent();

    @NotNull
    private static final String name = "af_ticketland_uspeshnaya_pokupka";

    @NotNull
    private static final Map<String, String> params;

    private TicketlandPurchaseSuccessEvent() {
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
        // Empty and read-only.
        params = MapsKt.emptyMap();
    }
}
