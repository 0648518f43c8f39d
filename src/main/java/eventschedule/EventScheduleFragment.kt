/*
 * Hosts the event schedule screen as a ComposeView inside a Koin scope fragment. In onCreate, the
 * feature binder is resolved lazily from the fragment's values and bound to the fragment's
 * lifecycle, and then navigation is set up. In onViewCreated, the renderer binder is resolved with
 * the view lifecycle and the ComposeView, and bound to that view lifecycle. The event values must
 * be set through newInstance before onCreate, because both binders read them.
 */
package eventschedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import platform.Binder2
import app.content.EventStatus
import navigation.NavigationHost
import navigation.Navigator
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import platform.viewBindingAutoCleared

class EventScheduleFragment : ScopeFragment(), NavigationHost {
    /**
     * The lazy lookup first runs in onCreate, so the fields set by newInstance must already hold
     * values by then. eventId is not part of FeatureDeps.
     */
    private val feature: Binder2 by lazy { scope.get(named<EventScheduleFeature>()) {
        parametersOf(
            BinderDeps(
                this@EventScheduleFragment,
                FeatureDeps(externalId, title, linkToPay, eventStatus)
            )
        )
    } }
    /**
     * Holds the renderer binder only between onViewCreated and onDestroyView.
     */
    private var binder: Binder2? = null
    /**
     * The navigator is looked up under the qualifier named after this fragment.
     */
    private val tabRouter: Navigator by inject(named<EventScheduleFragment>())

    /**
     * These values are assigned only in newInstance and read later when the binders are resolved.
     */
    private var externalId: Long by viewBindingAutoCleared()
    private var eventId: Int by viewBindingAutoCleared()
    private var title: String by viewBindingAutoCleared()
    private var linkToPay: String by viewBindingAutoCleared()
    private var eventStatus: EventStatus by viewBindingAutoCleared()

    companion object {
        // Creates the fragment and fills in all five event values before returning it.
        fun newInstance(
            externalId: Long,
            title: String,
            linkToPay: String,
            eventId: Int,
            eventStatus: EventStatus
        ): EventScheduleFragment {
            return EventScheduleFragment().also {
                it.externalId = externalId
                it.title = title
                it.linkToPay = linkToPay
                it.eventId = eventId
                it.eventStatus = eventStatus
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The feature binder is bound to the fragment itself, so it is tied to the fragment's
        // lifecycle rather than to the view's.
        feature.bind(this)
        setupNavigation(tabRouter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        // The view starts with no content; the renderer receives this ComposeView through
        // RendererDeps.
        return ComposeView(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binder = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rendererView = view as ComposeView
        rendererView.apply {
            // Disposes the composition when the view lifecycle is destroyed, which matches the
            // renderer binder's owner.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            // title is passed as the binder's eventName, so the analytics events are labelled with
            // the screen title.
            get<Binder2>(named<EventScheduleRenderer>()) {
                parametersOf(
                    RendererBinderDeps(
                        this@EventScheduleFragment,
                        RendererDeps(viewLifecycleOwner, this@apply),
                        title,
                        eventId
                    )
                )
            }.also {
                it.bind(viewLifecycleOwner)
                // Keeps a reference to the renderer binder until onDestroyView clears it.
                binder = it
            }
        }
    }


    /**
     * Values handed to the feature through BinderDeps.
     */
    data class FeatureDeps(
        val externalId: Long,
        val title: String,
        val linkToPay: String,
        val eventStatus: EventStatus
    )

    data class RendererDeps(
        val lifecycleOwner: LifecycleOwner,
        val view: ComposeView
    )

    /**
     * Parameters for resolving the feature binder, using the fragment as its view model store
     * owner.
     */
    data class BinderDeps(
        val viewModelStoreOwner: ViewModelStoreOwner,
        val featureDeps: FeatureDeps
    )

    /**
     * Parameters for resolving the renderer binder: the fragment, the view dependencies, and the
     * analytics label and id.
     */
    data class RendererBinderDeps(
        val viewModelStoreOwner: ViewModelStoreOwner,
        val rendererDeps: RendererDeps,
        val eventName: String,
        val eventId: Int
    )
}
