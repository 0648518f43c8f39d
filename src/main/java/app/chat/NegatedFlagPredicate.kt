/*
 * Predicate that accepts a file type exactly when its flag is false.
 */
package app.chat

internal object NegatedFlagPredicate : Function1<FileType, Boolean> {
    override fun invoke(it: FileType): Boolean {
        return !it.flag
    }
}
