/*
 * Writes each given string as a row of the signs table, replacing any conflicting row. Any failure
 * is logged through the service locator's logger instead of thrown.
 */
package ru.telvolin.sso.data.local

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.logger.SSOLog
import ru.telvolin.sso.logger.SSOLogCategory

internal class SignsLocalDataSource(val dbHelper: SSOLocalStore) : SignsDataSource {

    override fun insertSigns(items: List<String>) {
        // All items share one runCatching, so a failure skips the remaining inserts. Rows already
        // written stay, since each insert runs on its own.
        runCatching {
            items.forEach { s ->
                val values = ContentValues().apply { put("value", s) }
                dbHelper.writableDatabase.insertWithOnConflict(
                    "signs",
                    null,
                    values,
                    SQLiteDatabase.CONFLICT_REPLACE
                )
            }
        }.onFailure { error ->
            ServiceLocator.logger?.log(
                SSOLog.Error(
                    error.message ?: "Error on insert signs data",
                    SSOLogCategory.SYSTEM,
                    error
                )
            )
        }
    }

}
