/*
 * Asks the shared ChatDefaults locator for an IconSet on each call, and the result may be null.
 */
package app.chat

import support.IconSet

class LazyChatRepositoryProvider : () -> IconSet? {

    override operator fun invoke(): IconSet? {
        return ChatDefaults.locator.resolveOrNull(IconSet::class)
    }
}
