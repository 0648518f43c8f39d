/*
 * Supplies one constant analytics payload under the common-event code, reachable only through
 * INSTANCE. equals, hashCode and toString give the class value semantics: every instance is equal
 * to every other, hashes to one constant and prints as a fixed short name. getParams and getPrefix
 * return the same static objects each time.
 */
package app.events2;

import analytics.EventParams;
import analytics.ParamsProvider;
import analytics.TrackingEvent;

import analytics2.EventAction;
import analytics2.EventCategoryParam;
import analytics2.EventContentParam;
import analytics2.EventLabel;
import analytics2.ScreenRoute;

import org.jetbrains.annotations.NotNull;

/**
 * Analytics event Common
 */
public final class CashbackAuthorizedEvent implements ParamsProvider {
	public static final @NotNull CashbackAuthorizedEvent INSTANCE = new CashbackAuthorizedEvent();

	private static final @NotNull String eventName = TrackingEvent.CommonEvent.getCode();

	/**
	 * Besides route, category, action and label, it carries a literal content value. The trailing
	 * number is passed to EventParams as-is.
	 */
	private static final @NotNull EventParams config =
		new EventParams(
			ScreenRoute.AnnouncementRoute.INSTANCE,
			null,
			EventCategoryParam.Auth.INSTANCE,
			EventAction.ButtonTap.INSTANCE,
			EventLabel.Enter.INSTANCE,
			null,
			null,
			null,
			null,
			new EventContentParam("promoaction_banner"),
			null,
			null,
			null,
			null,
			null,
			null,
			64992,
			null
		);

	private CashbackAuthorizedEvent() {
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
		// Any CashbackAuthorizedEvent equals any other, since the class holds no per-instance
		// state. A null argument fails the instanceof test and yields false.
		if (this == o1) return true;
		if (!(o1 instanceof CashbackAuthorizedEvent)) return false;
		return true;
	}

	@Override
	public int hashCode() {
		// A constant hash keeps the contract with equals, which treats all instances as equal.
		return 829491695;
	}

	@Override
	public @NotNull String toString() {
		return "CashbackAuthorized";
	}
}
