/*
 * Hosts the account-selection screen as a full-screen dialog and connects an injected
 * AuthenticationUi to its view, router, navigator and an SMS listener. Koin injects the screen
 * object, and the router receives Deps built from this fragment and the event id given to
 * newInstance. onCreate registers the screen object as a lifecycle observer, renders it through
 * the router and sets up navigation. onViewCreated starts the SMS listener and attaches the
 * binding within the view lifecycle scope. While the dialog is resumed, back presses go to the
 * screen object first.
 */
package app.auth2

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment
import app.platform.viewBindingAutoCleared
import navigation.NavigationHost
import navigation.Navigator
import mvi.MviBinder
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import ru.telvolin.sso.account.SDKSSOProvider
import ru.telvolin.sso.sms.IncomingSmsListener
import databinding.SelectAccountBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope

class SelectAccountDialog : DialogFragment(LayoutIds.auth_login), AndroidScopeComponent, NavigationHost {

    companion object {
        /**
         * The id is stored in a delegated field rather than in the fragment's arguments bundle.
         */
        fun newInstance(outSelectAccountEventId: String): SelectAccountDialog {
            return SelectAccountDialog().apply {
                this.outSelectAccountEventId = outSelectAccountEventId
            }
        }
    }
    private val viewModel  by inject<AuthenticationUi>()
    /**
     * Koin resolves this lazily on first access in onCreate, so outSelectAccountEventId must
     * already be set through newInstance. The fragment serves as both the lifecycle owner and the
     * view model store owner.
     */
    private val router: MviBinder<AuthenticationUi> by inject(qualifier = TypeQualifier(AuthenticationUi::class)) {
        parametersOf(Deps(this@SelectAccountDialog, this@SelectAccountDialog, outSelectAccountEventId))
    }

    /**
     * Created with this fragment while the fragment is being constructed, before any lifecycle
     * callback runs. It is launched in onViewCreated and removed from the provider in
     * onDestroyView.
     */
    private var smsListener: IncomingSmsListener? = SDKSSOProvider.createIncomingSmsListener(this)

    private var outSelectAccountEventId: String by viewBindingAutoCleared()

    /**
     * Qualified by this dialog's type so that Koin resolves the navigator bound to this screen.
     */
    private val navigator by inject<Navigator>(qualifier = TypeQualifier(SelectAccountDialog::class))

    override val scope: Scope by fragmentScope()

    /**
     * dependencies.
     */
    data class Deps(
        val lifecycleOwner: LifecycleOwner,
        val viewModelStoreOwner: ViewModelStoreOwner,
        val outSelectAccountEventId: String
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle must run before the dialog is created, which happens after onCreate; otherwise
        // the AuthDialog style is not applied.
        setStyle(DialogFragment.STYLE_NORMAL, StyleIds.AuthDialog)

        lifecycle.addObserver(viewModel)

        router.render(viewModel)
        setupNavigation(navigator)
    }

    override fun onStart() {
        super.onStart()

        // Done in onStart, once the dialog window exists, so the dialog fills the whole screen.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onResume() {
        super.onResume()
        // Added on every resume and removed on pause, so the callback is active only while the
        // dialog is in the foreground. Tying it to viewLifecycleOwner also drops it when the view
        // is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backCallback)
    }

    override fun onPause() {
        super.onPause()
        backCallback.remove()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        SDKSSOProvider.removeIncomingSmsListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        binding = null

        // Mirrors addObserver in onCreate, so the screen object stops receiving this fragment's
        // lifecycle events.
        lifecycle.removeObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireActivity throws if the fragment is not attached to an activity.
        smsListener?.launch(requireActivity())

        val binding = SelectAccountBinding.bind(view)

        viewModel.attach(
            scope = viewLifecycleOwner.lifecycleScope,
            view = binding,
        )

        this.binding = binding
    }

    /**
     * Callback для обработки back press.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // When the screen object does not consume the press, the callback disables itself. The
            // activity's onBackPressed then reaches the next handler instead of coming back here,
            // and the callback is re-enabled for later presses.
            if (!viewModel.onBackPressed()) {
                isEnabled = false
                activity?.onBackPressed()
                isEnabled = true
            }
        }
    }

    /**
     * Binding экрана, обнуляется в onDestroy.
     */
    private var binding: SelectAccountBinding? = null
}
