/*
 * Builds tracking parameters for a BannerShow with category and label Banner on AnnouncementRoute,
 * from a product name and id, with the content fixed to "push_card_description". The constructor
 * sets the event code and the parameters per instance, and both getters return them unchanged.
 */
package app.events2;

import analytics.CyrillicTransliterator;
import analytics.EventParams;
import analytics.ParamsProvider;
import analytics.TrackingEvent;

import analytics2.EventAction.BannerShow;
import analytics2.EventCategoryParam.Banner;
import analytics2.EventContentParam;
import analytics2.EventLabel;
import analytics2.ProductIdParam;
import analytics2.ProductNameParam;
import analytics2.ScreenRoute.AnnouncementRoute;

import org.jetbrains.annotations.NotNull;

public final class PushCardDescriptionBetaEvent implements ParamsProvider {

    @NotNull
    private final String eventName;

    @NotNull
    private final EventParams event;

    /**
     * String.valueOf makes 5L into "5" and a null productId into the text "null", so the id slot
     * is always filled. A null productName leaves the name slot null; any other name is
     * transliterated first. Only the name and id differ between instances.
     */
    public PushCardDescriptionBetaEvent(String productName, Long productId) {
        eventName = TrackingEvent.CommonEvent.getCode();
        // the trailing int marks which parameters take their defaults
        event = new EventParams(
            AnnouncementRoute.INSTANCE, null,
            Banner.INSTANCE,
            BannerShow.INSTANCE,
            EventLabel.Banner.INSTANCE,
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
