/*
 * Wraps one account with display flags for the account list. isLoggedIn is fixed at construction,
 * while the loading, complete and error flags are mutable and set by the presenter. Equality and
 * hash cover the account and all four flags. As a result, an entry's hash changes whenever
 * updateAccountState touches it, so entries should not sit in hash-based collections while their
 * flags change.
 */
package ru.telvolin.sso.view.bottomdialog.mvp

import ru.telvolin.sso.data.SSOAccount

class SSOAccountViewModel(
    val account: SSOAccount,
    val isLoggedIn: Boolean
) {
    var isLoading: Boolean = false
    var isComplete: Boolean = false
    var isError: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SSOAccountViewModel) return false
        return account == other.account &&
            isLoading == other.isLoading &&
            isComplete == other.isComplete &&
            isLoggedIn == other.isLoggedIn &&
            isError == other.isError
    }

    override fun hashCode(): Int {
        var result = account.hashCode()
        result = result * 31 + isLoading.hashCode()
        result = result * 31 + isComplete.hashCode()
        result = result * 31 + isLoggedIn.hashCode()
        result = result * 31 + isError.hashCode()
        // premium and pay flags are always false
        result = result * 31 + false.hashCode()
        result = result * 31 + false.hashCode()
        return result
    }

    override fun toString(): String =
        "SSOAccountViewModel(account=$account, isLoading=$isLoading, isComplete=$isComplete" +
            ", isLoggedIn=$isLoggedIn, isError=$isError, isPremium=false, isPay=false)"
}
