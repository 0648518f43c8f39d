/*
 * A predicate that keeps only file types not yet marked as read.
 */
package app.chat

object UnreadFilter : (FileType) -> Boolean {
    override fun invoke(it: FileType): Boolean {
        return !it.isRead
    }
}
