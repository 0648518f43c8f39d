package ru.telvolin.sso.ssobox

import androidx.fragment.app.FragmentManager
import ru.telvolin.sso.account.SSOCompletable
import ru.telvolin.sso.network.AuthFormListener
import ru.telvolin.sso.network.WebViewPlugIn

interface SDKSSO {

    /**
     * Возвращает true если к устройству привязан аккаунт.
     */
    fun hasAccount(allowStub: Boolean): Boolean

    /**
     * Принудительно закрывает аккаунтное меню, не в зависимости состояния.
     */
    fun hideAccountDialog()

    /**
     * Must be called before any screen is shown. Until then the show methods log and return
     * without doing anything.
     */
    fun initialize(fm: FragmentManager)

    fun logout()

    /**
     * On success the migrated account is added and stored as the local account. Errors go to
     * callback.onError.
     */
    fun migrate(token: String, callback: SSOCompletable)

    /**
     * Drops the dialog, listener and FragmentManager. initialize must be called again before
     * showing screens.
     */
    fun release()

    /**
     * Отображает аккаунтное меню. В случае пустого списка аккаунтов отображаем
     * авторизация пользователя на основании логики лежащей в [startAuthorization].
     */
    fun selectAccount()

    /**
     * По умолчанию AuthFormListener устанавливается в конструкторе
     */
    fun setAuthFormListener(listener: AuthFormListener)

    fun setSSOListener(listener: Listener)

    /**
     * Переопределяет значение таймаута
     */
    fun setTimeOut(timeOut: Long)

    /**
     * Read by the login form when its view is created, so it affects only forms opened afterwards.
     */
    fun setWebViewPlugin(webViewPlugIn: WebViewPlugIn)


    /**
     * Отображает экран авторизации.
     * @param msisdn - номер, передаваемый в форму авторизации
     * @param url - если не null, то не нужно загружать стандартную страничку авторизации, используем переданную
     */
    fun showAuthScreen(msisdn: String? = null, url: String? = null)

    /**
     * Извлекает список аккаунтов и анализирует необходимость отображения аккаунтной панели.
     * Если список аккаунтов:
     * - не пустой - отображаем аккаунтную панель
     * - пустой - запускам процедуру авторизации [showAuthScreen]
     * При выполнении может отображать полноэкранный лоадер поверх фрагментов SDK.
     */
    fun startAuthorization()


    interface Listener {

        /**
         * Вызывается при открытии экрана авторизации.
         */
        fun onAuthFormOpened()

        /**
         * Вызывается после закрытия аккаунтной панели
         */
        fun onDialogHidden()

        /**
         * Вызывается после открытия аккаунтной панели
         */
        fun onDialogOpened()
    }
}
