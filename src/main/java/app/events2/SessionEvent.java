/*
 * Builds analytics data for tapping the BuyTicket button on a product card on the announcement
 * screen. Each instance holds its own EventParams, built from the caller's product name and id.
 * The name is passed through as given, whereas ItemEvent transliterates it. No action group is
 * set, and getPrefix returns the common tracking code.
 */
package app.events2;

import analytics.EventParams;
import analytics.ParamsProvider;
import analytics.TrackingEvent;

import analytics2.EventAction;
import analytics2.EventCategoryParam;
import analytics2.EventLabel;
import analytics2.ProductIdParam;
import analytics2.ProductNameParam;
import analytics2.ScreenRoute;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SessionEvent implements ParamsProvider {

    private final String eventName = TrackingEvent.CommonEvent.getCode();

    private final EventParams payload;

    public SessionEvent(
            @Nullable String productName,
            @Nullable Long productId
    ) {
        // A null productName leaves the name slot null. The product id slot is always filled, with
        // its text made by String.valueOf.
        payload = new EventParams(
                ScreenRoute.AnnouncementRoute.INSTANCE,
                null,
                EventCategoryParam.ProductCard.INSTANCE,
                EventAction.ButtonTap.INSTANCE,
                EventLabel.BuyTicket.INSTANCE,
                null,
                null,
                productName != null ? new ProductNameParam(productName) : null,
                new ProductIdParam(String.valueOf(productId)),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                65120, // bits of the parameters left at their defaults
                null
        );
    }

    @NotNull
    @Override
    public EventParams getParams() {
        return payload;
    }

    @NotNull
    @Override
    public String getPrefix() {
        return eventName;
    }
}
