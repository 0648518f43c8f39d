package ru.telvolin.sso.view.bottomdialog

import ru.telvolin.sso.data.AuthResult
import ru.telvolin.sso.data.SSOAccount

/**
 * Only onHide and onShowLoginForm have empty defaults. Every other callback must be implemented,
 * including onCancel, unless BaseAccountDialogListener is extended.
 */
interface AccountDialogListener {

    /**
     * Триггер на нажатие добавления нового аккаунта
     */
    fun onAddAccount(phone: String? = null)

    /**
     * Триггер на удаление аккаунта из списка
     */
    fun onAccountRemoved(accounts: List<SSOAccount>)

    /**
     * Отменяем использования данных аккаунта
     */
    fun onCancel()

    /**
     * Триггер на закрытие диалога
     */
    fun onHide() {}

    /**
     * Вывод окна авторизации
     */
    fun onShowLoginForm(url: String) {}

    /**
     * Метод для передачи данных успешной авторизации
     */
    fun onAuthSuccess(result: AuthResult)

    /**
     * Прокидываем ошибку, которая упала при авторизации
     */
    fun onError(e: Throwable)
}
