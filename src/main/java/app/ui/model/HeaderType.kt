/*
 * Decodes an integer into a header type by ordinal: 1 gives PROFILE, and any other value gives
 * NAVBAR.
 */
package app.ui.model

enum class HeaderType {
    NAVBAR,
    PROFILE;

    companion object {
        fun fromOrdinal(value: Int): HeaderType {
            return when (value) {
                NAVBAR.ordinal -> NAVBAR
                PROFILE.ordinal -> PROFILE
                else -> NAVBAR
            }
        }
    }
}
