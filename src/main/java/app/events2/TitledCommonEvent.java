/*
 * Builds a product-card analytics payload from a product id, an optional detail object and an
 * optional placement, tagged with the common-event code. The constructor derives every value once.
 * The getters then return the stored results.
 */
package app.events2;

import app.content.EventDetail;

import analytics.CyrillicTransliterator;
import analytics.EventParams;
import analytics.ParamsProvider;
import analytics.TrackingEvent;

import analytics2.EventAction;
import analytics2.EventCategoryParam;
import analytics2.EventContentParam;
import analytics2.EventLabel;
import analytics2.ProductIdParam;
import analytics2.ProductNameParam;
import analytics2.ScreenRoute;

import org.jetbrains.annotations.NotNull;

/**
 * Analytics event Common
 */
public final class TitledCommonEvent implements ParamsProvider {
	private final @NotNull String eventName = TrackingEvent.CommonEvent.getCode();

	private final @NotNull EventParams config;

	public TitledCommonEvent(Long productId, EventDetail productName, String placement) {
		// Only the title of the detail object is used. A null detail and a null title both leave
		// the name slot empty.
		String title = productName != null ? productName.getTitle() : null;
		// The placement becomes the content value only when it is non-null. The id always goes
		// through String.valueOf, so a null id becomes the text "null".
		config = new EventParams(
				ScreenRoute.AnnouncementRoute.INSTANCE,
				null,
				EventCategoryParam.ProductCard.INSTANCE,
				EventAction.CardOpen.INSTANCE,
				EventLabel.ProductCard.INSTANCE,
				null,
				null,
				title != null ? new ProductNameParam(CyrillicTransliterator.transliterate(title)) : null,
				new ProductIdParam(String.valueOf(productId)),
				placement != null ? new EventContentParam(placement) : null,
				null,
				null,
				null,
				null,
				null,
				null,
				64608,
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
