/*
 * Exposes a single shared, fixed analytics parameter set with the common-event code as its prefix.
 * INSTANCE is the only instance. Both getters return static objects built once at class load.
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

/**
 * Analytics event Common
 */
public final class CommonEventDefault implements ParamsProvider {
	public static final @NotNull CommonEventDefault INSTANCE = new CommonEventDefault();

	private static final @NotNull String eventName = TrackingEvent.CommonEvent.getCode();

	/**
	 * Every argument after the button location is null except the trailing number, which
	 * EventParams receives unchanged.
	 */
	private static final @NotNull EventParams config =
		new EventParams(
			ScreenRoute.FiltersRoute.INSTANCE,
			ActionGroup.Interactions.INSTANCE,
			EventCategoryParam.Afisha.INSTANCE,
			EventAction.FilterApply.INSTANCE,
			EventLabel.Sort.INSTANCE,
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

	/**
	 * Private, so callers must go through INSTANCE.
	 */
	private CommonEventDefault() {
	}

	@Override
	public @NotNull EventParams getParams() {
		return config;
	}

	@Override
	public @NotNull String getPrefix() {
		return eventName;
	}
}
