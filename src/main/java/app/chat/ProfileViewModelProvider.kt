package app.chat

/**
 * Function object returning the draft storage held by the given dependencies.
 */
private class ProfileViewModelProvider(
    private val dependencies: LazyDependencies
) : () -> DraftStorage {
    override fun invoke() = dependencies.draftStorage

}
