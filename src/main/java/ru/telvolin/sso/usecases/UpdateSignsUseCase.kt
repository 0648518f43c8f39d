/*
 * Downloads a JSON list of sign strings from the auth host and replaces the contents of the local
 * signs table with it. updateSigns returns at once; fetching, parsing, storing and logging all
 * happen on the executor's thread.
 */
package ru.telvolin.sso.usecases

import java.util.concurrent.ExecutorService

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.data.api.SignsRemoteSource
import ru.telvolin.sso.data.local.SignsLocalDataSource
import ru.telvolin.sso.logger.SSOLog
import ru.telvolin.sso.logger.SSOLogCategory
import ru.telvolin.sso.network.http.HttpRequest

internal class UpdateSignsUseCase(
    private val sha256SignApi: SignsRemoteSource,
    private val dataSource: SignsLocalDataSource,
    private val executor: ExecutorService,
) {

    fun updateSigns() {
        executor.execute {
            val request = HttpRequest(
                "GET",
                "https://${ServiceLocator.authHost}/amserver/sso/main/android/sign/sign.json",
                LinkedHashMap(),
                null,
            )
            // Network errors and Gson parse errors both end up as a failed Result and are only
            // logged.
            val signsResult = try {
                val response = sha256SignApi.httpClient.execute(request)
                val type = object : TypeToken<List<String?>>() {}.type
                val parsed: List<String?> = Gson().fromJson(response.body, type)
                Result.success(parsed.filterNotNull())
            } catch (e: Exception) {
                Result.failure(e)
            }
            signsResult.onSuccess { signs ->
                ServiceLocator.logger?.log(
                    SSOLog.Debug("[UpdateSignsUseCase] received ${signs.size} records", SSOLogCategory.WORKER),
                )
                // An empty list leaves stored signs untouched. The delete's errors are ignored and
                // insertion still runs. A body of ["", null] yields a list holding one empty
                // string, so rows are deleted and nothing is inserted.
                if (signs.isNotEmpty()) {
                    runCatching { dataSource.dbHelper.writableDatabase.delete("signs", null, null) }
                    dataSource.insertSigns(
                        signs.filter {
                            it.isNotEmpty()
                        },
                    )
                    ServiceLocator.logger?.log(SSOLog.Debug("[UpdateSignsUseCase] updated", SSOLogCategory.WORKER))
                }
            }.onFailure {
                ServiceLocator.logger?.log(
                    SSOLog.Error(
                        "[UpdateSignsUseCase] Error on download sign file: ${it.message}",
                        SSOLogCategory.WORKER,
                        it,
                    ),
                )
            }
        }
    }
}
