/*
 * Each call builds new ChatPreferences from the Context looked up in ChatDefaults; the cast throws
 * if the lookup yields no Context.
 */
package app.chat

import android.content.Context

object CacheStoreFactory : () -> ChatPreferences {
    override fun invoke(): ChatPreferences = ChatPreferences(
        context = ChatDefaults
            .instance
            .get(
                type = Context::class,
            )
            as Context,
    )
}
