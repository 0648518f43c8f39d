/*
 * Feeds the adapter's image clicks and the view model's connection state into O9.i_2.H, then
 * collects the result through three nested collectors ending in ImageClickCollector.
 */
package app.chat

private class AdapterLoadContinuation(private val fragment: ChatFragment) {
    suspend operator fun invoke() {
        O9.i_2.H(
            O9.i_2.a(fragment.adapter.imageClicks),
            fragment.viewModel.connectionState,
            SuspendTripleAction()
        ).collect(NetworkAvailabilityFilter(PairUnwrappingCollector(ImageClickCollector(fragment))))
    }
}
