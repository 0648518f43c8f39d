/*
 * Advances the XML parser by one event per call, returning null once the document ends and Unit
 * otherwise, so a sequence built from it stops at the end of the document.
 */
package app.chat

import android.content.res.XmlResourceParser
import kotlin.Unit
import org.xmlpull.v1.XmlPullParser

internal class XmlNextEventFunction(private val parser: XmlResourceParser) : (Unit) -> Unit? {
    override fun invoke(it: Unit) =
        if (parser.next() == XmlPullParser.END_DOCUMENT) null else Unit
}
