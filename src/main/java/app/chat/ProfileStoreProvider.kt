/*
 * Builds a LinkFormatter with the optional Logger from the ChatDefaults locator; the Logger may be
 * null.
 */
package app.chat

import support.Logger

object ProfileStoreProvider : () -> LinkFormatter {
    override fun invoke(): LinkFormatter {
        val locator = ChatDefaults.locator
        val logger = locator.resolveOrNull(Logger::class)
        return LinkFormatter(logger)
    }
}
