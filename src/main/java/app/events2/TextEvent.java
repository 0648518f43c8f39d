/*
 * Groups analytics events raised from an event card whose route carries caller-supplied text. The
 * interface fixes getPrefix to the common event code, and each nested class builds its own
 * EventParams once in its constructor and returns it from getParams. These objects are created per
 * use rather than shared, and neither class overrides equals, so comparison falls back to object
 * identity.
 */
package app.events2;

import analytics.EventParams;
import analytics.ParamsProvider;
import analytics.TrackingEvent;
import analytics2.ActionGroup;
import analytics2.ButtonLocation;
import analytics2.EventAction;
import analytics2.EventCategoryParam;
import analytics2.EventLabel;
import analytics2.ScreenRoute;

import org.jetbrains.annotations.NotNull;

public interface TextEvent extends ParamsProvider {

    /**
     * Both nested classes inherit this default, so the only thing they differ in is what getParams
     * returns.
     */
    @Override
    @NotNull
    default String getPrefix() {
        return TrackingEvent.CommonEvent.getCode();
    }

    final class TextQueryEvent implements TextEvent {
        @NotNull
        private final EventParams data;

        /**
         * The text goes into a new EventCardRoute used as the screen route; all other parameters
         * are fixed, describing an element tap with the CopyAddress label.
         */
        public TextQueryEvent(final String text) {
            data = new EventParams(
                    new ScreenRoute.EventCardRoute(text),
                    ActionGroup.Interactions.INSTANCE,
                    EventCategoryParam.Event.INSTANCE,
                    EventAction.ElementTap.INSTANCE,
                    EventLabel.CopyAddress.INSTANCE,
                    ButtonLocation.Screen.INSTANCE,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    65472,
                    null
            );
        }

        @NotNull
        @Override
        public EventParams getParams() {
            // Returns the object built in the constructor, the same one on every call.
            return data;
        }
    }

    final class TextFilterEvent implements TextEvent {
        @NotNull
        private final EventParams data;

        /**
         * Same layout as TextQueryEvent except for a ButtonTap action and the OpenAddress label.
         */
        public TextFilterEvent(final String text) {
            data = new EventParams(
                    new ScreenRoute.EventCardRoute(text),
                    ActionGroup.Interactions.INSTANCE,
                    EventCategoryParam.Event.INSTANCE,
                    EventAction.ButtonTap.INSTANCE,
                    EventLabel.OpenAddress.INSTANCE,
                    ButtonLocation.Screen.INSTANCE,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    65472,
                    null
            );
        }

        @NotNull
        @Override
        public EventParams getParams() {
            return data;
        }
    }
}
