/*
 * Resolves a ChatMarker2 from the shared chat container on each call.
 */
package app.chat

object AppealServiceProvider : () -> Any? {
    override fun invoke() = ChatDefaults.container.resolve<ChatMarker2>()
}
