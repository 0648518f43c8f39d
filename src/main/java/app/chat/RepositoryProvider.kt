/*
 * Looks up an optional MenuItem2 in the ChatDefaults locator; the result may be null.
 */
package app.chat

import support.MenuItem2

object RepositoryProvider : () -> MenuItem2? {
    override fun invoke(): MenuItem2? =
        ChatDefaults.locator.resolveOrNull(MenuItem2::class)
}
