/*
 * Carries the host version, chat URL and product id as ChatSettings, all read-only strings.
 */
package app.chat

internal class ChatConfig(
    val hostVersion: String,
    val chatUrl: String,
    val productId: String
) : ChatSettings
