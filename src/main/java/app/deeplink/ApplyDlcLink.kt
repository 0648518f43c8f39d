/*
 * Builds and reads app links that apply a code to one part of a DLC. The part is zero-based in the
 * object but one-based in the URL: toString appends part + 1, and Parser subtracts 1 after reading
 * it back.
 */
package app.deeplink

import android.net.Uri

class ApplyDlcLink(
    val code: String,
    val part: Int,
) : AppLink {
    override fun toString(): String {
        return Uri.Builder()
            .scheme("eventapp")
            .authority("af")
            .appendPath("deeplink")
            .appendPath("applycode")
            .appendPath(code)
            .appendPath("dlc")
            .appendPath("part")
            .appendPath((part + 1).toString())
            .build()
            .toString()
    }

    class Parser(private val strict: Boolean) : LinkParser<ApplyDlcLink> {
        override fun parse(link: String): ApplyDlcLink? {
            val uri = Uri.parse(link)
            // With strict set, every link is rejected before its path is examined.
            if (strict) return null

            val segments = uri.pathSegments
                .takeIf { it.firstOrNull() in listOf("af", "deeplink") }
                ?.dropWhile { it in listOf("af", "deeplink") }
                .takeIf { it?.firstOrNull() == "applycode" }
                ?.let { it.drop(1) }
                ?: return null

            val code = segments.firstOrNull()
                ?.takeIf { it.length == 4 } // code посхожа на 4 символа
                ?: return null
            // After the four-character code, the path must be dlc, then part, then the number.
            // Links with "photozone" fail here.
            val part = segments.drop(1)
                .takeIf { it.firstOrNull() == "dlc" }
                ?.let { it.drop(1) }
                ?.takeIf { it.firstOrNull() == "part" }
                ?.let { it.drop(1) }
                ?.firstOrNull()
                ?: return null
            return ApplyDlcLink(
                code = code,
                part = (part.toIntOrNull()?.takeIf { it > 0 } ?: return null).minus(1),
            )
        }
    }

    private companion object
}
