/*
 * Creates a ListProvider around the ChatRepository2 from the shared resolver on each call.
 */
package app.chat

import kotlin.jvm.functions.Function0

object ChatViewModelFactory10 : Function0<ListProvider> {
    override fun invoke() = ListProvider(ChatDefaults.resolver.resolve(ChatRepository2::class) as ChatRepository2)
}
