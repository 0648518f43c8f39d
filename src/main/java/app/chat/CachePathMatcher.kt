/*
 * Reports whether the XML parser is on a start tag named cache-path, ignoring the Unit argument.
 */
package app.chat

import android.content.res.XmlResourceParser
import org.xmlpull.v1.XmlPullParser

internal class CachePathMatcher(val parser: XmlResourceParser) : (Unit) -> Boolean {
    override fun invoke(event: Unit): Boolean =
        parser.eventType == XmlPullParser.START_TAG && parser.name == "cache-path"
}
