/*
 * Returns the value held by the owner's chatFileUtils on every call.
 */
package app.chat

internal class LazyChatFileUtilsProvider(
    private val owner: LazyDependencies,
) : () -> FileStore {
    override fun invoke(): FileStore {
        return owner.chatFileUtils.value
    }
}
