/*
 * Decides whether a signature is allowed by checking a resource string array, ignoring case, and
 * then, if it is absent there, looking for an exact match in the local "signs" table.
 */
package ru.telvolin.sso.data

import android.content.Context
import ru.telvolin.sso.R
import ru.telvolin.sso.data.local.SignsDataSource
import ru.telvolin.sso.data.local.SignsLocalDataSource

/**
 * Белый список подписей
 */
internal class SSOSignWhiteListImpl(
    context: Context,
    private val signsDataSource: SignsDataSource
) : SSOSignWhiteList {

    private val items: List<String> = context.resources.getStringArray(R.array.sdk_sso_white_list).toList()

    /**
     * The resource list is checked first; any exception from the cast, the database open or the
     * query becomes false.
     */
    override fun contains(sign: String): Boolean {
        // Если подписи нет в списке из ресурсов, ищем её в таблице "signs"
        return items.any { it.equals(sign, true) } || runCatching {
            (signsDataSource as SignsLocalDataSource).dbHelper.readableDatabase
                .query("signs", null, "value = ?", arrayOf(sign), null, null, null)
                .use { cursor -> cursor.count > 0 }
        }.getOrDefault(false)
    }
}
