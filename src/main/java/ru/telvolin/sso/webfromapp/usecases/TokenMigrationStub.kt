package ru.telvolin.sso.webfromapp.usecases

import ru.telvolin.sso.account.SSOCallback
import ru.telvolin.sso.usecases.TokenMigration

/**
 * Заглушка: ничего не делает.
 */
internal class TokenMigrationStub : TokenMigration {
    /**
     * The callback is never called, so a caller waiting on it gets no result.
     */
    override fun migrate(token: String, callback: SSOCallback<Boolean>) {
    }
}
