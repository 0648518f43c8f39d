/*
 * Supplies one constant analytics payload with the common-event code as its prefix, reachable
 * through a shared INSTANCE. equals, hashCode and toString give it value semantics: every instance
 * is equal, hashes to the same constant and prints as a fixed short name.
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
public final class SearchEvent implements ParamsProvider {
	public static final @NotNull SearchEvent INSTANCE = new SearchEvent();

	private static final @NotNull String eventName = TrackingEvent.CommonEvent.getCode();

	/**
	 * Built once at class load. No button location is set, and the trailing number is passed to
	 * EventParams unchanged.
	 */
	private static final @NotNull EventParams config =
		new EventParams(
			ScreenRoute.AfishaRoute.INSTANCE,
			ActionGroup.Interactions.INSTANCE,
			EventCategoryParam.Search2.INSTANCE,
			EventAction.ElementTap.INSTANCE,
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

	private SearchEvent() {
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
		// Checks identity first. After that, any SearchEvent counts as equal, and anything else,
		// null included, does not.
		if (this == o1) return true;
		if (!(o1 instanceof SearchEvent)) return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Fixed, so the hash agrees with equals for every instance.
		return 1568171609;
	}

	@Override
	public @NotNull String toString() {
		return "Search";
	}
}
