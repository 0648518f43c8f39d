/*
 * Builds a new FileUploader on each call from the MarkerFour and FileStore resolved from
 * ChatDefaults.container.
 */
package app.chat

internal object ChatFileViewModelFactoryProvider : Function0<FileUploader> {
    override fun invoke(): FileUploader {
        val repositoryModule = ChatDefaults.container
        return FileUploader(
            repositoryModule.resolve(MarkerFour::class),
            repositoryModule.resolve(FileStore::class)
        )
    }
}
