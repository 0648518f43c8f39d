/*
 * Factory that resolves ChatPreferences from the shared ChatDefaults container on each call.
 */
package app.chat

object ChatPreferencesProvider : () -> Any {
    override fun invoke(): Any {
        val container = ChatDefaults.container
        return container.resolve(ChatPreferences::class)
    }
}
