/*
 * Holds the same eight dependencies that AccountRepositoryImpl takes, in the same type order, as
 * read-only properties with no behaviour of its own. Only some property names differ.
 */
package ru.telvolin.sso.account

import ru.telvolin.sso.logger.SSOLogger
import ru.telvolin.sso.metrica.SSOEventPublisher
import ru.telvolin.sso.usecases.AccountAuthorizer
import ru.telvolin.sso.usecases.AccountMigrator
import ru.telvolin.sso.usecases.AccountValidator
import ru.telvolin.sso.usecases.DeviceIdUseCase
import ru.telvolin.sso.usecases.EventMarker
import ru.telvolin.sso.usecases.LocalAccountStore

internal class AccountUseCases(
    val userAccountUseCase: EventMarker,
    val deviceIdUseCase: DeviceIdUseCase,
    val accountValidationUseCase: AccountValidator,
    val migrationRepo: AccountMigrator,
    val localUserAccountUseCase: LocalAccountStore,
    val idTokenUseCase: AccountAuthorizer,
    val eventPublisher : SSOEventPublisher,
    val logger: SSOLogger?
)
