/*
 * Wraps the fragment's context, and throws if the fragment has no context.
 */
package app.chat

internal class ContextProvider(
    private val fragment: ChatFragment,
) : () -> ContextHolder {
    override fun invoke(): ContextHolder {
        val context = fragment.context!!
        return ContextHolder(context)
    }
}
