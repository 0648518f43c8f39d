/*
 * Builds a SupportViewModelFactory from container dependencies, keeping only the Phone entries of
 * the resolved list.
 */
package app.chat

import app.model3.Phone

object AppealsStateFactory : () -> SupportViewModelFactory {
    override fun invoke() = ChatDefaults.container.let {
        SupportViewModelFactory(
            it.resolve<List<*>>().filterIsInstance<Phone>(),
            it.resolve<SupportConfigLoader>(),
            it.resolve<UnreadMessagesCounterAdapter>(),
            it.resolve<CallbackInvoker>())
    }
}
