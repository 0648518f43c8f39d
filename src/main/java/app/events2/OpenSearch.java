/*
 * Tracks the Search2 modal being shown on the AfishaRoute screen in the Afisha category, as a
 * non-interaction. The single instance returns the same prebuilt EventParams and the common event
 * code. The equals, hashCode and toString overrides make all instances one value.
 */
package app.events2;

import analytics.EventParams;
import analytics.ParamsProvider;
import analytics.TrackingEvent;
import analytics2.ActionGroup;
import analytics2.EventAction;
import analytics2.EventCategoryParam;
import analytics2.EventLabel;
import analytics2.ScreenRoute;

import org.jetbrains.annotations.NotNull;

public final class OpenSearch implements ParamsProvider {
    /**
     * Created before the two fields below exist, so the constructor must not read them.
     */
    public static final OpenSearch INSTANCE = new OpenSearch();
    private static final String eventName = TrackingEvent.CommonEvent.getCode();
    private static final EventParams eventData = new EventParams(
            ScreenRoute.AfishaRoute.INSTANCE,
            ActionGroup.NonInteractions.INSTANCE,
            EventCategoryParam.Afisha.INSTANCE,
            EventAction.ModalShow.INSTANCE,
            EventLabel.Search2.INSTANCE,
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
            null,
            65504,
            null
    );

    private OpenSearch() {
    }

    @Override
    @NotNull
    public EventParams getParams() {
        return eventData;
    }

    @NotNull
    @Override
    public String getPrefix() {
        return eventName;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Passing the type test is enough, because the class carries no fields.
        if (!(o instanceof OpenSearch)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Constant hash that matches the type-only equality above.
        return -1037543229;
    }

    @Override
    @NotNull
    public String toString() {
        return "OpenSearch";
    }
}
