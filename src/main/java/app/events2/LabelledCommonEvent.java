/*
 * Builds tracking parameters for a BannerShow on AnnouncementRoute, with category Banner, label
 * Banner and the DetailPromoblok banner name, from a product name, a product id and an optional
 * context. The constructor fixes both the event code and the parameters per instance, and the
 * getters return them unchanged.
 */
package app.events2;

import analytics.CyrillicTransliterator;
import analytics.EventParams;
import analytics.ParamsProvider;
import analytics.TrackingEvent;

import analytics2.BannerName.DetailPromoblok;
import analytics2.EventAction.BannerShow;
import analytics2.EventCategoryParam.Banner;
import analytics2.EventContextParam;
import analytics2.EventLabel;
import analytics2.ProductIdParam;
import analytics2.ProductNameParam;
import analytics2.ScreenRoute.AnnouncementRoute;

import org.jetbrains.annotations.NotNull;

public final class LabelledCommonEvent implements ParamsProvider {

    @NotNull
    private final String eventName;

    @NotNull
    private final EventParams event;

    /**
     * String.valueOf turns 15L into "15", and a null productId into the text "null", so the id
     * parameter is never left out. A non-null productName is transliterated and the result is
     * wrapped as it comes back; a null name or null context leaves its slot null.
     */
    public LabelledCommonEvent(String productName, Long productId, String context) {
        eventName = TrackingEvent.CommonEvent.getCode();
        // the trailing int marks which parameters take their defaults
        event = new EventParams(
            AnnouncementRoute.INSTANCE, null,
            Banner.INSTANCE,
            BannerShow.INSTANCE,
            EventLabel.Banner.INSTANCE,
            null,
            (context != null) ? new EventContextParam(context) : null,
            (productName != null ? new ProductNameParam(CyrillicTransliterator.transliterate(productName)) : null),
            new ProductIdParam(String.valueOf(productId)),
            null, null, null,
            DetailPromoblok.INSTANCE,
            null, null, null,
            60960, null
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
