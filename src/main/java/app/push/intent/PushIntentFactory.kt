package app.push.intent

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.payment.PaymentInfo
import ru.telvolin.push.data.domain.ParsedPush
import ru.telvolin.push.data.model.UriType

/**
 * Фабрика Intent-объектов из типизированных push-данных и [Bundle].
 */
interface PushIntentFactory {

    /**
     * Создаёт [Intent] для перехода по deeplink, веб-ссылке или raw-ссылке из [uriType].
     * Для [UriType.UncLink] возвращает null.
     * [bundle] передаётся как extras.
     */
    fun buildUriIntent(context: Context, uriType: UriType, bundle: Bundle?): Intent?

    /**
     * Создаёт [PendingIntent] для платёжного уведомления, запускающего активность по имени класса.
     */
    fun buildPendingIntent(context: Context, bundle: Bundle, activityClassName: String): PendingIntent

    /**
     * Возвращает целочисленный ID уведомления из bundle.
     */
    fun getNotificationId(bundle: Bundle): Int

    /**
     * Возвращает [Intent] для запуска лаунчер-активити приложения, или null.
     */
    fun getLauncherIntent(context: Context): Intent?

    fun buildPushIntent(context: Context, push: ParsedPush): Intent?
    fun buildVideoIntent(context: Context, push: ParsedPush.Video, preferredIntent: Intent?, intentAction: String): Intent
    /**
     * Builds the payment notification texts. The default implementation converts the amount to Int
     * before formatting. It takes the open title and text from the bundle keys "title-open" and
     * "text-open", falling back to string resources.
     */
    fun buildPaymentContent(context: Context, push: ParsedPush.Payment): PaymentInfo

    fun createIntent(context: Context, uriType: UriType, bundle: Bundle?): Intent? = buildUriIntent(context, uriType, bundle)

    fun createLaunchIntent(context: Context): Intent? = getLauncherIntent(context)
}
