/*
 * Stores the argument, truncated to Int, in the view model's uploadCountState; for example, 3.7
 * becomes 3.
 */
package app.chat

class PageIndexUpdater(
    private val fragment: ChatFragment
) : (Any?) -> Unit {
    override fun invoke(level: Any?) {
        val intValue = (level as Number).toInt()
        val viewModel = fragment.viewModel
        val uploadCountState = viewModel.uploadCountState
        // Retries compareAndSet until it succeeds, so the new value lands even if another writer
        // changed the state in between.
        while (true) {
            val old = uploadCountState.value
            if (uploadCountState.compareAndSet(old, intValue)) break
        }
    }
}
