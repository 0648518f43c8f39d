/*
 * Stores key/value data in another app's content provider, with each key as a path segment under
 * that app's accounts URI. Any exception is logged, and then a read returns null and a write is
 * dropped.
 */
package ru.telvolin.sso.account.manager

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.logger.SSOLog
import ru.telvolin.sso.logger.SSOLogCategory

internal class RemoteAccountDataStore(
    private val context: Context,
    packageName: String
) : AccountDataStore {

    private val baseUri = Uri.parse("content://$packageName.sso.provider/accounts")

    override fun getData(key: String): String? {
        try {
            val cursor = context.contentResolver.query(
                Uri.parse("$baseUri/$key"),
                null,
                null,
                null,
                null
            ) ?: return null

            return cursor.use {
                // The value is column 0 of the first row; with no rows getString throws and the
                // catch below returns null.
                it.moveToFirst()
                it.getString(0)
            }
        } catch (e: Exception) {
            ServiceLocator.logger?.log(
                SSOLog.Error("Can't fetch data from content provider", SSOLogCategory.ACCOUNT_MANAGER, e)
            )
            return null
        }
    }

    override fun setData(key: String, value: String?) {
        val values = ContentValues().apply {
            put("value", value)
        }
        try {
            context.contentResolver.insert(Uri.parse("$baseUri/$key"), values)
        } catch (e: Exception) {
            ServiceLocator.logger?.log(
                SSOLog.Error("[SSOAccountManagerRemote] Can't setUserData to content provider", SSOLogCategory.ACCOUNT_MANAGER, e)
            )
        }
    }
}
