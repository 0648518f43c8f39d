/*
 * Builds tracking parameters for an element tap with label EventLike in the Wishlist category on
 * AnnouncementRoute, from a product name and id. It sends no context and no content. The
 * constructor sets the event code and the parameters once per instance, and the getters return
 * them.
 */
package app.events2;

import analytics.CyrillicTransliterator;
import analytics.EventParams;
import analytics.ParamsProvider;
import analytics.TrackingEvent;

import analytics2.EventAction.ElementTap;
import analytics2.EventCategoryParam.Wishlist;
import analytics2.EventLabel.EventLike;
import analytics2.ProductIdParam;
import analytics2.ProductNameParam;
import analytics2.ScreenRoute.AnnouncementRoute;

import org.jetbrains.annotations.NotNull;

public final class PlainCommonEvent implements ParamsProvider {

    @NotNull
    private final String eventName;

    @NotNull
    private final EventParams event;

    /**
     * String.valueOf makes 9L into "9" and a null productId into "null", so the id slot is always
     * filled. A non-null name is transliterated before wrapping; a null name leaves the slot null.
     */
    public PlainCommonEvent(String productName, Long productId) {
        eventName = TrackingEvent.CommonEvent.getCode();
        // the trailing int marks which parameters take their defaults
        event = new EventParams(
            AnnouncementRoute.INSTANCE, null,
            Wishlist.INSTANCE,
            ElementTap.INSTANCE,
            EventLike.INSTANCE,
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
