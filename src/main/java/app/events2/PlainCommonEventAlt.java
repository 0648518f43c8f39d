/*
 * Builds tracking parameters for an ElementScroll on a ProductCard with label Schedule on
 * AnnouncementRoute, from a product name and id. No context or content is sent. The event code and
 * parameters are fixed in the constructor per instance and are returned unchanged by the getters.
 */
package app.events2;

import analytics.CyrillicTransliterator;
import analytics.EventParams;
import analytics.ParamsProvider;
import analytics.TrackingEvent;

import analytics2.EventAction.ElementScroll;
import analytics2.EventCategoryParam.ProductCard;
import analytics2.EventLabel;
import analytics2.ProductIdParam;
import analytics2.ProductNameParam;
import analytics2.ScreenRoute.AnnouncementRoute;

import org.jetbrains.annotations.NotNull;

public final class PlainCommonEventAlt implements ParamsProvider {

    @NotNull
    private final String eventName;

    @NotNull
    private final EventParams event;

    /**
     * String.valueOf makes 9L into "9" and a null productId into the text "null", so the id is
     * never omitted. productName is transliterated when present; when it is null the name slot
     * stays null.
     */
    public PlainCommonEventAlt(String productName, Long productId) {
        eventName = TrackingEvent.CommonEvent.getCode();
        // the trailing int marks which parameters take their defaults
        event = new EventParams(
            AnnouncementRoute.INSTANCE, null,
            ProductCard.INSTANCE,
            ElementScroll.INSTANCE,
            EventLabel.Schedule.INSTANCE,
            null, null,
            productName != null ? new ProductNameParam(CyrillicTransliterator.transliterate(productName)) : null,
            new ProductIdParam(String.valueOf(productId)),
            null, null, null, null, null, null, null,
            65120, null
        );
    }

    @Override
    @NotNull
    public EventParams getParams() {
        return event;
    }
    
    @Override
    @NotNull
    public String getPrefix() {
        return eventName;
    }
}
