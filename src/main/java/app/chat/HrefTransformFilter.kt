/*
 * A Linkify filter that swaps every matched link's URL for the fixed href.
 */
package app.chat

import android.text.util.Linkify
import java.util.regex.Matcher

internal class HrefTransformFilter(
    private val urlFromHref: String
) : Linkify.TransformFilter {
    override fun transformUrl(match: Matcher?, url: String): String {
        return urlFromHref
    }
}
