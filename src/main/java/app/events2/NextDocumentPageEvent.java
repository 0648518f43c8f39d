/*
 * Supplies fixed analytics data for tapping Next in the documents viewer on the tickets documents
 * screen. One shared instance returns a prebuilt EventParams. getPrefix returns the
 * NextDocumentPage tracking code rather than the common one. PreviousDocumentPageEvent mirrors
 * this class with the Previous label and its own code.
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

public final class NextDocumentPageEvent implements ParamsProvider {

    public static final NextDocumentPageEvent INSTANCE = new NextDocumentPageEvent();

    private NextDocumentPageEvent() {
    }

    /**
     * Resolved once at class load, before payload. INSTANCE exists earlier, but its constructor
     * reads neither field.
     */
    private static final String eventName = TrackingEvent.NextDocumentPage.getCode();

    private static final EventParams payload = new EventParams(
            ScreenRoute.TicketsDocumentsRoute.INSTANCE,
            ActionGroup.Interactions.INSTANCE,
            EventCategoryParam.DocumentsViewer.INSTANCE,
            EventAction.ElementTap.INSTANCE,
            EventLabel.Next.INSTANCE,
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
