package app.chat

import model.SupportEntry

object AppealsStateFactory : () -> SupportViewModelFactory {
    /**
     * Each invoke builds a new factory, resolving dependencies at call time.
     */
    override fun invoke() = ChatDefaults.container.let {
        SupportViewModelFactory(
            it.resolve<List<SupportEntry>>(),
            it.resolve<SupportConfigLoader>(),
            it.resolve<UnreadMessagesCounterAdapter>(),
            it.resolve<CallbackInvoker>())
    }
}
