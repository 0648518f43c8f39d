/*
 * Builds analytics data for a buy-tickets button tap on a given event card screen. Each instance
 * builds its own route from the card id, so the payload belongs to one object. The action,
 * category, label and screen-level button location stay fixed, and getPrefix returns the common
 * tracking code.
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

public final class NamedEvent2 implements ParamsProvider {

    /**
     * Looked up per instance, unlike the static eventName of the singleton events.
     */
    private final String eventName = TrackingEvent.CommonEvent.getCode();

    private final EventParams payload;

    public NamedEvent2(@NotNull String cardId) {
        // cardId goes only into the route; no other slot depends on constructor input.
        payload = new EventParams(
                new ScreenRoute.EventCardRoute(cardId),
                ActionGroup.Interactions.INSTANCE,
                EventCategoryParam.Event.INSTANCE,
                EventAction.ButtonTap.INSTANCE,
                EventLabel.BuyTickets.INSTANCE,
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
                65472, // bits of the parameters left at their defaults
                null
        );
    }

    @NotNull
    @Override
    public EventParams getParams() {
        return payload;
    }

    @NotNull
    @Override
    public String getPrefix() {
        return eventName;
    }
}
