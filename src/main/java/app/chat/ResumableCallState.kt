/*
 * A suspending action that calls the owner's getFileName with a null uri.
 */
package app.chat

internal class ResumableCallState(
    private val owner: ChatFragmentViewModel,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        owner.getFileName(uri = null)
    }
}
