/*
 * Turns a parsed push message into Android intents and payment texts. buildPushIntent picks a
 * builder by the push's URI type, then saves push info into the push bundle, strips the
 * message-type key and copies the bundle into the intent's extras. buildUriIntent reuses the same
 * builders with an optional caller bundle, and UncLink gives null there. Builders that set a class
 * name or component wrap the work in runCatching, log failures through Logging and return null
 * instead of throwing. The push bundle is changed in place, so callers see the saved info and the
 * removed key in it afterwards.
 */
package app.push.intent

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.payment.PaymentInfo
import ru.dortavo.mtsliveapp.R
import push.helpers.getLauncherActivityClassName
import push.helpers.getMessageIdHash
import push.helpers.queryActivities
import push.helpers.savePushInfo
import push.test.addClearTopFlag
import push.test.randomHashCode
import ru.telvolin.push.data.domain.ParsedPush
import ru.telvolin.push.data.model.UriType
import ru.telvolin.push.player.SdkPlayerActivity
import ru.telvolin.push.presentation.browser.SdkWebActivity
import ru.telvolin.push.utils.Logging
import ru.telvolin.push.utils.getPreferredClasses

/**
 * Реализация [PushIntentFactory].
 */
class DefaultPushIntentFactory : PushIntentFactory {

    override fun buildPushIntent(context: Context, push: ParsedPush): Intent? {
        // The when covers the four UriType cases. WebLink always yields an intent, while the other
        // three may yield null.
        val intent = when (val uriType = push.pushType.uriType) {
            is UriType.UncLink -> buildUncLinkIntent(context, uriType)
            is UriType.DeepLink -> buildDeepLinkIntent(context, uriType)
            is UriType.WebLink -> buildWebIntent(context, uriType)
            is UriType.RawLink -> buildRawLinkIntent(context, uriType)
        }

        // The bundle is changed only when an intent was built. Push info is saved before putExtras
        // so that it travels in the extras, and KEY_MESSAGE_TYPE is removed so that it does not.
        intent?.let {
            push.bundle.savePushInfo(push.asPushInfo())
            push.bundle.remove("KEY_MESSAGE_TYPE")
            it.putExtras(push.bundle)
        }

        return intent
    }

    override fun buildVideoIntent(context: Context, push: ParsedPush.Video, preferredIntent: Intent?, intentAction: String): Intent {
        // Push info is saved even when preferredIntent is given, so the extras added at the end
        // always carry it.
        push.bundle.savePushInfo(push.asPushInfo())

        val intent = preferredIntent ?: run {
            // The lookup order is preferredIntent, then the video class registered for this
            // package name, then SdkPlayerActivity. intentAction is set only on the two intents
            // built here, not on preferredIntent.
            val classPathVideo = getPreferredClasses()[context.packageName]?.get("KEY_VIDEO_ACTIVITY")
            val resultIntent = classPathVideo?.let { videoClass ->
                Intent().apply {
                    setClassName(context, videoClass)
                    action = intentAction
                }
            }

            resultIntent ?: Intent(context, SdkPlayerActivity::class.java)
                .apply {
                    action = intentAction
                }
        }

        intent.putExtras(push.bundle)
        return intent
    }

    override fun getNotificationId(bundle: Bundle): Int = bundle.getMessageIdHash()

    override fun buildPaymentContent(context: Context, push: ParsedPush.Payment): PaymentInfo {
        // The amount goes through toInt() before becoming a string, so the text shows only an
        // integer form of it.
        val amount = push.pushType.amount.toInt().toString()
        val titleOpen = push.bundle.getString("title-open") ?: context.resources.getString(R.string.push_sdk_payment_title_open)
        // Bundle values under "title-open" and "text-open" take precedence over the resource
        // defaults. The default text receives the amount string twice as format arguments.
        val textOpen = push.bundle.getString("text-open") ?: context.resources.getString(R.string.push_sdk_payment_text_open, amount, amount)

        return PaymentInfo(
            amount = amount,
            title = push.title,
            text = push.body,
            titleOpen = titleOpen,
            textOpen = textOpen,
        )
    }

    override fun getLauncherIntent(context: Context): Intent? {
        // Without a launcher class name, the method returns null and nothing is logged.
        val activityClassName = context.getLauncherActivityClassName() ?: return null

        // A failure while building the intent is logged and turned into null. Assigning flags
        // replaces any flags set earlier.
        return runCatching {
            Intent()
                .setClassName(context, activityClassName)
                .apply {
                    addCategory(Intent.CATEGORY_LAUNCHER)
                    action = Intent.ACTION_MAIN
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
        }.onFailure { _ ->
            Logging.e(Throwable("Can't start activity $activityClassName"))
        }.getOrNull()
    }

    /**
     * Any exception from the builders or putExtras becomes null here with no extra logging.
     * Builders that catch their own errors have already logged them.
     */
    override fun buildUriIntent(context: Context, uriType: UriType, bundle: Bundle?): Intent? =
        runCatching {
            val baseIntent = when (uriType) {
                is UriType.DeepLink -> buildDeepLinkIntent(context, uriType)
                is UriType.WebLink -> buildWebIntent(context, uriType)
                is UriType.RawLink -> buildRawLinkIntent(context, uriType)
                is UriType.UncLink -> null
            }

            baseIntent?.apply {
                // With a null bundle, the extras stay as the builder left them.
                bundle?.let { putExtras(it) }
            }
        }.getOrNull()

    override fun buildPendingIntent(context: Context, bundle: Bundle, activityClassName: String): PendingIntent {
        val intent = Intent()
            .setClassName(context, activityClassName)
            .apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtras(bundle)
                // This fixed extra is put after the bundle, so it overrides any value under the
                // same key that the bundle carries.
                putExtra("PAY_NOTIFICATION_ID_KEY", 202020)
            }

        // A random request code keeps each PendingIntent separate from the others. FLAG_ONE_SHOT
        // is passed through addClearTopFlag before use.
        return PendingIntent.getActivity(
            context,
            randomHashCode(),
            intent,
            addClearTopFlag(PendingIntent.FLAG_ONE_SHOT),
        )
    }

    /**
     * Активити берётся из предпочтительных классов приложения, иначе из [UriType.UncLink].
     */
    private fun buildUncLinkIntent(context: Context, deepLinkData: UriType.UncLink): Intent? {
        // The class registered for this package wins over the class name carried in the link. If
        // both are null, no intent is built.
        val activity = getPreferredClasses()[context.packageName]
            ?.get("KEY_UNC_ACTIVITY")
            ?: deepLinkData.activityClassName
            ?: return null

        return runCatching {
            Intent().apply {
                setClassName(context, activity)
                action = Intent.ACTION_MAIN
                addCategory(Intent.CATEGORY_LAUNCHER)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                data = Uri.parse(deepLinkData.uri)
            }
        }.onFailure { _ ->
            Logging.e(Throwable("Can't start activity $activity"))
        }.getOrNull()
    }

    /**
     * The link data is not read, so every web link opens SdkWebActivity and replaces the task it
     * starts in.
     */
    private fun buildWebIntent(context: Context, @Suppress("UNUSED_PARAMETER") uriType: UriType.WebLink): Intent =
        Intent(context, SdkWebActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

    private fun buildDeepLinkIntent(context: Context, deepLinkData: UriType.DeepLink): Intent? =
        runCatching {
            // A non-empty class name gives an explicit component in the link's own package. An
            // empty one falls back to the store page for that package.
            if (deepLinkData.activityClassName.isNotEmpty()) {
                Intent().apply {
                    component = ComponentName(
                        deepLinkData.packageName,
                        deepLinkData.activityClassName,
                    )
                    action = Intent.ACTION_VIEW
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    data = Uri.parse(deepLinkData.uri)
                }
            } else {
                buildMarketIntent(context, deepLinkData.packageName)
            }
        }.onFailure { error ->
            Logging.e(Throwable(error.message))
        }.getOrNull()

    /**
     * A null launcher class name gives null without logging.
     */
    private fun buildRawLinkIntent(context: Context, rawLinkData: UriType.RawLink): Intent? =
        rawLinkData.launcherActivityClassName
            ?.let { activity ->
                runCatching {
                    Intent()
                        .setClassName(context, activity)
                        .apply {
                            addCategory(Intent.CATEGORY_LAUNCHER)
                            action = Intent.ACTION_MAIN
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            data = Uri.parse(rawLinkData.uri)
                        }
                }.onFailure { _ ->
                    Logging.e(Throwable("Can't start activity $activity"))
                }.getOrNull()
            }

    fun buildMarketIntent(context: Context, packageName: String): Intent {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=$packageName")
        )

        return intent.queryActivities(context).firstNotNullOfOrNull { resolveInfo ->
            val activityInfo = resolveInfo.activityInfo

            if (activityInfo.applicationInfo.packageName == "com.android.vending") {
                val component = ComponentName(
                    activityInfo.applicationInfo.packageName,
                    activityInfo.name
                )

                // apply returns the same intent object. firstNotNullOfOrNull stops at the first
                // non-null result, so the flags and component are set only once.
                intent.apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    this.component = component
                }
            } else {
                null
            }
        } ?: Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
        )
    }
}
