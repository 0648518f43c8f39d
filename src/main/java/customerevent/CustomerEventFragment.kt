/*
 * Shows a customer event screen. The companion `create` builds the fragment with an id, an
 * optional event and an optional link. In `onCreate`, those values are handed to an MVI binder
 * resolved from the Koin scope, and the binder renders into a `CustomerEventUi` that also observes
 * the fragment lifecycle. Once the view exists, that same UI object is bound to the view and to
 * the view lifecycle's coroutine scope.
 */
package customerevent

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.content.CustomerEvent
import app.deeplink.AppLink2
import app.deeplink.LinkParser
import app.dto.ServiceEvent as CustomerEventDto
import app.design.binding.ScreenBinding
import app.platform.viewBindingAutoCleared
import app.platform.viewBindingLazy
import base.BaseFragment
import mvi.MviBinder
import navigation.NavigationHost
import navigation.Navigator
import org.koin.core.parameter.parametersOf
import di2.ActivityProvider
import org.koin.core.qualifier.TypeQualifier
import ru.dortavo.mtsliveapp.R

internal class CustomerEventFragment : BaseFragment(R.layout.customer_event), NavigationHost {

    private var binding: ScreenBinding? = null

    private var customerEventId: String by viewBindingAutoCleared()

    private var customerEvent: CustomerEventDto? by viewBindingLazy()

    private var rawAppLink: String? by viewBindingLazy()

    private val appLinkResolver: LinkParser<*> by lazy {
        scope.get(LinkParser::class, null, null)
    }

    // The binder receives the screen's dependencies as injection parameters.
    private val eventHolder: MviBinder<CustomerEventUi> by lazy {
        scope.get(MviBinder::class, TypeQualifier(CustomerEventUi::class)) {
            // This block runs only on first access, which happens in `onCreate`, so the properties
            // must already be set by `create`. The fragment itself serves as both lifecycle owner
            // and view-model store owner, and the link string is parsed back into an `AppLink2`
            // only when it is present.
            parametersOf(Deps(this, this, customerEventId, customerEvent, rawAppLink?.let { appLinkResolver.parse(it) }))
        }
    }

    private val navigator: Navigator by lazy {
        scope.get(Navigator::class, TypeQualifier(CustomerEventFragment::class), null)
    }

    private val stringStore: ActivityProvider<String> by lazy {
        scope.get(ActivityProvider::class, TypeQualifier(CustomerEventFragment::class), null)
    }

    private val lifecycleObserver: CustomerEventUi by lazy {
        scope.get(CustomerEventUi::class, null, null)
    }

    /**
     * The provider is resolved on the first call.
     */
    fun getStoredValue(): String = stringStore.get()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(lifecycleObserver)

        // Renders into the same `lifecycleObserver` instance that `onViewCreated` later attaches
        // to the view.
        eventHolder.render(lifecycleObserver)
        setupNavigation(navigator)
    }

    override fun onDestroy() {
        super.onDestroy()
        this.binding = null
        // Removing the observer here mirrors its registration in `onCreate`.
        lifecycle.removeObserver(lifecycleObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = ScreenBinding.bind(view)
        // Using `viewLifecycleOwner.lifecycleScope` ties the UI's coroutines to the view, not to
        // the fragment.
        lifecycleObserver.attach(viewLifecycleOwner.lifecycleScope, binding)
        this.binding = binding
    }

    companion object {
        fun create(customerEventId: String, customerEvent: CustomerEvent?, appLink: AppLink2?) : CustomerEventFragment =
            CustomerEventFragment().also {
                it.customerEventId = customerEventId
                // A null event stays null; otherwise it is wrapped in the DTO constructor.
                it.customerEvent = customerEvent?.let(::CustomerEventDto)
                // The link is stored as text and parsed again when the binder is first created.
                it.rawAppLink = appLink?.toString()
            }
    }

    data class Deps(
        val lifecycleOwner: LifecycleOwner,
        val viewModelStoreOwner: ViewModelStoreOwner,
        val customerEventId: String,
        val customerEvent : CustomerEvent?,
        val appLink : AppLink2?
    )
}
