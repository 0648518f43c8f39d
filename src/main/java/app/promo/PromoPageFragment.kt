/*
 * Shows a promo page as a full-screen dialog and wires it to an MVI store through Koin. A
 * companion factory sets the promo, plus at most one event id, before the fragment is added.
 * onCreate then resolves the UI object, the store binder and the navigator, and the binder's
 * parameters are built from those stored values. The UI object observes the fragment lifecycle
 * from onCreate to onDestroy. Each view created in onCreateView is handed to it with the view
 * lifecycle scope.
 */
package app.promo

import ru.dortavo.mtsliveapp.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.content.PromoPageModel
import app.dto.PromoPageDto as PromoPage
import mvi.MviBinder
import app.platform.viewBindingAutoCleared
import app.platform.viewBindingLazy
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import app.ui.layout.CardItemBinding
import navigation.NavigationHost
import navigation.Navigator
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier

class PromoPageFragment : DialogFragment(), AndroidScopeComponent, NavigationHost {

    private val scopeDelegate = fragmentScope()
    override val scope by scopeDelegate

    private val promoDelegate = viewBindingAutoCleared<PromoPage>()
    private val customerEventIdDelegate = viewBindingLazy<String?>()
    private val wishlistEventIdDelegate = viewBindingLazy<String?>()

    val promoId: String get() = promo.id
    private var promo by promoDelegate
    private var customerEventId by customerEventIdDelegate
    private var wishlistEventId by wishlistEventIdDelegate

    private var binding: CardItemBinding? = null

    private val viewModelLazy: PromoPageUi by inject()

    /**
     * Resolved lazily on first access in onCreate. createPromoScope then reads promo and both
     * event ids, so a factory function must have assigned them before onCreate runs.
     */
    private val promoStoreLazy: MviBinder<PromoPageUi> by inject(
        TypeQualifier(PromoPageUi::class)
    ) { createPromoScope() }

    /**
     * The navigator gets the parent fragment manager, while the binder deps carry the activity's
     * support fragment manager.
     */
    private val navigatorLazy: Navigator by inject(TypeQualifier(PromoPageFragment::class)) {
        parametersOf(parentFragmentManager)
    }

    companion object {
        fun newInstance(promoPage: PromoPageModel) = PromoPageFragment().apply {
            promo = PromoPage(promoPage)
        }

        fun newInstanceWithCustomerEventId(
            promoPage: PromoPageModel,
            customerEventId: String
        ) =
            PromoPageFragment().apply {
                promo = PromoPage(promoPage)
                this.customerEventId = customerEventId
            }

        fun newInstanceWithWishlistEventId(
            promoPage: PromoPageModel,
            wishlistEventId: String
        ) =
            PromoPageFragment().apply {
                promo = PromoPage(promoPage)
                this.wishlistEventId = wishlistEventId
            }
    }

    /**
     * Wraps the stored values in PromoPageFeatureDeps and passes them, with this fragment as both
     * lifecycle and view model store owner, as the single Koin parameter. requireActivity throws
     * if the fragment is not attached.
     */
    private fun createPromoScope(): org.koin.core.parameter.ParametersHolder {
        val promoPageFeatureDeps = PromoPageFeatureDeps(
            promo,
            customerEventId,
            wishlistEventId
        )

        return parametersOf(
            PromoPageBindingsDeps(
                lifecycleOwner = this,
                viewModelStoreOwner = this,
                promoPageFeatureDeps = promoPageFeatureDeps,
                activityFragmentManager = requireActivity().supportFragmentManager
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The style must be set before the dialog is built, which is why it happens in onCreate.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.AppTheme_DialogFrame_DarkTransparent
        )

        lifecycle.addObserver(viewModelLazy)
        // This is the first access to promoStoreLazy, so the binder and its deps are created here,
        // while the fragment is attached.
        promoStoreLazy.render(viewModelLazy)
        setupNavigation(navigatorLazy)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CardItemBinding.inflate(inflater, container, false)
        // Runs on every view creation, so a recreated view is attached again with its new binding
        // and view lifecycle scope.
        viewModelLazy.attach(viewLifecycleOwner.lifecycleScope, binding!!)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()

        binding = null
        // Pairs with addObserver in onCreate, so the UI object stops receiving this fragment's
        // lifecycle events.
        lifecycle.removeObserver(viewModelLazy)
    }

    override fun onStart() {
        super.onStart()

        // dialog is null when the fragment is not shown as a dialog, and the resize is then
        // skipped. Otherwise the window fills the screen in both directions.
        dialog?.apply {
            window?.apply {
                val width = ViewGroup.LayoutParams.MATCH_PARENT
                val height = ViewGroup.LayoutParams.MATCH_PARENT
                setLayout(width, height)
            }
        }
    }
}
