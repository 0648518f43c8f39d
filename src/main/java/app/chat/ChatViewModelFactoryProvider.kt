/*
 * Builds a new AppealRepositoryImpl on each call from the DataSource, ChatEventListener and
 * AppealDataSource resolved from ChatDefaults.container, in that order.
 */
package app.chat

internal object ChatViewModelFactoryProvider : Function0<AppealRepositoryImpl> {
    override fun invoke(): AppealRepositoryImpl {
        val repositoryModule = ChatDefaults.container
        return AppealRepositoryImpl(
            repositoryModule.resolve(DataSource::class),
            repositoryModule.resolve(ChatEventListener::class),
            repositoryModule.resolve(AppealDataSource::class)
        )
    }
}
