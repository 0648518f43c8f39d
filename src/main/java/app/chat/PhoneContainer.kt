/*
 * Chat event that carries a single phone number string.
 */
package app.chat

class PhoneContainer(
    val phone: String
) : ChatEvent
