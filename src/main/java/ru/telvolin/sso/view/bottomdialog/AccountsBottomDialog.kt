/*
 * Shows a bottom sheet that lists the accounts on the device and lets the user pick one, add one,
 * or delete one after a confirmation. The settings travel in the arguments bundle. onAttach builds
 * a LoginDialogPresenter from the resolved callback, and createView wires up the list adapter and
 * hands the repository's accounts to the presenter. The presenter then drives the view methods
 * such as updateList, loginSuccess, setError and confirmDelete. User intent reaches the host
 * through AccountDialogListener, and taps also publish analytics events. The presenter exists only
 * from onAttach to onDetach, and isActionWasPerformed decides whether a dismissal is reported as a
 * cancel.
 */
package ru.telvolin.sso.view.bottomdialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import ru.telvolin.sso.R
import ru.telvolin.sso.data.AuthResult
import ru.telvolin.sso.data.SSOAccount
import ru.telvolin.sso.data.SSOSettings
import ru.telvolin.sso.data.formatMSISDN
import ru.telvolin.sso.logger.SSOLog
import ru.telvolin.sso.logger.SSOLogCategory
import ru.telvolin.sso.metrica.EventAccountDialogOpened
import ru.telvolin.sso.metrica.EventAccountSelected
import ru.telvolin.sso.metrica.EventAddAccount
import ru.telvolin.sso.metrica.EventDeleteAccount
import ru.telvolin.sso.metrica.EventDeleteAccountCancel
import ru.telvolin.sso.metrica.EventDeleteAccountConfirm
import ru.telvolin.sso.metrica.SSOEventPublisher
import ru.telvolin.sso.utils.MiscUtils
import ru.telvolin.sso.view.SSOBottomDialog
import ru.telvolin.sso.view.SnackbarToast
import ru.telvolin.sso.view.bottomdialog.BottomDialogUtils.resolveCallback
import ru.telvolin.sso.view.bottomdialog.mvp.LoginDialogPresenter
import ru.telvolin.sso.view.bottomdialog.mvp.LoginDialogView
import ru.telvolin.sso.view.bottomdialog.mvp.SSOAccountViewModel

/**
 * BottomSheet для вывода списка аккаунтов на устройстве
 */
class AccountsBottomDialog() : BaseBottomDialog(), LoginDialogView, SSOBottomDialog {

    companion object {

        const val TAG = "AccountsBottomDialog"

        private const val ARG_SSO_SETTINGS = "arg_sso_settings"

        /**
         * Delegates to the secondary constructor; a null styleRes means no theme entry is written
         * to the bundle.
         */
        fun newInstance(
            ssoSettings: SSOSettings,
            @StyleRes styleRes: Int? = null,
        ) = AccountsBottomDialog(ssoSettings, styleRes)
    }

    /**
     * Chains to the no-argument constructor and stores the settings in arguments, so a fragment
     * recreated through the empty constructor still finds them.
     */
    constructor(ssoSettings: SSOSettings, @StyleRes theme: Int? = null) : this() {
        arguments = Bundle().apply {
            putSerializable(ARG_SSO_SETTINGS, ssoSettings)
            if (theme != null) {
                // Written only when a theme is given, so an absent key means no theme was
                // supplied.
                putInt("arg_theme", theme)
            }
        }
    }

    /**
     * Read lazily from the arguments bundle; throws IllegalArgumentException if the bundle has no
     * SSOSettings, for example when only the empty constructor was used.
     */
    private val ssoSettings: SSOSettings by lazy {
        (arguments?.getSerializable(ARG_SSO_SETTINGS) as? SSOSettings)
            ?: throw IllegalArgumentException("You should pass ssoSettings")
    }
    /**
     * Lazy, so the callback is looked up on first use rather than at construction.
     */
    private val eventSSOEventPublisher: SSOEventPublisher by lazy { resolveCallback().eventPublisher }
    /**
     * onClick marks an action so that dismissal skips onCancel; onDelete gets a position, and an
     * index outside presenter.accounts yields null, so no confirmation opens.
     */
    private val accountsAdapter: AccountAdapter = AccountAdapter(
        userRepository = resolveCallback().dataRepository,
        onClick = {
            isActionWasPerformed = true
            eventSSOEventPublisher.onNewEvent(
                EventAccountSelected(ssoSettings.state)
            )
            presenter.selectAccount(it)
        },
        onDelete = {
            eventSSOEventPublisher.onNewEvent(
                EventDeleteAccount()
            )
            presenter.accounts.getOrNull(it)?.let {
                // presenter.dialog is this fragment, so this ends up in confirmDelete below.
                presenter.dialog?.confirmDelete(it.account)
            }
        }
    )

    private var btnAddAccount: ConstraintLayout? = null
    internal var listener: AccountDialogListener? = null
    private var _presenter: LoginDialogPresenter? = null
    /**
     * Throws IllegalStateException before onAttach or after onDetach, when _presenter is null.
     */
    private val presenter get() = _presenter ?: error("Presenter is null(")
    private var confirmDialog: DeleteAccountDialog? = null
    /**
     * Set by selecting or adding an account, and read only in onDismiss.
     */
    private var isActionWasPerformed: Boolean = false

    init {
        isCancelable = true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val callback = resolveCallback()
        // A new presenter is built on every attach; requireNotNull throws if the callback has no
        // identity token repository.
        _presenter = LoginDialogPresenter(
            dialog = this,
            ssoSettings = ssoSettings,
            isSeamlessDisabledUseCase = callback.seamlessUseCase,
            repository = requireNotNull(callback.identityTokenRepository),
            eventPublisher = callback.eventPublisher,
            localUserAccountUseCase = callback.localAccountStore,
            logger = callback.logger,
            seamlessUseCase = callback.loginFlow,
            validateIdtTokenUseCase = callback.authUseCase,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.sdk_sso_layout_acc_dialog, container, false)
    }

    override fun createView(view: View, savedInstanceState: Bundle?) {
        val rvAccounts = view.findViewById<RecyclerView>(R.id.sdkSsoAccounts)
        btnAddAccount = view.findViewById(R.id.btnSdkSsoAddAccount)
        rvAccounts.adapter = accountsAdapter

        // Adding counts as an action, notifies the listener, publishes an event and clears the
        // local account on the main thread.
        btnAddAccount?.setOnClickListener {
            isActionWasPerformed = true
            listener?.onAddAccount()
            eventSSOEventPublisher.onNewEvent(
                EventAddAccount(ssoSettings.state)
            )
            MiscUtils.runOnMainThread {
                resolveCallback().localAccountStore.setLocalAccount(null)
            }
        }
        // Seeds the presenter with the repository's current accounts when the view is created.
        presenter.updateAccounts(presenter.repository.accounts)
        resolveCallback().logger?.log(SSOLog.Debug("account dialog opened", SSOLogCategory.SEAMLESS))
        resolveCallback().eventPublisher.onNewEvent(EventAccountDialogOpened())
    }

    private fun showAccountDeletedToast() {
        // Once no accounts remain, the toast is attached to the activity window; otherwise it goes
        // on the sheet's own window.
        val window = if (presenter.accounts.isEmpty()) activity?.window
        else dialog?.window
        window?.decorView?.let {
            val text = it.resources.getString(R.string.sdk_sso_account_deleted)
            SnackbarToast.createToast(
                view = it,
                icon = null,
                text = text
            ).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        btnAddAccount = null
    }

    override fun onDetach() {
        super.onDetach()
        // Destroys the seamless flow and drops the presenter, so any later use of the presenter
        // getter throws.
        _presenter?.seamlessUseCase?.destroy()
        _presenter = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A dismissal with no selection or add counts as a cancel; onHide fires in both cases.
        if (!isActionWasPerformed) {
            listener?.onCancel()
        }
        listener?.onHide()
        // Goes through the presenter getter, so it relies on the presenter still being set when
        // the dismissal arrives.
        presenter.seamlessUseCase.reset()
    }

    override fun onRemoved(items: List<SSOAccountViewModel>) {
        listener?.onAccountRemoved(items.map { it.account })
    }

    override fun updateList(list: List<SSOAccountViewModel>) {
        accountsAdapter.run {
            // Forgets the open row views and replaces every item, then refreshes the whole list.
            openRecyclerViews.clear()
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }
    }

    override fun loginSuccess(result: AuthResult) {
        listener?.onAuthSuccess(result)
    }

    override fun addAccount(phone: String?) {
        isActionWasPerformed = true
        listener?.onAddAccount(phone)
    }

    override fun setError(throwable: Throwable) {
        dialog?.window?.decorView?.let {
            SnackbarToast.createToast(
                view = it,
                text = it.resources.getString(R.string.sdk_sso_login_error),
                icon = R.drawable.sdk_sso_ic_error
            ).show()
        }
        // The error is forwarded to the listener after the toast is shown, whether or not the
        // sheet still has a window.
        listener?.onError(throwable)
    }

    override fun confirmDelete(account: SSOAccount) {
        // Closes any visible confirmation first, so at most one is shown at a time.
        if (confirmDialog?.isVisible == true) {
            confirmDialog?.dismissAllowingStateLoss()
        }
        confirmDialog = DeleteAccountDialogFactory.create(
            title = account.formatMSISDN(requireContext()),
            onDelete = {
                eventSSOEventPublisher.onNewEvent(EventDeleteAccountConfirm())
                presenter.removeAccount(account)
                confirmDialog?.dismissAllowingStateLoss()
                showAccountDeletedToast()
            },
            onCancel = {
                eventSSOEventPublisher.onNewEvent(EventDeleteAccountCancel())
                accountsAdapter.run {
                    // On cancel, each open row's RecyclerView is scrolled back to its first
                    // position.
                    openRecyclerViews.forEach {
                        it.smoothScrollToPosition(0)
                    }
                }
            },
        )
        // Clears the dim flag on this sheet's window before the confirmation is shown on the
        // activity's fragment manager.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        confirmDialog?.show(requireActivity().supportFragmentManager, "DeleteDialog")
    }

    override fun showLoginForm(url: String) {
        listener?.onShowLoginForm(url)
    }

    override fun disableAddButton() {
        btnAddAccount?.run {
            isClickable = false
            isFocusable = false
        }
    }

    override fun setListener(listener: AccountDialogListener?) {
        this.listener = listener
    }

    override fun show(fragmentManager: FragmentManager) {
        // Calls hide() before showing the sheet under TAG.
        hide()
        this.show(fragmentManager, TAG)
    }

    override fun onPause() {
        super.onPause()
        // A visible confirmation is closed on pause; allowing state loss avoids failing if the
        // state has already been saved.
        if (confirmDialog?.isVisible == true) {
            confirmDialog?.dismissAllowingStateLoss()
        }
    }
}
