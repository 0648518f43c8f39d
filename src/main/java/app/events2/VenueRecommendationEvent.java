/*
 * Supplies one fixed set of tracking parameters through a shared singleton: a PopupShow in the
 * NonInteractions group on AfishaRoute, with category Afisha and label VenueRecommendation.
 * Equality, hash code and string form depend on the type alone. Unlike the other singletons here,
 * it defines no getPrefix.
 */
package app.events2;

import analytics.EventParams;
import analytics.ParamsProvider;

import analytics2.ActionGroup.NonInteractions;
import analytics2.EventAction.PopupShow;
import analytics2.EventCategoryParam.Afisha;
import analytics2.EventLabel.VenueRecommendation;
import analytics2.ScreenRoute.AfishaRoute;

import org.jetbrains.annotations.NotNull;

public final class VenueRecommendationEvent implements ParamsProvider {

    public static final VenueRecommendationEvent INSTANCE = new VenueRecommendationEvent();

    // the trailing int marks which parameters take their defaults
    @NotNull
    private final static EventParams event = new EventParams(
        AfishaRoute.INSTANCE,
        NonInteractions.INSTANCE,
        Afisha.INSTANCE,
        PopupShow.INSTANCE,
        VenueRecommendation.INSTANCE,
        null, null, null, null, null, null, null, null, null, null, null,
        65472, null
    );
    
    /**
     * Only INSTANCE is ever created, and event is still null while it runs, because INSTANCE is
     * declared first, so the constructor must not read it.
     */
    private VenueRecommendationEvent() {
    }

    @Override
    @NotNull
    public EventParams getParams() {
        return event;
    }

    @Override
    public boolean equals(Object other) {
        // Any object of this class counts as equal, which is consistent because instances carry no
        // state of their own.
        return (other instanceof VenueRecommendationEvent);
    }

    @Override
    public int hashCode() {
        // A fixed value keeps every equal object hashing alike, as equals requires.
        return -924750089;
    }

    @Override
    @NotNull
    public String toString() {
        return "VenueRecommendation";
    }
}
