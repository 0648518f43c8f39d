/*
 * Looks up an optional IconSet in the service locator; the result may be null.
 */
package app.chat

import support.IconSet

object RepositoryResolver : () -> IconSet? {
    override fun invoke(): IconSet? {
        return ChatDefaults.serviceLocator.resolveOrNull(IconSet::class)
    }
}
