/*
 * Builds and posts the SDK's system notifications: a foreground-service notification that is
 * returned to the caller, plus marketing, payment and video-playback notifications that are posted
 * directly through NotificationManagerCompat. Each posting method calls a channel-creating
 * extension from push.helpers right before notify. Taps go to Intents or PendingIntents supplied
 * by the caller. Dismissals of marketing and video notifications reach NotificationReceiver
 * through the broadcast PendingIntent from createNotificationClearedAction. generateAction builds
 * the button actions that buildPlaybackStartNotification takes.
 */
package ru.telvolin.push.utils

import android.app.Notification
import android.graphics.Bitmap
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.media.app.NotificationCompat.MediaStyle

import ru.dortavo.mtsliveapp.R.color as ColorRes
import res.Constants
import ru.dortavo.mtsliveapp.R.id as IdRes
import ru.dortavo.mtsliveapp.R.layout as LayoutRes
import ru.dortavo.mtsliveapp.R.string as StringResources
import app.payment.PaymentInfo

import push.helpers.asCircle
import push.helpers.createMediaChannel
import push.helpers.createMpsCoreChannel
import push.helpers.createPaymentChannel
import push.helpers.createSdkChannel

import push.test.addClearTaskFlag
import push.test.randomHashCode

import ru.telvolin.push.NotificationReceiver
import ru.telvolin.push.data.domain.ParsedPush
import ru.telvolin.push.player.SdkPlayerActivity

/**
 * A singleton whose only state is the constants below, so its methods can be called from any
 * component without setup.
 */
@Keep
object NotificationHelper {

    const val MARKETING_CHANNEL_NAME = "Другое"
    const val PAYMENTS_CHANNEL_NAME = "Оплата"

    /**
     * Channel the payment notification is built on; createPaymentChannel runs before anything is
     * posted to it.
     */
    const val PAYMENTS_CHANNEL_ID = "ru.telvolin.push.sdk.payment"

    /**
     * Channel used by buildMarketingNotification, which calls createSdkChannel before posting.
     */
    const val MARKETING_CHANNEL_ID = "ru.telvolin.push.sdk"

    /**
     * Action set on the broadcast Intent that createNotificationClearedAction aims at
     * NotificationReceiver, delivered when a marketing or video notification is cleared.
     */
    const val ACTION_DELETE_NOTIFICATION = "ru.telvolin.push.sdk.ACTION_DELETE_NOTIFICATION"

    const val ACTION_CALLBACK_OPEN = "ru.telvolin.push.sdk.ACTION_CALLBACK_OPEN"
    /**
     * Creates only the SDK and media channels up front; the payment and MpsCore channels are
     * created by the methods that use them.
     */
    fun createNotificationChannels(context: Context) {
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.createSdkChannel()
        notificationManager.createMediaChannel()
    }

    /**
     * Returns an ongoing, minimum-priority service-category notification without posting it;
     * showing it is left to the caller.
     */
    fun buildForegroundServiceNotification(context: Context): Notification {
        val notificationManager = NotificationManagerCompat.from(context)

        val builder = NotificationCompat.Builder(
            context,
            "ru.telvolin.push.mps.service.core.MpsCoreService"
        ).apply {
            setOngoing(true)
            setSmallIcon(Constants.serviceIcon)
            setContentText(context.getString(StringResources.serviceNotificationText))
            priority = NotificationCompat.PRIORITY_MIN
            setCategory(NotificationCompat.CATEGORY_SERVICE)
        }

        // The channel is created before build, so it exists by the time the returned notification
        // is shown.
        notificationManager.createMpsCoreChannel()
        return builder.build()
    }


    fun buildMarketingNotification(
        context: Context,
        notificationId: Int,
        push: ParsedPush,
        actionIntent: Intent,
        @DrawableRes iconId: Int,
        @ColorInt iconColor: Int? = null
    ) {
        Logging.d("started NotificationHelper::buildMarketingNotification")
        val notificationManager = NotificationManagerCompat.from(context)
        // With no bitmap, the expanded view shows the full body as big text; with one, it shows
        // the picture and moves the body into the summary line.
        val style = if (push.bitmap == null) {
            NotificationCompat.BigTextStyle().bigText(push.body)
        } else {
            NotificationCompat.BigPictureStyle()
                .setSummaryText(push.body)
                .bigPicture(push.bitmap)
                .bigLargeIcon(null as Bitmap?)
        }

        val builder = NotificationCompat.Builder(
            context,
            MARKETING_CHANNEL_ID
        ).apply {
            // The same bitmap, passed through asCircle, becomes the collapsed large icon.
            push.bitmap?.let { setLargeIcon(it.asCircle()) }
            priority = NotificationCompat.PRIORITY_HIGH
            setDefaults(NotificationCompat.DEFAULT_ALL)
            setContentTitle(push.title)
            setContentText(push.body)
            setSmallIcon(iconId)
            setAutoCancel(true)
            setStyle(style)
            iconColor?.let { color = it }
            // A request code from randomHashCode varies this PendingIntent's identity, so it need
            // not collide with the tap intent of another notification that has an equal Intent;
            // FLAG_ONE_SHOT lets it fire only once.
            val body = PendingIntent.getActivity(
                context, randomHashCode(),
                actionIntent,
                addClearTaskFlag(PendingIntent.FLAG_ONE_SHOT)
            )
            body?.let { setContentIntent(it) }
            // Dismissal is reported to NotificationReceiver with content type "text".
            createNotificationClearedAction(context, "text")?.let { setDeleteIntent(it) }
        }

        // The channel is created right before notify; on Android 8.0 and later, a notification
        // posted to a channel that does not exist is not shown.
        notificationManager.createSdkChannel()
        notificationManager.notify(notificationId, builder.build())
    }

    fun buildPaymentNotification(
        context: Context,
        notificationId: Int,
        paymentInfo: PaymentInfo,
        mainPaymentMethod: PendingIntent,
        additionalPaymentMethod: PendingIntent
    ) {
        Logging.d("started NotificationHelper::buildPaymentNotification")
        // paymentInfo.amount fills the format argument of the paymentAmount string; the result
        // appears only in the expanded layout.
        val amountText = context.resources.getString(StringResources.paymentAmount, paymentInfo.amount)

        // для свернутого уведомления
        val paymentRemoteView =
            RemoteViews(context.packageName, LayoutRes.paymentCollapsed).apply {
                setTextViewText(IdRes.title, paymentInfo.title)
                setTextViewText(IdRes.text, paymentInfo.text)
            }

        // Для расширенного уведомления
        val notificationRemoteView = RemoteViews(context.packageName, LayoutRes.paymentExpanded)
        // Only the expanded layout carries the amount and the two payment buttons; the collapsed
        // and heads-up layouts show just the title and text.
        notificationRemoteView.apply {
            setTextViewText(IdRes.titleOpen, paymentInfo.titleOpen)
            setTextViewText(IdRes.textOpen, paymentInfo.textOpen)
            setTextViewText(IdRes.amount, amountText)
            setImageViewResource(IdRes.expandedImage, Constants.paymentExpandedImage)
            // Button taps fire the caller's PendingIntents as given; this method adds no flags or
            // extras to them.
            setOnClickPendingIntent(IdRes.mainPaymentButton, mainPaymentMethod)
            setOnClickPendingIntent(IdRes.additionalPaymentButton, additionalPaymentMethod)
        }

        // Для уведомления HeadsUp
        val headsUpRemoteView = RemoteViews(context.packageName, LayoutRes.paymentHeadsUp).apply {
            setTextViewText(IdRes.title, paymentInfo.title)
            setTextViewText(IdRes.text, paymentInfo.text)
            setImageViewResource(IdRes.headsUpImage, Constants.paymentHeadsUpImage)
        }

        val notificationManager = NotificationManagerCompat.from(context)
        val builder = NotificationCompat.Builder(
            context,
            PAYMENTS_CHANNEL_ID
        ).apply {
            priority = NotificationCompat.PRIORITY_HIGH
            color = ContextCompat.getColor(context, ColorRes.paymentColor)
            setSmallIcon(Constants.paymentIcon)
            setAutoCancel(true)
            setCustomContentView(paymentRemoteView)
            setCustomBigContentView(notificationRemoteView)
            setCustomHeadsUpContentView(headsUpRemoteView)
            // DecoratedCustomViewStyle wraps the three custom layouts in the system header and
            // icon instead of letting them fill the whole notification.
            setStyle(NotificationCompat.DecoratedCustomViewStyle())
        }

        notificationManager.createPaymentChannel()
        notificationManager.notify(notificationId, builder.build())
    }

    /**
     * Posts a MediaStyle notification for a video push, with the caller's actions as buttons; a
     * null actionIntent leaves the notification without a tap action.
     */
    fun buildPlaybackStartNotification(
        context: Context,
        notificationId: Int,
        @DrawableRes iconId: Int,
        actions: List<NotificationCompat.Action>,
        push: ParsedPush.Video,
        actionIntent: Intent?,
        iconColor: Int? = null
    ) {
        Logging.d("started NotificationHelper::buildPlaybackStartNotification")
        val mediaStyle = MediaStyle()

        val notificationManager = NotificationManagerCompat.from(context)
        val builder = NotificationCompat.Builder(
            context,
            "Media channel ID"
        ).apply {
            priority = NotificationCompat.PRIORITY_HIGH
            // Prefers the video thumbnail and falls back to the push bitmap; when both are null,
            // no large icon is set.
            setLargeIcon(push.thumbnail ?: push.bitmap)
            setSmallIcon(iconId)
            setContentTitle(push.title)
            setContentText(push.body)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setOngoing(false)
            setShowWhen(true)
            setAutoCancel(true)
            setStyle(mediaStyle)
            actionIntent?.let {
                val contentIntent = PendingIntent.getActivity(
                    context,
                    randomHashCode(),
                    it,
                    addClearTaskFlag(PendingIntent.FLAG_ONE_SHOT)
                )
                contentIntent?.let { pi ->
                    setContentIntent(pi)
                }
            }
            // Dismissal is reported with content type "video", which distinguishes it from the
            // "text" dismissal of marketing notifications.
            createNotificationClearedAction(context, "video")?.let { setDeleteIntent(it) }

            // Actions are added in list order, and that order fixes the indices used for the
            // compact view below.
            for (action in actions) {
                addAction(action)
            }
        }
        // Lists every action index for the collapsed media view, e.g. three actions give [0, 1,
        // 2]. mediaStyle is changed after setStyle but before build, which is when the style is
        // applied, so the change still takes effect.
        mediaStyle.setShowActionsInCompactView(*actions.indices.toList().toIntArray())

        notificationManager.createSdkChannel()
        notificationManager.createMediaChannel()
        notificationManager.notify(notificationId, builder.build())
    }

    /**
     * Builds a notification button that opens an activity. A passed intent is changed in place: it
     * gets the bundle's extras and intentAction. Without one, a new SdkPlayerActivity Intent is
     * used.
     */
    fun generateAction(
        icon: Int,
        context: Context,
        title: String,
        intentAction: String,
        requestCode: Int,
        bundle: Bundle? = null,
        intent: Intent? = null
    ): NotificationCompat.Action {

        val resultIntent = (intent ?: Intent(context, SdkPlayerActivity::class.java)).apply {
            bundle?.let { putExtras(it) }
            this.action = intentAction
        }

        // "action_start" yields a PendingIntent usable once; any other action uses
        // FLAG_UPDATE_CURRENT, so an existing PendingIntent with the same requestCode and a
        // matching Intent has its extras replaced by these.
        val flag = if (intentAction == "action_start") {
            PendingIntent.FLAG_ONE_SHOT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        // requestCode is part of the PendingIntent's identity, so actions whose Intents would
        // otherwise match need distinct codes.
        val contentIntent = PendingIntent.getActivity(
            context,
            requestCode,
            resultIntent,
            addClearTaskFlag(flag)
        )

        return NotificationCompat.Action.Builder(icon, title, contentIntent).build()
    }

    /**
     * Builds the delete PendingIntent used by the marketing and playback notifications.
     * contentType travels as the KEY_CONTENT_TYPE extra, and a request code from randomHashCode on
     * each call varies each delete intent's identity.
     */
    private fun createNotificationClearedAction(context: Context, contentType: String): PendingIntent? {
        val intent = Intent(context, NotificationReceiver::class.java).apply {
            action = ACTION_DELETE_NOTIFICATION
            putExtra("KEY_CONTENT_TYPE", contentType)
        }
        return PendingIntent.getBroadcast(
            context,
            randomHashCode(),
            intent,
            addClearTaskFlag(PendingIntent.FLAG_ONE_SHOT)
        )
    }
}
