/*
 * Writes each selected id into the view model's retryCountState.
 */
package app.chat

class ViewModelSelectionListener(
    private val owner: ChatFragment,
) : (Int) -> Unit {
    override fun invoke(id: Int) {
        val viewModel = owner.viewModel
        val uniqueId = viewModel.retryCountState
        // compareAndSet repeats until no other write lands between the read and the set.
        while (true) {
            val previous = uniqueId.value
            if (uniqueId.compareAndSet(previous, id)) {
                break
            }
        }
    }
}
