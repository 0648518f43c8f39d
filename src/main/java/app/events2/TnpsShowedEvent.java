/*
 * Supplies one constant analytics payload for showing the poll, marked as a non-interaction, under
 * the common-event code. It is reachable through a shared INSTANCE, and its params and prefix are
 * built once at class load. Equality is by type, with a fixed hash and printed name.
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

/**
 * Analytics event Common
 */
public final class TnpsShowedEvent implements ParamsProvider {
	public static final @NotNull TnpsShowedEvent INSTANCE = new TnpsShowedEvent();

	private static final @NotNull String eventName = TrackingEvent.CommonEvent.getCode();

	/**
	 * Uses the non-interaction group, unlike the click payloads. The trailing number goes to
	 * EventParams unchanged.
	 */
	private static final @NotNull EventParams config =
		new EventParams(
			ScreenRoute.AfishaRoute.INSTANCE,
			ActionGroup.NonInteractions.INSTANCE,
			EventCategoryParam.Tnps.INSTANCE,
			EventAction.BannerShow.INSTANCE,
			EventLabel.Tnps.INSTANCE,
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

	private TnpsShowedEvent() {
	}

	@Override
	public @NotNull EventParams getParams() {
		return config;
	}

	@Override
	public @NotNull String getPrefix() {
		return eventName;
	}

	@Override
	public boolean equals(Object o1) {
		// Every TnpsShowedEvent equals every other. Null and any other type fail the instanceof
		// check.
		if (this == o1) return true;
		if (!(o1 instanceof TnpsShowedEvent)) return false;
		return true;
	}

	@Override
	public int hashCode() {
		// A fixed hash keeps hash-based collections consistent with equals.
		return -563381014;
	}

	@Override
	public @NotNull String toString() {
		return "TnpsShowed";
	}
}
