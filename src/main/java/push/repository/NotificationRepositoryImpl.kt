/*
 * Sends callback status reports to the API through the one-shot worker, and hands image loading
 * straight to the bitmap source.
 */
package push.repository

import android.graphics.Bitmap
import app.push.callback.AppCallback
import image.BitmapSource
import ru.telvolin.push.data.network.api.CallbackApi
import ru.telvolin.push.sdk.PushSdk
import ru.telvolin.push.utils.Logging
import ru.telvolin.push.utils.OneShotWorker

class NotificationRepositoryImpl(
    private val api: CallbackApi,
    private val imageLoader: BitmapSource,
    private val worker: OneShotWorker
) : NotificationRepository {

    override suspend fun sendCallbackStatus(appCallback: AppCallback) {
        // The success log runs inside the enqueued block, so it is reached only after
        // sendAppCallback returns without throwing.
        worker.enqueue {
            api.sendAppCallback(appCallback)
            PushSdk.log("Push callback status '${appCallback.status}' was sent successfully")
        }
    }

    override suspend fun loadBitmap(url: String): Bitmap? {
        Logging.d("started loadBitmap")
        // Returns the source's result unchanged, including null.
        return imageLoader.loadBitmap(url)
    }

}
