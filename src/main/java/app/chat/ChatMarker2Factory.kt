/*
 * Returns whatever ChatMarker2 the service locator resolves, constructing nothing itself.
 */
package app.chat

object ChatMarker2Factory : () -> ChatMarker2 {
    override fun invoke(): ChatMarker2 {
        return serviceLocator.resolve(ChatMarker2::class)
    }
}
