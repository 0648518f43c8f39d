/*
 * Builds tracking parameters for a BannerClose with label Accessibly in the Banner category on
 * AnnouncementRoute, from a product name and id, with the content fixed to
 * "push_card_description". The event code and the parameters are fixed in the constructor and
 * returned as they are by the getters.
 */
package app.events2;

import analytics.CyrillicTransliterator;
import analytics.EventParams;
import analytics.ParamsProvider;
import analytics.TrackingEvent;

import analytics2.EventAction.BannerClose;
import analytics2.EventCategoryParam.Banner;
import analytics2.EventContentParam;
import analytics2.EventLabel.Accessibly;
import analytics2.ProductIdParam;
import analytics2.ProductNameParam;
import analytics2.ScreenRoute.AnnouncementRoute;

import org.jetbrains.annotations.NotNull;

public final class PushCardDescriptionEvent implements ParamsProvider {

    @NotNull
    private final String eventName;

    @NotNull
    private final EventParams event;

    /**
     * productId goes through String.valueOf, so 5L becomes "5" and null becomes the text "null";
     * the id is never omitted. A non-null productName is transliterated before wrapping, and a
     * null name leaves the slot null. All other slots are the same for every instance.
     */
    public PushCardDescriptionEvent(String productName, Long productId) {
        eventName = TrackingEvent.CommonEvent.getCode();
        // the trailing int marks which parameters take their defaults
        event = new EventParams(
            AnnouncementRoute.INSTANCE, null,
            Banner.INSTANCE,
            BannerClose.INSTANCE,
            Accessibly.INSTANCE,
            null, null,
            productName != null ? new ProductNameParam(CyrillicTransliterator.transliterate(productName)) : null,
            new ProductIdParam(String.valueOf(productId)),
            new EventContentParam("push_card_description"),
            null, null, null, null, null, null,
            64608, null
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
