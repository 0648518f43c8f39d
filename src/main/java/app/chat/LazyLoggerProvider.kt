/*
 * Asks the shared ChatDefaults locator for a Logger on each call, and the result may be null.
 */
package app.chat

import support.Logger

internal class LazyLoggerProvider : () -> Logger? {
    override fun invoke(): Logger? {
        return ChatDefaults.locator.resolveOrNull(Logger::class)
    }
}
