/*
 * Decodes an integer into an action mode by matching it against each constant's ordinal.
 */
package app.ui.model

enum class ActionMode {
    YES_NO,
    ACTION_ONLY,
    ACTION_WITH_CANCEL;

    companion object {
        fun lookup(value: Int): ActionMode = fromValue(value)

        /**
         * Any value outside 0..2, such as -1 or 3, falls back to ACTION_ONLY.
         */
        fun fromValue(value: Int): ActionMode {
            return when (value) {
                YES_NO.ordinal -> YES_NO
                ACTION_ONLY.ordinal -> ACTION_ONLY
                ACTION_WITH_CANCEL.ordinal -> ACTION_WITH_CANCEL
                else -> ACTION_ONLY
            }
        }
    }
}
