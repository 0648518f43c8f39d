/*
 * Builds analytics data for tapping a venue element on a product card on the announcement screen,
 * using details the caller supplies. Unlike the singletons beside it, each instance carries its
 * own EventParams, built in the constructor. The product name is transliterated first. Each
 * nullable input becomes a null slot when it is absent. No action group or getPrefix override is
 * given.
 */
package app.events2;

import analytics.CyrillicTransliterator;
import analytics.EventParams;
import analytics.ParamsProvider;

import analytics2.EventAction;
import analytics2.EventCategoryParam;
import analytics2.EventContentParam;
import analytics2.EventContextParam;
import analytics2.EventLabel;
import analytics2.ProductIdParam;
import analytics2.ProductNameParam;
import analytics2.ScreenRoute;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ItemEvent implements ParamsProvider {

    private final EventParams payload;

    public ItemEvent(
            int contentId,
            @Nullable String context,
            @Nullable String productName,
            @Nullable Long productId
    ) {
        // Transliteration runs only when a name is present; a null name leaves the product-name
        // slot null.
        String transliteratedName =
                productName != null ? CyrillicTransliterator.transliterate(productName) : null;
        // contentId always yields a content parameter, so 42 becomes "42". A productId of 7
        // becomes "7", and a null productId leaves that slot empty.
        payload = new EventParams(
                ScreenRoute.AnnouncementRoute.INSTANCE,
                null,
                EventCategoryParam.ProductCard.INSTANCE,
                EventAction.ElementTap.INSTANCE,
                EventLabel.Venue.INSTANCE,
                null,
                context != null ? new EventContextParam(context) : null,
                transliteratedName != null ? new ProductNameParam(transliteratedName) : null,
                productId != null ? new ProductIdParam(productId.toString()) : null,
                new EventContentParam(String.valueOf(contentId)),
                null,
                null,
                null,
                null,
                null,
                null,
                64546, // bits of the parameters left at their defaults
                null
        );
    }

    @NotNull
    @Override
    public EventParams getParams() {
        return payload;
    }
}
