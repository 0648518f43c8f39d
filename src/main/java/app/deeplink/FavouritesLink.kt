package app.deeplink

import android.net.Uri

object FavouritesLink : SchemeLink {
    override fun toString(): String =
        Uri.Builder()
            .scheme("tixapp")
            .authority("af")
            .appendPath("deeplink")
            .appendPath("favourites")
            .build()
            .toString()

    class FavouritesParser : LinkParser<FavouritesLink> {
        override fun parse(link: String): FavouritesLink? {
            val uri = Uri.parse(link)
            if (uri.host != "af") {
                return null
            }
            val path = uri.pathSegments
            if (path.firstOrNull() != "deeplink") {
                return null
            }
            // A missing second segment becomes an empty string, which never matches.
            if ((path.drop(1).firstOrNull() ?: "") != "favourites") {
                return null
            }
            return FavouritesLink
        }
    }
}
