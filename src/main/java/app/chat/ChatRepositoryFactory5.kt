/*
 * Builds a SupportConfigLoader from serviceLocator, looking up PushConfig through resolveOrNull
 * rather than resolve like the other two.
 */
package app.chat

import app.model3.PushConfig

object ChatRepositoryFactory5 {
    operator fun invoke(): SupportConfigLoader = SupportConfigLoader(
        serviceLocator.resolve(ChatRemoteDataSource::class),
        serviceLocator.resolveOrNull(PushConfig::class),
        serviceLocator.resolve(ServiceConfigMapper::class)
    )
}
