/*
 * Builds a ChatAttachmentSaver around the FileStore resolved from the service locator.
 */
package app.chat

internal object ChatFileUtilsFactory : () -> ChatAttachmentSaver {
    override fun invoke(): ChatAttachmentSaver {
        return ChatAttachmentSaver(
            serviceLocator.resolve(FileStore::class),
        )
    }
}
