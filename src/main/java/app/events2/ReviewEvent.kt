/*
 * Reports submission of an event review. The optional scores, the member name and the anonymous
 * flag are packed into one pipe-separated content string. The event title becomes a transliterated
 * product name, and the product id is sent only when present.
 */
package app.events2

import analytics.CyrillicTransliterator.transliterate
import analytics.EventParams
import analytics.ParamsProvider
import analytics2.ActionGroup
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventContentParam
import analytics2.EventLabel
import analytics2.ProductIdParam
import analytics2.ProductNameParam
import analytics2.ScreenRoute

class ReviewEvent(
    screenName: ScreenRoute,
    general: Int?,
    actors: Int?,
    plot: Int?,
    platform: Int?,
    anonymous: Boolean,
    member: String?,
    productId: String?,
    eventTitle: String
) : ParamsProvider {
    /**
     * Declared without an initializer and assigned once in init, after the content string has been
     * assembled.
     */
    override val params: EventParams

    init {
        // Entries are added in a fixed order, each only when its value is non-null, and member
        // goes in untransliterated. For example, general=5, plot=3 and anonymous=true with the
        // rest null give "obschie_vpechatleniya=5|suzhet=3|anonim|otzyv=true".
        val content = mutableListOf<String>().apply {
            general?.let { add("obschie_vpechatleniya=$it") }
            actors?.let { add("igra_akterov=$it") }
            plot?.let { add("suzhet=$it") }
            platform?.let { add("ploschadka=$it") }
            member?.let { add("imya=$it") }
            // This entry itself contains a "|", so it reads as two segments once the list is
            // joined.
            if (anonymous) add("anonim|otzyv=true")
        }
            .joinToString("|")
            .takeIf { it.isNotEmpty() }

        // When no value was supplied, the joined string is empty and takeIf turns it into null, so
        // eventContent is left out rather than sent empty.
        params =
            EventParams(
                screenRoute = screenName,
                eventCategory = EventCategoryParam.EventReview,
                eventAction = EventAction.ButtonTap,
                eventLabel = EventLabel.SendReview2,
                actionGroup = ActionGroup.Interactions,
                productName = ProductNameParam(eventTitle.transliterate()),
                productId = productId?.let { ProductIdParam(it) },
                eventContent = content?.let { EventContentParam(it) },
            )
    }
}
