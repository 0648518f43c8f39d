/*
 * Builds tracking parameters for a tap on the Person label of a ProductCard on AnnouncementRoute
 * from a content id and an optional context, product name and product id. The constructor computes
 * the parameters once per instance and stores them; getParams only returns them. The class defines
 * no getPrefix of its own.
 */
package app.events2;

import analytics.CyrillicTransliterator;
import analytics.EventParams;
import analytics.ParamsProvider;

import analytics2.EventAction.ElementTap;
import analytics2.EventCategoryParam.ProductCard;
import analytics2.EventContentParam;
import analytics2.EventContextParam;
import analytics2.EventLabel;
import analytics2.ProductIdParam;
import analytics2.ProductNameParam;
import analytics2.ScreenRoute.AnnouncementRoute;

import org.jetbrains.annotations.NotNull;

public final class IndexedEvent implements ParamsProvider {

    @NotNull
    private final EventParams event;

    /**
     * contentId is always sent as its decimal text, so 42 becomes "42". Context and productId are
     * omitted when null, and a productId such as 7L becomes "7". The action-group slot is passed
     * as null.
     */
    public IndexedEvent(int contentId, String context, String productName, Long productId) {
        String transliteratedName;
        ProductNameParam productNameParam;
        // A null name, or a null result from the transliterator, leaves the product-name parameter
        // null instead of wrapping a null string.
        if (productName != null && (transliteratedName = CyrillicTransliterator.transliterate(productName)) != null) {
            productNameParam = new ProductNameParam(transliteratedName);
        } else {
            productNameParam = null;
        }
        // the trailing int marks which parameters take their defaults
        event = new EventParams(
            AnnouncementRoute.INSTANCE, null,
            ProductCard.INSTANCE,
            ElementTap.INSTANCE,
            EventLabel.Person.INSTANCE,
            null,
            context != null ?  new EventContextParam(context) : null,
            productNameParam,
            (productId != null ? new ProductIdParam(productId.toString()) : null),
            new EventContentParam(String.valueOf(contentId)),
            null, null, null, null, null, null,
            64546, null
        );
    }

    @Override
    @NotNull
    public EventParams getParams() {
        return event;
    }
}
