/*
 * Describes the banner-show event on the AfishaRoute screen as a stateless singleton
 * ParamsProvider. getParams returns one prebuilt EventParams tagged with BannerName.SmenaGoroda,
 * and getPrefix returns the common event code. Equality is decided by type alone, so any
 * ChangeLocationShowed compares equal to INSTANCE.
 */
package app.events2;

import analytics.EventParams;
import analytics.ParamsProvider;
import analytics.TrackingEvent;
import analytics2.ActionGroup;
import analytics2.BannerName;
import analytics2.EventAction;
import analytics2.EventCategoryParam;
import analytics2.EventLabel;
import analytics2.ScreenRoute;

import org.jetbrains.annotations.NotNull;

public final class ChangeLocationShowed implements ParamsProvider {
    /**
     * Built before eventName and eventData are assigned, since statics initialize in order; the
     * constructor must not read them.
     */
    public static final ChangeLocationShowed INSTANCE = new ChangeLocationShowed();
    private static final String eventName = TrackingEvent.CommonEvent.getCode();
    private static final EventParams eventData = new EventParams(
            ScreenRoute.AfishaRoute.INSTANCE,
            ActionGroup.Interactions.INSTANCE,
            EventCategoryParam.Banner.INSTANCE,
            EventAction.BannerShow.INSTANCE,
            EventLabel.Banner.INSTANCE,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            BannerName.SmenaGoroda.INSTANCE,
            null,
            null,
            null,
            61408,
            null
    );

    private ChangeLocationShowed() {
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
        // The class has no per-instance state, so passing this type check is enough for equality.
        if (!(o instanceof ChangeLocationShowed)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A fixed constant, so all equal instances give the same hash, as the equals contract
        // requires.
        return -243241166;
    }

    @Override
    @NotNull
    public String toString() {
        return "ChangeLocationShowed";
    }
}
