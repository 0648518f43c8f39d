/*
 * Builds tracking parameters for an element tap with label ShowAll on a ProductCard on
 * AnnouncementRoute, from a product name and id, with no context or content. The constructor fixes
 * the event code and the parameters per instance, and the two getters return them as they are.
 */
package app.events2;

import analytics.CyrillicTransliterator;
import analytics.EventParams;
import analytics.ParamsProvider;
import analytics.TrackingEvent;

import analytics2.EventAction.ElementTap;
import analytics2.EventCategoryParam.ProductCard;
import analytics2.EventLabel.ShowAll;
import analytics2.ProductIdParam;
import analytics2.ProductNameParam;
import analytics2.ScreenRoute.AnnouncementRoute;

import org.jetbrains.annotations.NotNull;

public final class PlainCommonEventBeta implements ParamsProvider {

    @NotNull
    private final String eventName;

    @NotNull
    private final EventParams event;

    /**
     * The productId passes through String.valueOf, so 9L gives "9" and null gives the text "null";
     * the id slot is always filled. productName is transliterated only when it is non-null;
     * otherwise the name slot stays null.
     */
    public PlainCommonEventBeta(String productName, Long productId) {
        eventName = TrackingEvent.CommonEvent.getCode();
        // the trailing int marks which parameters take their defaults
        event = new EventParams(
            AnnouncementRoute.INSTANCE, null,
            ProductCard.INSTANCE,
            ElementTap.INSTANCE,
            ShowAll.INSTANCE,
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
