/*
 * Supplies a fixed set of analytics parameters and an event-name prefix for one tracking event.
 * The only instance is the shared INSTANCE, because the constructor is private. Both getters
 * return the same static objects on every call.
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
 * Analytics event [TrackingEvent.Authentication][analytics.TrackingEvent.Authentication]
 */
public final class AuthenticationEvent implements ParamsProvider {
	public static final @NotNull AuthenticationEvent INSTANCE = new AuthenticationEvent();

	/**
	 * Prefix returned by getPrefix. It is read once, at class load, from the Authentication
	 * tracking event's code.
	 */
	private static final @NotNull String eventName = TrackingEvent.Authentication.getCode();

	/**
	 * Built once and shared by every caller. The trailing numeric argument goes to EventParams
	 * unchanged, and its meaning is defined there.
	 */
	private static final @NotNull EventParams config =
		new EventParams(
			ScreenRoute.ProfileRoute.INSTANCE,
			ActionGroup.Interactions.INSTANCE,
			EventCategoryParam.Auth.INSTANCE,
			EventAction.Confirmed.INSTANCE,
			EventLabel.SuccessfulLogout.INSTANCE,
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
			65472,
			null
		);

	private AuthenticationEvent() {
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
