/*
 * Hosts an event's cast list in a Compose view and connects it to navigation. newInstance stores
 * the id, title and people in delegated properties, which onViewCreated later reads. onCreate
 * hands the scoped Navigator to setupNavigation. onViewCreated asks Koin for a Binder, passing the
 * view, the view lifecycle and those stored values, and binds it to the view lifecycle. The binder
 * reference is kept until onDestroy.
 */
package app.event2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import app.content.CastCreditModel
import app.dto.CastCredit
import app.platform.viewBindingAutoCleared
import app.platform.viewBindingLazy
import base.BaseFragment
import platform.Binder2 as Binder
import navigation.NavigationHost
import navigation.Navigator
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class EventDetailFragment : BaseFragment(), NavigationHost {
    private var binder: Binder? = null

    // Navigator registered in this fragment's scope under the fragment's type qualifier
    private val router: Navigator by inject(named<EventDetailFragment>())

    companion object Factory {
        fun newInstance(
            eventId: Long?,
            eventTitle: String,
            items: List<CastCreditModel>
        ) = EventDetailFragment().apply {
            this.eventId = eventId
            this.eventTitle = eventTitle
            // Each model is wrapped in a CastCredit, one per input item, in the same order.
            this.eventPeople = items
                .map { CastCredit(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading router here triggers the lazy Koin lookup, so this fragment's scope must already
        // provide the qualified Navigator.
        setupNavigation(router)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returned without content; the renderer built in onViewCreated receives this view.
        return ComposeView(requireContext())
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cleared in onDestroy, not onDestroyView, so the old binder stays referenced between view
        // teardown and the next onViewCreated, which replaces it.
        binder = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This cast holds only because onCreateView always returns a ComposeView.
        val view = view as ComposeView
        // The composition is disposed when the view lifecycle is destroyed, not when the view
        // detaches.
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))

        // Resolves the factory qualified by PersonsRenderer. The fragment itself serves as the
        // ViewModelStoreOwner. eventTitle and eventPeople must already be set, as newInstance
        // does.
        binder = get<Binder>(named<PersonsRenderer>()) {
            parametersOf(
                RendererBinderDeps(
                    this,
                    RendererDeps(viewLifecycleOwner, view, eventTitle, eventPeople),
                    eventTitle,
                    eventId
                )
            )
        }
            .apply { bind(viewLifecycleOwner) }
    }

    data class RendererDeps(
        val lifecycleOwner: LifecycleOwner,
        val view: ComposeView,
        val title: String,
        val eventPeople: List<CastCreditModel>
    )

    /**
     * Title and id also appear here at the top level because the handler takes them directly,
     * apart from the renderer's bundle.
     */
    data class RendererBinderDeps(
        val viewModelStoreOwner: ViewModelStoreOwner,
        val rendererDeps: RendererDeps,
        var eventTitle: String,
        var eventId: Long?,
    )

    var eventPeople: List<CastCreditModel> by viewBindingAutoCleared()
    var eventTitle: String by viewBindingAutoCleared()
    var eventId: Long? by viewBindingLazy()
}
