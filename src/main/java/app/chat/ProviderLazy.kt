/*
 * Reads the owner's lazily held transfer client, casting it to FileTransferClient.
 */
package app.chat

class ProviderLazy(private val owner: LazyDependencies) : () -> FileTransferClient {
    override fun invoke(): FileTransferClient = owner.fileTransferClient.value as FileTransferClient
}
