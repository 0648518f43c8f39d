/*
 * Implements SDKSSO by coordinating an accounts bottom dialog, a LoginFragment placed in
 * containerId, and a loader drawn over them. UI calls need a FragmentManager supplied through
 * initialize; without one they log and do nothing. Construction publishes the repository, settings
 * and listener to ServiceLocator for LoginFragment. startAuthorization loads accounts and then
 * shows the dialog if any exist, or the login screen if none do. Dialog callbacks lead back to
 * showAuthScreen or to the AuthFormListener, and release drops the dialog, the SSO listener and
 * the FragmentManager.
 */
package ru.telvolin.sso.ssobox

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.fragment.app.FragmentManager
import java.util.concurrent.ExecutorService
import ru.telvolin.sso.account.AccountRepositoryImpl
import ru.telvolin.sso.account.IdentityTokenRepository
import ru.telvolin.sso.account.IdentityTokenRepositoryStub
import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.account.SSOCallback
import ru.telvolin.sso.account.SSOCompletable
import ru.telvolin.sso.data.AuthResult
import ru.telvolin.sso.data.SSOAccount
import ru.telvolin.sso.data.SSOSettings
import ru.telvolin.sso.data.TokenValidationError
import ru.telvolin.sso.network.AuthFormListener
import ru.telvolin.sso.network.WebViewPlugIn
import ru.telvolin.sso.usecases.LocalAccountStore
import ru.telvolin.sso.view.bottomdialog.AccountDialogListener
import ru.telvolin.sso.view.bottomdialog.AccountsBottomDialog
import ru.telvolin.sso.view.bottomdialog.BaseAccountDialogListener

internal class SDKSSOImpl(
    private val containerId: Int,
    private val repository: IdentityTokenRepository,
    private val localUserAccountUseCase: LocalAccountStore,
    private val settings: SSOSettings,
    internal var listener: AuthFormListener
) : SDKSSO {

    /**
     * Tag under which the login fragment is added to the container.
     */
    companion object {
        const val TAG_LOGIN = "login"
    }

    /**
     * A single dialog is reused across shows until hideAccountDialog or release sets it to null.
     */
    private var accountDialog: AccountsBottomDialog? = null
    private var fm: FragmentManager? = null
    internal var sdkssoListener: SDKSSO.Listener? = null

    private val executor: ExecutorService

    /**
     * Shared through ServiceLocator so LoginFragment can read them. Each new instance overwrites
     * the values of the previous one.
     */
    init {
        ServiceLocator.identityTokenRepository = repository
        ServiceLocator.ssoSettings = settings
        ServiceLocator.authFormListener = listener
        executor = ServiceLocator.executorService.value
    }

    /**
     * When no manager is set, this logs the current stack trace so callers that return early still
     * leave a trace.
     */
    private val fragmentManager: FragmentManager?
        get() {
            val fm = fm
            if (null == fm) {
                ServiceLocator.universalLogger.value.d(
                    "SDKSSOImpl",
                    "Fragment manager is null, details: (${Log.getStackTraceString(Throwable())})"
                )
            }
            return fm
        }

    private fun showAccountsDialogOrStartNewAuthorization(accounts: List<SSOAccount>) {
        val fm = fragmentManager ?: return
        // Once the host has saved its state, fragment operations are skipped entirely rather than
        // risk an exception.
        if (fm.isStateSaved) {
            return
        }
        if (accounts.isEmpty()) {
            showAuthScreen()
            return
        }
        // An existing dialog is reused; a new one is built only after it was cleared.
        accountDialog = accountDialog
            ?: AccountsBottomDialog(settings)
        accountDialog?.setListener(accountDialogListener)
        accountDialog?.show(fm)
        sdkssoListener?.onDialogOpened()
    }

    /**
     * The loader is shown on the calling thread before accounts load on the executor. The dialog
     * or form and the loader's hiding are posted to the main looper.
     */
    private fun startAuthorizationWithLoader() {
        // Without a manager, neither the loader nor the account loading starts.
        val fm = fragmentManager ?: return
        LoaderFragment.show(fm)
        executor.execute {
            val accounts = repository.getAccounts()
            // Fragment work must run on the main thread, so the result of the background load is
            // posted back to the main looper.
            Handler(Looper.getMainLooper()).post {
                showAccountsDialogOrStartNewAuthorization(accounts)
                // The loader is hidden with the manager captured at the start, even if initialize
                // has since replaced it.
                LoaderFragment.hide(fm)
            }
        }
    }

    /**
     * && binds tighter than ||. For example, a stub repository with allowStub false gives false;
     * an AccountRepositoryImpl answers through its local account store.
     */
    override fun hasAccount(allowStub: Boolean): Boolean {
        return repository is IdentityTokenRepositoryStub && allowStub ||
            repository is AccountRepositoryImpl && repository.localUserAccountUseCase.hasAccount(allowStub)
    }

    override fun hideAccountDialog() {
        accountDialog?.hide()
        accountDialog = null
    }

    override fun initialize(fm: FragmentManager) {
        this.fm = fm
    }

    override fun logout() {
        repository.logout()
    }

    /**
     * On success the account is added and the caller's callback is handed to addAccount; on error
     * the callback gets the exception directly.
     */
    override fun migrate(token: String, callback: SSOCompletable) {
        repository.migrate(
            token,
            object : SSOCallback<SSOAccount> {
                override fun onComplete(data: SSOAccount) {
                    repository.addAccount(data, callback)
                    // Called right after addAccount returns, with the migrated account's token.
                    localUserAccountUseCase.setLocalAccount(data.token)
                }

                /**
                 * [Exception] наследует от [Throwable]
                 * @see [SSOCallback]
                 */
                override fun onError(msg: Exception) {
                    callback.onError(msg)
                }
            }
        )
    }

    /**
     * The values published to ServiceLocator are left in place.
     */
    override fun release() {
        accountDialog?.hide()
        accountDialog = null
        sdkssoListener = null
        fm = null
    }

    /**
     * Unlike startAuthorization, accounts are loaded on the calling thread and no loader is shown.
     */
    override fun selectAccount() {
        accountDialog?.hide()
        val accounts = repository.getAccounts()
        showAccountsDialogOrStartNewAuthorization(accounts)
    }

    /**
     * Both are updated: the dialog listener reads this.listener, and later LoginFragment views
     * read ServiceLocator.
     */
    override fun setAuthFormListener(listener: AuthFormListener) {
        this.listener = listener
        ServiceLocator.authFormListener = listener
    }

    override fun setSSOListener(listener: SDKSSO.Listener) {
        sdkssoListener = listener
    }

    /**
     * A form that is already open keeps its timeout; LoginFragment applies the new value only when
     * its next view is created.
     */
    override fun setTimeOut(timeOut: Long) {
        val tlsProvider = ServiceLocator.tlsProvider
        ServiceLocator.sessionTtl = timeOut
    }

    override fun setWebViewPlugin(webViewPlugIn: WebViewPlugIn) {
        ServiceLocator.webViewPlugIn = webViewPlugIn
    }

    /**
     * replace plus addToBackStack lets back navigation restore the previous container content;
     * onAuthFormOpened fires only when a manager exists.
     */
    override fun showAuthScreen(msisdn: String?, url: String?) {
        accountDialog?.hide()
        fragmentManager?.let { fm ->
            fm.beginTransaction()
                .replace(containerId, LoginFragment.createInstance(msisdn, url), TAG_LOGIN)
                .addToBackStack(null)
                .commit()
            sdkssoListener?.onAuthFormOpened()
        }
    }

    override fun startAuthorization() {
        // In debug mode accounts load synchronously on the calling thread and no loader is shown.
        if (ServiceLocator.debugMode) {
            showAccountsDialogOrStartNewAuthorization(repository.getAccounts())
        } else {
            startAuthorizationWithLoader()
        }
    }

    /**
     * Built on the first dialog show and bound to this instance's repository and listeners.
     */
    private val accountDialogListener: AccountDialogListener by lazy {
        object : BaseAccountDialogListener(repository) {
            override fun onAddAccount(msisdn: String?) = showAuthScreen(msisdn)

            override fun onAuthSuccess(authResult: AuthResult) {
                listener.onAuthSuccess(authResult)
            }

            override fun onCancel() {
                sdkssoListener?.onDialogHidden()
            }

            override fun onError(t: Throwable) {
                // Only a token validation error reopens the login screen, prefilled with its
                // msisdn; other errors are ignored here.
                if (t is TokenValidationError) {
                    showAuthScreen(t.msisdn)
                }
            }

            /**
             * The login screen opens the given URL instead of the standard authorization page.
             */
            override fun onShowLoginForm(url: String) {
                showAuthScreen(null, url)
            }
        }
    }
}
