package app.chat

/**
 * Holds the appeal ID.
 *
 * Appeal ID is used to identify the appeal.
 *
 * @property appealId The ID of the appeal.
 */
class AppealIdHolder(
    val appealId: String,
)
