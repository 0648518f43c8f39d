/*
 * Turns an incoming push Bundle into a ParsedPush and reports delivered and opened statuses back
 * through NotificationRepository. parseBundle builds the parsed object first, then loads the image
 * into it if the push has an image URL, then captures a video thumbnail when useThumbnail is on.
 * Both status senders build their payload with createCallbackResponse, which adds the fixed fields
 * from the injected AppInfo.
 */
package ru.telvolin.push.data.domain

import android.content.Intent
import android.os.Bundle
import androidx.annotation.Keep
import app.push.callback.AppCallback
import push.helpers.getPushCommand
import push.helpers.hasNonEmptyValue
import app.util2.PushGateway
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.frame.VideoFrameGrabber
import push.repository.NotificationRepository
import ru.telvolin.push.data.model.AppInfo
import ru.telvolin.push.data.model.Command
import ru.telvolin.push.utils.Logging

@Keep
class NotificationInteractorImpl(
    private val notificationRepository: NotificationRepository,
    private val appInfo: AppInfo,
) : PushGateway {
    /**
     * Gates video frame extraction in parseBundle and starts out false.
     */
    private var useThumbnail = false

    /**
     * Joins the per-push name, id and status with the app and device fields from appInfo, so both
     * status callbacks send the same payload shape.
     */
    private fun createCallbackResponse(appName: String, informId: String, status: PushStatus): AppCallback {
        return AppCallback(
            informId = informId,
            status = status,
            app = appName,
            appVersion = appInfo.appVersion,
            appUID = appInfo.appUID,
            sdkVersion = appInfo.sdkVersion,
            osVersion = appInfo.osVersion
        )
    }

    override fun extractCommand(actionIntent: Intent): Command? {
        return actionIntent.getPushCommand()
    }

    override suspend fun parseBundle(bundle: Bundle): ParsedPush {
        Logging.d("started parseBundle")
        // An empty bundle returns Invalid before any parsing or network image loading.
        if (bundle.isEmpty) {
            return ParsedPush.Invalid
        }

        val parsedNotification = ParsedPush.create(bundle)

        // The image is loaded only for a non-empty imageUrl, and the result is stored on the
        // parsed object itself rather than returned separately.
        if (parsedNotification.imageUrl.isNotEmpty()) {
            parsedNotification.bitmap =
                notificationRepository.loadBitmap(parsedNotification.imageUrl)
        }

        if (useThumbnail && parsedNotification is ParsedPush.Video) {
            // Frame grabbing runs on the IO dispatcher so that the caller's dispatcher is not
            // blocked by video decoding.
            withContext(Dispatchers.IO) {
                parsedNotification.thumbnail =
                    VideoFrameGrabber.catchFrame(parsedNotification.pushType.videoUri)
            }
        }

        return parsedNotification
    }

    // Takes the first id key that is set, falling back to the inform id.
    fun parseMessageId(bundle: Bundle): String {
        val messageID = when {
            // Keys are checked in order, so a bundle with message_id "a" and storeID "b" yields
            // "b".
            bundle.hasNonEmptyValue("storeID") -> bundle.getString("storeID", "")
            bundle.hasNonEmptyValue("google.message_id") -> bundle.getString("google.message_id", "")
            bundle.hasNonEmptyValue("message_id") -> bundle.getString("message_id", "")
            else -> {
                // If inform-id is also absent, the empty-string default is returned.
                bundle.getString("inform-id", "")
            }
        }
        return messageID
    }

    override suspend fun sendCallbackPushDelivered(clientAppName: String, informId: String) {
        Logging.d("started sendCallbackPushDelivered")
        // The delivered and opened callbacks differ only in the PushStatus they pass.
        notificationRepository.sendCallbackStatus(
            createCallbackResponse(
                clientAppName,
                informId,
                PushStatus.delivered
            )
        )
    }

    override suspend fun sendCallbackPushOpened(clientAppName: String, informId: String) {
        Logging.d("started sendCallbackPushOpened")
        notificationRepository.sendCallbackStatus(
            createCallbackResponse(
                clientAppName,
                informId,
                PushStatus.open
            )
        )
    }
}
