/*
 * Reads a push message's data Bundle and turns it into typed values. Small parsers extract an
 * amount, a video URL, commands and JSON-encoded PushInfo or PushType. createPushType combines
 * them, with createUriType choosing between a UNC link, a deep link, a web link and a raw link.
 * Most parsers return null or zero when a key is missing or malformed rather than throwing.
 */
package push.helpers

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.webkit.URLUtil
import kotlinx.serialization.json.Json
import ru.dortavo.mtsliveapp.R
import pushutil.getMobileUrl
import push.test.paymentActivityName
import ru.telvolin.push.data.domain.PushInfo
import ru.telvolin.push.data.model.Command
import ru.telvolin.push.data.model.PushCommand
import ru.telvolin.push.data.model.PushType
import ru.telvolin.push.data.model.UriType
import ru.telvolin.push.utils.Logging
import ru.telvolin.push.utils.getPreferredClasses

/**
 * Requires the first character to be an ASCII letter or digit. It is used to check a URL's
 * authority.
 */
private val alphanumericPrefix = Regex("^[a-zA-Z0-9].*")

/**
 * Missing, unparsable, zero and negative amounts all become 0f, and so does NaN, because NaN > 0
 * is false. For example "12.5" gives 12.5f and "-3" gives 0f.
 */
fun Bundle.parseAmount():Float{
    val amount = this.getString("amount", null)?.toFloatOrNull()
    return if(amount != null && amount > 0){
        amount
    }else{
        0f
    }
}

fun Bundle.parseVideoUrl(): String? {
    val videoUrl = this.getString("video-attachment-url") ?: return null
    val nullableUri = Uri.parse(videoUrl.lowercase())
    return when {
        nullableUri == null -> null
        !(URLUtil.isHttpUrl(videoUrl) || URLUtil.isHttpsUrl(videoUrl)) -> null
        nullableUri.authority?.matches(alphanumericPrefix) != true -> null
        else -> videoUrl
    }
}

fun Bundle.parseCommand(): Command? {
    val stringCommand: String = this.getString("ums_command") ?: return null
    return runCatching { Json.decodeFromString(Command.serializer(), stringCommand) }
        .onFailure { Logging.e(it) }
        .getOrNull()
}

/**
 * A missing key and an empty value are treated the same way. isSdkPush relies on this alone.
 */
fun Bundle.hasValidInformId(): Boolean {
    val informId = this.getString("inform-id",null)
    return informId?.isNotEmpty() == true
}

fun Bundle.parsePushInfo(): PushInfo? {
    val pushInfoString = this.getString("push_info") ?: return null
    // Unlike parseCommand and parsePushType, decoding failures here are dropped without logging.
    return runCatching<PushInfo> {
        Json.decodeFromString(PushInfo.serializer(), pushInfoString)
    }.getOrNull()
}

fun Bundle.parsePushType(): PushType? {
    val pushTypeString = this.getString("push_type") ?: return null
    return try {
        Json.decodeFromString(PushType.serializer(), pushTypeString)
    } catch (e: Exception) {
        Logging.e(e)
        null
    }
}

fun Bundle.isNotSdkPush(): Boolean = !this.isSdkPush()
fun Bundle.isSdkPush(): Boolean = hasValidInformId()

fun Bundle.hasNonEmptyValue(key: String): Boolean {
    return containsKey(key) && getString(key)?.isNotEmpty() == true
}

/**
 * Tries keys in a fixed order and hashes the first one with a non-empty string value. If no key
 * qualifies, the result is the same for every such bundle.
 */
fun Bundle.getMessageIdHash(): Int {
    var messageId = "id"
    if (!hasNonEmptyValue(messageId)) messageId = "storeID"
    if (!hasNonEmptyValue(messageId)) messageId = "google.message_id"
    if (!hasNonEmptyValue(messageId)) messageId = "message_id"
    if (!hasNonEmptyValue(messageId)) messageId = "inform-id"
    return getString(messageId, "").hashCode()
}

fun Bundle.logExtras(bundleOwner: String?) {
    Logging.d(">> ${bundleOwner}'s extras START")
    keySet()
        .filter { key -> !key.startsWith("google") }
        .forEach { key: String -> Logging.d("  '$key':" + getSerializable(key)) }
    Logging.d(">> ${bundleOwner}'s extras END")
}

/**
 * Stores the JSON text, which parsePushInfo later reads back with getString. Any exception is
 * returned inside the Result instead of being thrown.
 */
fun Bundle.savePushInfo(pushInfo: PushInfo): Result<Unit> =
    runCatching {
        putSerializable("push_info", Json.encodeToString(PushInfo.serializer(), pushInfo))
    }

/**
 * Precedence is a positive amount (a payment opening this app's payment activity), then a UNC
 * link, then a video URL, then a simple push. A video URL is ignored when the link is a UNC link.
 */
fun Bundle.createPushType(
    context: Context
): PushType {
    val amount = parseAmount()
    val videoUrl = parseVideoUrl()

    return if(amount > 0){
        PushType.Payment(
            UriType.DeepLink(
                getString("url") ?: "",
                context.packageName,
                paymentActivityName()
            ),
            amount
        )
    }else{
        val uriType: UriType = createUriType(context)
        when {
            uriType is UriType.UncLink -> PushType.Unc(uriType)
            videoUrl != null -> PushType.Video(uriType, videoUrl)
            else -> PushType.Simple(uriType)
        }
    }
}

/**
 * For a UNC link, the target activity comes from the preferred-classes entry for this package, or
 * else the launcher activity. Otherwise the chain tries a deep link, then a web link, and finally
 * a raw link to the launcher activity.
 */
fun Bundle.createUriType(context: Context) : UriType {
    val uncUrl = parseUncUrl()
    return if (uncUrl != null) {
        UriType.UncLink(
            uncUrl,
            getPreferredClasses()[context.packageName]?.get("KEY_UNC_ACTIVITY")
            ?: context.getLauncherActivityClassName()
        )
    } else {
        parseDeepLink(context) ?: parseWebLink(context) ?: UriType.RawLink(
            getString("url") ?: "",
            context.getLauncherActivityClassName()
        )
    }
}

fun Bundle.parseUmsAppCommand(): PushCommand? {
    val command = getString("ums-app-command", null) ?: return null
    // The data value defaults when absent. An empty command makes the whole result null, even if
    // data is present.
    val data = getString("ums-data", "")
    return if (command.isNotEmpty()) PushCommand(command, data) else null
}

fun Bundle.parseUmsSdkCommand(): PushCommand? {
    val command = getString("ums-sdk-command", null) ?: return null
    val data = getString("ums-data", "")
    return if (command.isNotEmpty()) PushCommand(command, data) else null
}

/**
 * Because this runs before parseWebLink, an http URL that some non-Chrome app can open becomes a
 * DeepLink rather than a WebLink.
 */
fun Bundle.parseDeepLink(context: Context): UriType.DeepLink? {
    val deepUri: Uri = getString("url")?.let { Uri.parse(it) } ?: return null
    val resolveInfos = deepUri.queryViewActivities(context)
    // first handler that is not Chrome
    val info = resolveInfos.firstOrNull { info ->
        val activityInfo = info.activityInfo
        with(activityInfo) {
            // Chrome is recognized case-insensitively by its dispatcher activity name, its package
            // name or its launcher target activity.
            !(name.equals("com.google.android.apps.chrome.IntentDispatcher", true) ||
                    packageName.equals("com.android.chrome", true) ||
                    targetActivity?.equals(
                        "org.chromium.chrome.browser.document.ChromeLauncherActivity",
                        true
                    ) == true)
        }
    }
    return if (info != null) {
        UriType.DeepLink(deepUri.toString(), info.activityInfo.packageName, info.activityInfo.name)
    } else {
        // When no handler qualifies, the package is resolved from the URI and the activity name is
        // left empty.
        deepUri.resolvePackageName()?.let { packageName ->
            UriType.DeepLink(deepUri.toString(), packageName, "")
        }
    }
}

fun Bundle.parseUncUrl() = getMobileUrl()

fun Bundle.parseWebLink(context: Context): UriType.WebLink? {
    val webUrl = getString("url") ?: return null
    // Any network URL qualifies. The second field comes from a string resource, not from the
    // bundle.
    return if (URLUtil.isNetworkUrl(webUrl))
        UriType.WebLink(
            webUrl,
            context.getString(R.string.url_web_sso_stub)
        )
    else null
}
