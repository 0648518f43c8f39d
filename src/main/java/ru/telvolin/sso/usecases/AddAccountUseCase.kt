/*
 * Checks SSO accounts against configured rules for types, operators and number kinds. It applies
 * these rules when listing stored accounts and when adding one from a token. getFilteredAccounts
 * reads accountStorage and drops anything the config forbids. addAccount builds an SSOAccount from
 * the token and throws on the same rules. On acceptance it stores the account and removes that
 * msisdn from the user repository's saved users.
 */
package ru.telvolin.sso.usecases

import ru.telvolin.sso.account.SSOAccountConfig
import ru.telvolin.sso.account.storage.AccountStorageSource
import ru.telvolin.sso.data.SSOAccount
import ru.telvolin.sso.data.UnsupportedNumberTypeException
import ru.telvolin.sso.data.UnsupportedOperatorException
import ru.telvolin.sso.data.repository.UserRepository

internal class AddAccountUseCase(
    val accountStorage: AccountStorageSource,
    private val config: SSOAccountConfig,
    private val userRepository: UserRepository,
) : AccountProvider, EventMarker {
    /**
     * With isOnlyMtsAccountAllowed set, only an operator equal to the single listed value passes;
     * otherwise the empty array turns the operator check off in both getFilteredAccounts and
     * addAccount.
     */
    private val allowedOperators = if (config.isOnlyMtsAccountAllowed) {
        arrayOf("mMTS")
    } else {
        arrayOf<String>()
    }

    /**
     * Past the type check, each filter keeps an account unless its config flag is off and the
     * matching type property is true; with isEmailAllowed false, an account whose isEmailType is
     * true is dropped, and with it true that step drops nothing.
     */
    override fun getFilteredAccounts(): List<SSOAccount> {
        return accountStorage.getAccounts()
            .filter { acc ->
                ALLOWED_TYPES.any { it.equals(acc.type, ignoreCase = true) }
            }
            .filter {
                config.isVirtualNumberAllowed || !it.isVirtualType
            }
            .filter {
                allowedOperators.isEmpty() || allowedOperators.contains(it.operator)
            }
            .filter {
                config.isMgtsAllowed || !it.isMgtsType
            }
            .filter {
                config.isLbsvAllowed || !it.isLbsvType
            }
            .filter {
                config.isMrmskAllowed || !it.isMrmskType
            }
            .filter {
                config.isFixedNumbersAllowed || !it.isFixedType
            }
            .filter {
                config.isEmailAllowed || !it.isEmailType
            }
            .filter {
                config.isCISAllowed || !it.isCISType
            }
    }

    /**
     * The operator check runs first, so a token with a disallowed operator fails with
     * UnsupportedOperatorException before its type is looked at; a type outside ALLOWED_TYPES
     * falls through the loop to the final throw.
     */
    fun addAccount(newToken: String) {
        val account = SSOAccount(newToken)
        if (allowedOperators.isNotEmpty() && !allowedOperators.contains(account.operator)) {
            throw UnsupportedOperatorException
        }

        ALLOWED_TYPES.forEach {
            if (it.equals(account.type, ignoreCase = true)) {
                if (
                    !config.isVirtualNumberAllowed &&
                    account.isVirtualType
                ) {
                    throw UnsupportedNumberTypeException("Number type 'VIRTUAL' is not supported")
                }

                if (
                    !config.isFixedNumbersAllowed &&
                    account.isFixedType
                ) {
                    throw UnsupportedNumberTypeException("Number type 'FIX' is not supported")
                }

                if (
                    !config.isMrmskAllowed &&
                    account.isMrmskType
                ) {
                    throw UnsupportedNumberTypeException("Number type 'MRMSK' is not supported")
                }

                if (
                    !config.isMgtsAllowed &&
                    account.isMgtsType
                ) {
                    throw UnsupportedNumberTypeException("Number type 'MGTS' is not supported")
                }

                if (
                    !config.isLbsvAllowed &&
                    account.isLbsvType
                ) {
                    throw UnsupportedNumberTypeException("Number type 'LBSV' is not supported")
                }

                if (
                    !config.isEmailAllowed &&
                    account.isEmailType
                ) {
                    throw UnsupportedNumberTypeException("Number type 'EMAIL' is not supported")
                }

                if (
                    !config.isCISAllowed &&
                    account.isCISType
                ) {
                    throw UnsupportedNumberTypeException("Number type 'CIS' is not supported")
                }

                // The account is stored before the user entry is dropped, so an exception from
                // loadUsers or saveUsers leaves the account added.
                accountStorage.add(account)
                // Drop the stored user entry for this msisdn
                with(userRepository) {
                    val msisdn = account.msisdn
                    loadUsers()
                        .filter { msisdn != it.msisdn }
                        .let { saveUsers(it) }
                }

                // This return exits addAccount, not just the lambda, because forEach is inline;
                // without it the unknown-type throw below would run after a successful add.
                return
            }
        }
        throw UnsupportedNumberTypeException("Unknown number type '${account.type}'")
    }

    private companion object {
        /**
         * Names are compared ignoring case, so an account type of "MOBILE" matches "mobile".
         */
        val ALLOWED_TYPES = setOf("fix", "lbsv", "mgts", "virtual", "mobile", "mrmsk", "email", "cis", "iot")
    }
}
