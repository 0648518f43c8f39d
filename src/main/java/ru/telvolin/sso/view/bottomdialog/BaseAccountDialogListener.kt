package ru.telvolin.sso.view.bottomdialog

import ru.telvolin.sso.account.IdentityTokenRepository
import ru.telvolin.sso.data.SSOAccount

/**
 * Базовая реализация слушателя события пользователя из диалога
 */
abstract class BaseAccountDialogListener(
    private val tokenRepository: IdentityTokenRepository,
) : AccountDialogListener {

    /**
     * Данный метод имеет базовую реализацию
     */
    override fun onCancel() = Unit

    /**
     * Данный метод имеет базовую реализацию
     */
    override fun onShowLoginForm(url: String) = Unit

    /**
     * Данный метод имеет базовую реализацию
     */
    override fun onAccountRemoved(accounts: List<SSOAccount>) = Unit
}
