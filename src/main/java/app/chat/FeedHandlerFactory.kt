/*
 * Builds a ChatRemoteDataSource from four serviceLocator lookups, casting the ValueProvider to one
 * that yields OptionalResult<SupportConfig2>.
 */
package app.chat

object FeedHandlerFactory {
    operator fun invoke(): ChatRemoteDataSource = ChatRemoteDataSource(
        serviceLocator.resolve(ValueProvider::class) as ValueProvider<OptionalResult<SupportConfig2>>,
        serviceLocator.resolve(ServiceRepository::class),
        serviceLocator.resolve(FeatureSettingsProvider::class),
        serviceLocator.resolve(ChatEventListener::class)
    )
}
