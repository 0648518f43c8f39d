/*
 * Builds a new ChatRetryHandler from the locator's MarkerFour on each call.
 */
package app.chat

internal object NetworkModuleProvider : Function0<ChatRetryHandler> {
    override fun invoke(): ChatRetryHandler =
        ChatRetryHandler(ChatDefaults.serviceLocator.resolve(MarkerFour::class))
}
