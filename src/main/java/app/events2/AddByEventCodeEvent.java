/*
 * Supplies fixed analytics parameters for one tracking event. A single shared instance returns the
 * same prebuilt EventParams from getParams and the AddByEventCode code from getPrefix, so callers
 * pass INSTANCE wherever a ParamsProvider is expected.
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

public final class AddByEventCodeEvent implements ParamsProvider {
    /**
     * Created before eventName and eventData are assigned, because static fields initialize in
     * textual order; the constructor must not read them or it would see null.
     */
    public static final AddByEventCodeEvent INSTANCE = new AddByEventCodeEvent();
    private static final String eventName = TrackingEvent.AddByEventCode.getCode();
    private static final EventParams eventData = new EventParams(
            ScreenRoute.ProfileServicesRoute.INSTANCE,
            ActionGroup.NonInteractions.INSTANCE,
            EventCategoryParam.Events.INSTANCE,
            EventAction.ModalShow.INSTANCE,
            EventLabel.AddEvent.INSTANCE,
            ButtonLocation.Curtain.INSTANCE,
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

    private AddByEventCodeEvent() {
    }

    @Override
    @NotNull
    public EventParams getParams() {
        // Returns the same object on every call, with no copy made.
        return eventData;
    }

    @NotNull
    @Override
    public String getPrefix() {
        return eventName;
    }
}
