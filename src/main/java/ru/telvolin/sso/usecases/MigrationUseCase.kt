/*
 * Exchanges a token for an SSOAccount by sending a MigrateRequest through HttpExecutor on the
 * executor, then reporting to SSOCallback through MiscUtils.runOnMainThread. ApiSuccess leads to
 * onComplete with an account built from the idt_token field. ApiError leads to onError with the
 * server message, and any exception leads to onError wrapping it.
 */
package ru.telvolin.sso.usecases

import java.util.concurrent.ExecutorService
import ru.telvolin.sso.account.SSOCallback
import ru.telvolin.sso.data.SSOAccount
import ru.telvolin.sso.network.http.ApiError
import ru.telvolin.sso.network.http.ApiSuccess
import ru.telvolin.sso.network.http.HttpExecutor
import ru.telvolin.sso.network.requests.MigrateRequest
import ru.telvolin.sso.utils.MiscUtils

class MigrationUseCase(
    private val httpClient: HttpExecutor,
    private val executor: ExecutorService
) : AccountMigrator {

    override fun migrate(token: String, callback: SSOCallback<SSOAccount>) {
        executor.execute {
            runMigration(token, this, callback)
        }
    }

    companion object {
        fun runMigration(
            token: String,
            migrationUseCase: MigrationUseCase,
            callback: SSOCallback<SSOAccount>
        ) {
            val request = MigrateRequest(token)
            try {
                // Each outcome reaches the callback only through runOnMainThread, never directly
                // from the executor thread.
                when (val response = migrationUseCase.httpClient.execute(request).toApiResult()) {
                    is ApiSuccess -> {
                        MiscUtils.runOnMainThread { notifySuccess(callback, response) }
                    }

                    is ApiError -> {
                        MiscUtils.runOnMainThread { notifyServerError(callback, response) }
                    }
                }
            } catch (e: Exception) {
                MiscUtils.runOnMainThread { notifyError(callback, e) }
            }
        }

        fun notifySuccess(callback: SSOCallback<SSOAccount>, result: ApiSuccess) {
            // The account is built from the string form of the idt_token field of the response
            // JSON.
            val idTokenString = result.json["idt_token"].toString()
            val ssoAccount = SSOAccount(idTokenString)
            callback.onComplete(ssoAccount)
        }

        fun notifyError(callback: SSOCallback<SSOAccount>, e: Exception) {
            // The original exception becomes the cause of the new Exception.
            callback.onError(Exception(e))
        }

        fun notifyServerError(callback: SSOCallback<SSOAccount>, error: ApiError) {
            callback.onError(Exception(error.message))
        }
    }
}
