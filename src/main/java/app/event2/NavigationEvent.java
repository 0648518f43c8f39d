/*
 * Analytics parameter sources for navigation.
 */
package app.event2;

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

public interface NavigationEvent extends ParamsProvider {
    final class OpenEventScreen implements NavigationEvent {

        @NotNull
        private final EventParams eventPayload;

        /**
         * Builds the whole EventParams once, and getParams hands back that same instance on every
         * call. Route, category, action and label are fixed singletons, and the last numeric
         * argument is passed unchanged. Each optional input becomes null when its value is
         * missing. For example, eventId 42 with organizerId 7 gives content "42" and product id
         * "7".
         */
        public OpenEventScreen(int eventId, String eventName, String organizerName, Long organizerId) {
            ProductNameParam productNameParam = null;
            // The product name is set only when organizerName is non-null and its transliteration
            // is also non-null; otherwise it stays null.
            if ((organizerName != null) &&
                    ((organizerName = CyrillicTransliterator.transliterate(organizerName)) != null)) {
                productNameParam = new ProductNameParam(organizerName);
            }
            eventPayload = new EventParams(
                    ScreenRoute.PersonsRoute.INSTANCE,
                    null,
                    EventCategoryParam.ProductCard.INSTANCE,
                    EventAction.ElementTap.INSTANCE,
                    EventLabel.Person.INSTANCE,
                    null,
                    eventName != null ? new EventContextParam(eventName) : null,
                    productNameParam,
                    organizerId != null ? new ProductIdParam(organizerId.toString()) : null,
                    new EventContentParam(String.valueOf(eventId)),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    64546,
                    null
            );
        }

        @Override
        @NotNull
        public EventParams getParams() {
            return eventPayload;
        }
    }
}
