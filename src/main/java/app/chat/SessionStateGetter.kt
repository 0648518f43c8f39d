/*
 * Returns the container's lazyDependency32 value cast to ChatActionHandler, and throws
 * ClassCastException if it has another type.
 */
package app.chat

internal class SessionStateGetter(private val container: LazyDependencies) : () -> ChatActionHandler {
    override fun invoke(): ChatActionHandler {
        return container.lazyDependency32.value as ChatActionHandler
    }
}
