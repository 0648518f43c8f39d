/*
 * Contract for reporting a push callback status and loading a notification image as a nullable
 * Bitmap, both as suspending calls.
 */
package push.repository

import android.graphics.Bitmap
import app.push.callback.AppCallback

interface NotificationRepository {

    suspend fun sendCallbackStatus(appCallback: AppCallback)

    suspend fun loadBitmap(url: String): Bitmap?

}
