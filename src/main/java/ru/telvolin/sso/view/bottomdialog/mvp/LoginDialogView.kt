/*
 * Declares the calls a login dialog view accepts for showing results and errors, refreshing the
 * account list, confirming deletion, and opening the login or add-account forms.
 */
package ru.telvolin.sso.view.bottomdialog.mvp

import ru.telvolin.sso.data.AuthResult
import ru.telvolin.sso.data.SSOAccount

interface LoginDialogView {
    fun loginSuccess(authResult: AuthResult)
    fun setError(throwable: Throwable)
    fun addAccount(msisdn: String? = null)
    fun updateList(items: List<SSOAccountViewModel>)
    fun onRemoved(accounts: List<SSOAccountViewModel>)
    fun confirmDelete(account: SSOAccount)
    fun showLoginForm(referer: String)
    fun disableAddButton()
}
