/*
 * Builds a new NotificationSettingsOpener on each call from the ChatDefaults locator; Context
 * comes from resolve, while UrlRouter and Logger come from resolveOrNull.
 */
package app.chat

import android.content.Context
import support.Logger
import support.UrlRouter

object ChatServiceFactory2 : Function0<NotificationSettingsOpener> {
    override fun invoke(): NotificationSettingsOpener {
        val locator = ChatDefaults.locator
        return NotificationSettingsOpener(
            locator.resolve(Context::class),
            locator.resolveOrNull(UrlRouter::class),
            locator.resolveOrNull(Logger::class),
        )
    }
}
