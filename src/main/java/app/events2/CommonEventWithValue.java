/*
 * Builds an analytics payload for one product under the common-event code prefix. The constructor
 * builds the parameter set once from the given name and id. The getters then return that same
 * object for the life of the instance.
 */
package app.events2;

import analytics.CyrillicTransliterator;
import analytics.EventParams;
import analytics.ParamsProvider;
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
public final class CommonEventWithValue implements ParamsProvider {
	private final Long productId;
	private final @NotNull String eventName;

	private final @NotNull EventParams config;

	public CommonEventWithValue(String productName, Long productId) {
		this.productId = productId;
		eventName = TrackingEvent.CommonEvent.getCode();

    // A null productName leaves the name slot null and skips the transliterator. The id is always
    // converted, so a null productId becomes the text "null" through String.valueOf(Object). For
    // example, 42L gives the id value "42".
    config =
			new EventParams(
				ScreenRoute.AnnouncementRoute.INSTANCE,
				null,
				EventCategoryParam.ProductCard.INSTANCE,
				EventAction.ElementTap.INSTANCE,
				EventLabel.Gallery.INSTANCE,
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
