/*
 * Gets a support config from the push config when one is set, otherwise from the repository
 * default, and saves it.
 */
package app.chat

class LoadStatusAction(
    private val owner: SupportConfigSync,
) {
    suspend fun execute() {
        // Throws ClassCastException if the owner's config repository is not a
        // ChatRemoteDataSource.
        val repository = owner.configRepository as ChatRemoteDataSource
        val pushConfig = owner.configMapper
        val supportConfig = if (pushConfig != null) {
            owner.hostConfigMapper.mapServiceConfig(pushConfig)
        } else {
            repository.defaultSupportConfig.load()
        }

        repository.save(supportConfig)
    }
}
