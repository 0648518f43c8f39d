/*
 * Reads and writes push data in Intent extras and finds activities that match an Intent. The
 * command and the push type are stored as JSON strings under fixed keys. The put functions return
 * success as a Boolean instead of throwing.
 */
package push.helpers

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build
import android.os.Bundle
import kotlinx.serialization.json.Json
import ru.telvolin.push.data.model.Command
import ru.telvolin.push.data.model.PushType
import ru.telvolin.push.utils.Logging

fun Intent.getPushCommand(): Command? = extras?.parseCommand()

fun Intent.getPushType(): PushType? = extras?.parsePushType()

/**
 * Для расширения дополнительными данными для удобства использования используется [Pair], где он представляет
 * собой ключ и значение соответственно
 */
fun Intent.putExtraPair(data: Pair<String, String>) {
    putExtra(data.first, data.second)
}

/**
 * Only logs: it hands the extras to logExtras with the owner name, or logs that there are none.
 * Nothing is written to the intent.
 */
fun Intent.saveIntentOwner(intentOwner: String?) {
    val intentExtras = extras
    if (intentExtras != null) {
        intentExtras.logExtras(intentOwner)
    } else {
        Logging.d("$intentOwner's intent has no extras")
    }
}

/**
 * Serialization errors are caught, logged and returned as false.
 */
fun Intent.putPushCommand(command: Command) = runCatching {
    putExtra("ums_command", Json.encodeToString(Command.serializer(), command))
}.onFailure {
    Logging.e(it)
}.isSuccess

fun Intent.putPushType(pushType: PushType) = runCatching {
    putExtra("push_type", Json.encodeToString(PushType.serializer(), pushType))
}.onFailure {
    Logging.e(it)
}.isSuccess

fun Intent.queryActivities(context: Context): List<ResolveInfo> = context.packageManager.run {
    // API 33 and later need the ResolveInfoFlags overload, while older versions take int flags.
    // Both branches pass no flags.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        queryIntentActivities(this@queryActivities, PackageManager.ResolveInfoFlags.of(0L))
    } else {
        queryIntentActivities(this@queryActivities, 0)
    }
}

fun Bundle.getPushType(): PushType? = parsePushType()
