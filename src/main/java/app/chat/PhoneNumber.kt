/*
 * Holds one phone number as a plain string, with no format check.
 */
package app.chat

internal class PhoneNumber(
    val phone: String
)
