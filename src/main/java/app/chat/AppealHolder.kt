/*
 * Wraps one AppealItem in a holder with a read-only property.
 */
package app.chat

class AppealHolder(
    val appeal: AppealItem
)
