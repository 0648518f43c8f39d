/*
 * Implements AccountMigrator with a migrate that does nothing, so the callback is never invoked.
 */
package ru.telvolin.sso.webfromapp.usecases

import ru.telvolin.sso.account.SSOCallback
import ru.telvolin.sso.data.SSOAccount
import ru.telvolin.sso.usecases.AccountMigrator

/**
 * Заглушка: ничего не делает.
 */
internal class TokenMigrationStub : AccountMigrator {
    override fun migrate(token: String, callback: SSOCallback<SSOAccount>) {
    }
}
