/*
 * Picks the first screen of the web-via-app flow from the stored accounts. If there are none, it
 * opens the sign-in form, or ends the flow when the back flag was passed. Otherwise it shows the
 * account bottom dialog. The host is cast from the attached context, so the fragment works only
 * inside a host that implements WebViaAppHost, and the later casts also need an
 * SSOWebViaAppActivity.
 */
package ru.telvolin.sso.webfromapp.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import ru.telvolin.sso.SsoResources
import ru.telvolin.sso.view.bottomdialog.AccountsBottomDialog

internal class MainAuthFragment : Fragment(SsoResources.layout.sdk_sso_fragment_main) {

    /**
     * The host must implement WebViaAppHost or the cast throws. It is set here so it is ready
     * before onViewCreated uses it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        sdkssoDeps = (context as WebViaAppHost)
    }

    lateinit var sdkssoDeps: WebViaAppHost
    /**
     * Read from the arguments once; false when there are no arguments or the key is absent.
     */
    private val isBackPressed: Boolean by lazy {
        arguments?.getBoolean(ARG_IS_BACK_PRESSED, false) ?: false
    }
    lateinit var progressBar: ProgressBar
    var accountsDialog: AccountsBottomDialog? = null
    /**
     * Created with the fragment, before onAttach, so it must not need the host at construction
     * time.
     */
    private val accountDialogCallbacks = AccountDialogCallbacks2(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressBar = view.findViewById(SsoResources.SsoViewIds.progress)
        progressBar.visibility = View.VISIBLE

        // Three cases: no accounts and back pressed, no accounts, or at least one account.
        val accounts = sdkssoDeps.identityTokenRepository.value.accounts
        when {
            // Ends the flow instead of reopening the form, so going back from an empty account
            // list leaves the flow.
            accounts.isEmpty() && isBackPressed -> (activity as? SSOWebViaAppActivity)?.finishFlow()

            // A null MSISDN makes the sign-in form start with no preset number.
            accounts.isEmpty() -> (sdkssoDeps as SSOWebViaAppActivity).flowController.activity
                .showFragment(WebAuthFormFragment().apply {
                    arguments = Bundle().apply {
                        putString(WebAuthFormFragment.ARG_MSISDN, null)
                    }
                })
            else -> displayAccountsBottomDialog()
        }

        // Runs right after the branch, so the progress bar shows only while this method runs.
        progressBar.visibility = View.GONE
    }

    private fun displayAccountsBottomDialog() {
        // The dialog is built once per fragment, with the settings current at that time, and is
        // hidden before it is shown again.
        accountsDialog?.hide()

        if (accountsDialog == null) {
            accountsDialog = AccountsBottomDialog((sdkssoDeps as SSOWebViaAppActivity).settings.value)
        }

        // The listener is set again on each display, so a reused dialog keeps reporting to this
        // fragment's callbacks.
        accountsDialog?.setListener(accountDialogCallbacks)

        accountsDialog?.show(parentFragmentManager)
    }

    companion object {
        private const val ARG_IS_BACK_PRESSED = "arg_is_back_pressed"
    }
}
