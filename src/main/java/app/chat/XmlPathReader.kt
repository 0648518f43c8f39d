/*
 * Returns the "path" attribute, with no namespace, of the parser's current tag, or null when it is
 * absent.
 */
package app.chat

import android.content.res.XmlResourceParser

class XmlPathReader(private val parser: XmlResourceParser) : (Unit) -> String? {
    
    override fun invoke(it: Unit): String? {
        return parser.getAttributeValue(null, "path")
    }
    
}
