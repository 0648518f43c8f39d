package push.helpers

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import ru.telvolin.push.utils.deeplink.UriHelper

/**
 * Получение списка активностей, отображающих данные из URI
 *
 * @param context контекст окружения
 */
fun Uri.queryViewActivities(context: Context): List<ResolveInfo> {
    val activityIntent = Intent(Intent.ACTION_VIEW).apply {
        // The activity list is resolved from the action and data. Flag 0 in queryActivities
        // includes activities of other apps and those without CATEGORY_DEFAULT.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        data = this@queryViewActivities
    }

    return activityIntent.queryActivities(context)
}

/**
 * Возвращает имя пакета из ссылки
 */
fun Uri.resolvePackageName(): String? = UriHelper.resolvePackageName(this)
