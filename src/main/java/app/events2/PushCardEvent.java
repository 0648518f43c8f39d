/*
 * Builds tracking parameters for a BannerTap with category and label Banner on AnnouncementRoute,
 * from a product name and id, with the content fixed to "push_card". The constructor sets the
 * event code and the parameters per instance, and the getters return them unchanged.
 */
package app.events2;

import analytics.CyrillicTransliterator;
import analytics.EventParams;
import analytics.ParamsProvider;
import analytics.TrackingEvent;

import analytics2.EventAction.BannerTap;
import analytics2.EventCategoryParam.Banner;
import analytics2.EventContentParam;
import analytics2.EventLabel;
import analytics2.ProductIdParam;
import analytics2.ProductNameParam;
import analytics2.ScreenRoute.AnnouncementRoute;

import org.jetbrains.annotations.NotNull;

public final class PushCardEvent implements ParamsProvider {

    @NotNull
    private final String eventName;

    @NotNull
    private final EventParams event;

    /**
     * String.valueOf turns 5L into "5" and a null productId into the text "null", so the id slot
     * is always filled. productName is transliterated when present and left null otherwise. Only
     * the name and id vary between instances.
     */
    public PushCardEvent(String productName, Long productId) {
        eventName = TrackingEvent.CommonEvent.getCode();
        // the trailing int marks which parameters take their defaults
        event = new EventParams(
            AnnouncementRoute.INSTANCE, null,
            Banner.INSTANCE,
            BannerTap.INSTANCE,
            EventLabel.Banner.INSTANCE,
            null, null,
            productName != null ? new ProductNameParam(CyrillicTransliterator.transliterate(productName)) : null,
            new ProductIdParam(String.valueOf(productId)),
            new EventContentParam("push_card"),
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
