/*
 * Turns a "tel" URI into a PhoneNumber that holds the text after the scheme.
 */
package app.deeplink

import java.net.URI

class PhoneNumber(
    val phoneNumber: String,
) : AppLink {
    class Parser : LinkParser<PhoneNumber> {
        /**
         * For "tel:+123" the result holds "+123". The scheme match is case-sensitive, so
         * "TEL:+123" returns null.
         */
        override fun parse(link: String): PhoneNumber? =
            runCatching { URI.create(link) }
                .getOrNull()
                ?.takeIf { it.scheme == "tel" }
                ?.let { PhoneNumber(phoneNumber = it.schemeSpecificPart) }

        private companion object
    }
}
