/*
 * Resolves the ChatDateTimeHelper from the shared service locator on every call.
 */
package app.chat

object DateTimeHelperProvider : Function0<ChatDateTimeHelper> {
    override fun invoke(): ChatDateTimeHelper =
        ChatDefaults.serviceLocator.resolve(ChatDateTimeHelper::class)
}
