package order.ui

/**
 * Shares a text (an announcement's link) with the apps that take it; a failure comes back in the
 * result.
 */
interface Resolver {
    fun resolve(textId: String): Result<Unit>
}
