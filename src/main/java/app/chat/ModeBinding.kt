/*
 * Exposes the held value only in regular chat mode, and gives null otherwise.
 */
package app.chat

import shared.AnyValue

class ModeBinding(
    val any: AnyValue,
    val mode: ChatMode
) {
    fun getRegularAny(): AnyValue? {
        return if (mode != ChatMode.REGULAR) {
            null
        } else any
    }
}
