/*
 * Each call creates a new DraftStorage from the Context, user Guid and DateTimeHelper resolved
 * from the service locator.
 */
package app.chat

import android.content.Context
import app.identity.Guid

internal object NotificationHelperProvider : Function0<DraftStorage> {
    override fun invoke(): DraftStorage {
        val locator = ChatDefaults.serviceLocator
        return DraftStorage(
            locator.resolve(Context::class),
            locator.resolve(Guid::class),
            locator.resolve(DateTimeHelper::class),
        )
    }
}
