package app.chat

import com.google.gson.f_2
import ea.z_2
import support.Logger

object MainViewModelFactory : () -> FileTransferClient {
    override fun invoke(): FileTransferClient {
        val locator = ChatDefaults.locator
        // Every dependency except Logger must be registered; a missing Logger is passed as null.
        return FileTransferClient(
            httpClient = locator.resolve(z_2::class) as z_2,
            gson = locator.resolve(f_2::class) as f_2,
            logger = locator.resolveOrNull(Logger::class) as Logger?,
            filesDirHolder = locator.resolve(FileStore::class) as FileStore,
            environment = locator.resolve(ChatServerEnvironment::class) as ChatServerEnvironment,
            productName = (locator.resolve(ProductId::class) as ProductId).value,
            userKeyHolder = locator.resolve(UserKeyHolder::class) as UserKeyHolder
        )
    }
}
