package app.chat.model

/**
 * Type of the update
 */
enum class UpdateType {
    /**
     * Adding a constant breaks every exhaustive when over this type.
     */
    PUSH,

    UPDATE,

    PATCH;
}
