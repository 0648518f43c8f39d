/*
 * Supplies fixed analytics data for tapping the Code button on the profile services screen, in the
 * Events category. The action recorded is a button tap. One shared instance returns a prebuilt
 * EventParams. There is no getPrefix override, so ParamsProvider's own applies.
 */
package app.events2;

import analytics.EventParams;
import analytics.ParamsProvider;

import analytics2.ActionGroup;
import analytics2.ButtonLocation;
import analytics2.EventAction;
import analytics2.EventCategoryParam;
import analytics2.EventLabel;
import analytics2.ScreenRoute;

import org.jetbrains.annotations.NotNull;

public final class SwipeEvent implements ParamsProvider {

    public static final SwipeEvent INSTANCE = new SwipeEvent();

    private SwipeEvent() {
    }

    /**
     * The button location is the screen, and every slot after it is null.
     */
    private static final EventParams payload = new EventParams(
            ScreenRoute.ProfileServicesRoute.INSTANCE,
            ActionGroup.Interactions.INSTANCE,
            EventCategoryParam.Events.INSTANCE,
            EventAction.ButtonTap.INSTANCE,
            EventLabel.Code.INSTANCE,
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

    @NotNull
    @Override
    public EventParams getParams() {
        return payload;
    }
}
