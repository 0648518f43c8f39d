/*
 * True only under DefaultFilter with a count above zero.
 */
package app.chat

object VisibleUnreadCountPredicate {
    suspend operator fun invoke(count: Int, filter: MarkerTwo): Boolean {
        return filter == DefaultFilter && count > 0
    }
}
