/*
 * Each call builds a FileTransferClient from dependencies held in the ChatDefaults locator.
 */
package app.chat

import com.google.gson.Gson as f_2
import okhttp3.OkHttpClient as z_2
import support.Logger

object MainViewModelFactory : () -> FileTransferClient {
    override fun invoke(): FileTransferClient {
        val locator = ChatDefaults.locator
        // The Logger is fetched with resolveOrNull, so tokenProvider may be null. The product id
        // is unwrapped from its ProductId holder.
        return FileTransferClient(
            httpClient = locator.resolve(z_2::class),
            gson = locator.resolve(f_2::class),
            tokenProvider = locator.resolveOrNull(Logger::class),
            urlProvider = locator.resolve(ChatServerEnvironment::class),
            productId = locator.resolve(ProductId::class).value,
            userDataWrapper = locator.resolve(UserKeyHolder::class)
        )
    }
}
