package app.deeplink

import android.net.Uri

class PromoLink(val promoPageId: String) : AppLink {

    override fun toString(): String {
        return Uri.Builder()
            .scheme("eventapp")
            .authority("deeplink")
            .appendPath(PROMO)
            .appendQueryParameter(PROMO_PAGE_ID, promoPageId)
            .build()
            .toString()
    }

    class Parser : LinkParser<PromoLink> {
        override fun parse(link: String): PromoLink? {
            val uri = Uri.parse(link)
            // Host must be af or deeplink; leading deeplink path segments are dropped before
            // checking for promo.
            val segments = uri.host
                ?.takeIf { it in listOf("af", "deeplink") }
                ?.let { uri.pathSegments.dropWhile { it == "deeplink" } }
                .takeIf { it?.firstOrNull() == PROMO }
                ?: return null

            // A missing promo_page_id rejects the link; an empty value is still accepted.
            val promoPageId: String = uri.getQueryParameter(PROMO_PAGE_ID) ?: return null

            return PromoLink(promoPageId)
        }
    }

    companion object {
        const val PROMO = "promo"
        const val PROMO_PAGE_ID = "promo_page_id"
    }

}
