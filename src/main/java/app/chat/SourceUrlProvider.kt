/*
 * Returns the config's FAQ URL wrapped by FaqUrl.of, or null when the config has none.
 */
package app.chat

import app.model3.FaqUrl

internal class SourceUrlProvider(private val source: SupportConfig) : () -> FaqUrl? {
    override fun invoke(): FaqUrl? = source.faqUrl?.let { FaqUrl.of(it) }
}
