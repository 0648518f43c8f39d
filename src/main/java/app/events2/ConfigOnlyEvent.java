/*
 * Holds one fixed analytics parameter set behind a shared INSTANCE. Unlike the other event classes
 * here, it overrides only getParams, so it sets no event-name prefix of its own.
 */
package app.events2;

import analytics.EventParams;
import analytics.ParamsProvider;

import analytics2.ActionGroup;
import analytics2.ButtonLocation;
import analytics2.EventAction;
import analytics2.EventCategoryParam;
import analytics2.EventLabel;
import analytics2.ScreenRoute;

import org.jetbrains.annotations.NotNull;

public final class ConfigOnlyEvent implements ParamsProvider {
	public static final @NotNull ConfigOnlyEvent INSTANCE = new ConfigOnlyEvent();

	/**
	 * Created once at class load and returned unchanged by every getParams call. The trailing
	 * number goes to EventParams as-is.
	 */
	private static final @NotNull EventParams config =
		new EventParams(
			ScreenRoute.FavoritesRoute.INSTANCE,
			ActionGroup.Interactions.INSTANCE,
			EventCategoryParam.Wishlist.INSTANCE,
			EventAction.ElementTap.INSTANCE,
			EventLabel.Feed.INSTANCE,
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

	private ConfigOnlyEvent() {
	}

	@Override
	public @NotNull EventParams getParams() {
		return config;
	}
}
