/*
 * Supplies fixed analytics data for tapping Previous in the documents viewer on the tickets
 * documents screen. A shared instance returns one prebuilt EventParams. getPrefix returns the
 * PreviousDocumentPage tracking code, so page-back taps are named apart from
 * NextDocumentPageEvent.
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

public final class PreviousDocumentPageEvent implements ParamsProvider {

    public static final PreviousDocumentPageEvent INSTANCE = new PreviousDocumentPageEvent();

    private PreviousDocumentPageEvent() {
    }

    /**
     * Resolved once at class load.
     */
    private static final String eventName = TrackingEvent.PreviousDocumentPage.getCode();

    /**
     * Only the label separates this payload from the next-page one.
     */
    private static final EventParams payload = new EventParams(
            ScreenRoute.TicketsDocumentsRoute.INSTANCE,
            ActionGroup.Interactions.INSTANCE,
            EventCategoryParam.DocumentsViewer.INSTANCE,
            EventAction.ElementTap.INSTANCE,
            EventLabel.Previous.INSTANCE,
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

    @NotNull
    @Override
    public String getPrefix() {
        return eventName;
    }
}
