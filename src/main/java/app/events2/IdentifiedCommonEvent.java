/*
 * Builds an analytics payload for one product under the common-event code, differing from
 * CommonEventWithValue only in its label. Each instance builds its parameters once in the
 * constructor. getParams and getPrefix then return the stored values.
 */
package app.events2;

import analytics.EventParams;
import analytics.ParamsProvider;
import analytics.CyrillicTransliterator;
import analytics.TrackingEvent;

import analytics2.EventAction;
import analytics2.EventCategoryParam;
import analytics2.EventLabel;
import analytics2.ProductIdParam;
import analytics2.ProductNameParam;
import analytics2.ScreenRoute;

import org.jetbrains.annotations.NotNull;

/**
 * Analytics event Common
 */
public final class IdentifiedCommonEvent implements ParamsProvider {
	private final @NotNull String eventName = TrackingEvent.CommonEvent.getCode();

	private final @NotNull EventParams config;

	public IdentifiedCommonEvent(String productName, Long productId) {
		// The name is transliterated only when present; otherwise its slot stays null. The id
		// always goes through String.valueOf, so a null id yields "null" and, for example, 7L
		// yields "7".
		config = new EventParams(
				ScreenRoute.AnnouncementRoute.INSTANCE,
				null,
				EventCategoryParam.ProductCard.INSTANCE,
				EventAction.ElementTap.INSTANCE,
				EventLabel.Previous.INSTANCE,
				null,
				null,
				productName != null ? new ProductNameParam(CyrillicTransliterator.transliterate(productName)) : null,
				new ProductIdParam(String.valueOf(productId)),
				null,
				null,
				null,
				null,
				null,
				null,
				null,
				65120,
				null
		);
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
