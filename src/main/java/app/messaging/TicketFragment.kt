/*
 * Shows a ticket's documents. The fragment receives a ticket URL, and Koin supplies, under this
 * fragment's scope, a view model wrapping the documents-viewer feature, a UI object, a navigator
 * and a lifecycle binder. The URL is the parameter the feature is built with. onCreate sets up the
 * binder, registers the UI as a lifecycle observer and requests the documents, and each new view
 * is then bound to the UI in onViewCreated.
 */
package app.messaging

import ru.dortavo.mtsliveapp.R
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import base.BaseFragment
import app.databinding.TicketBinding
import app.messaging.DocumentsViewerFeature.Effect
import app.messaging.DocumentsViewerFeature.Intention
import app.messaging.DocumentsViewerFeature.Output
import app.messaging.DocumentsViewerFeature.State
import app.platform.viewBindingAutoCleared
import flower.LifecycleBinder
import flower.MviViewModel
import navigation.NavigationHost
import navigation.Navigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/**
 * 門票 Fragment
 *
 * TicketFragment scope:
 * - Feature (DocumentsViewerFeature, held by a ViewModel)
 * - UI (DocumentsViewerUi)
 * - Navigator
 * - Lifecycle Binder (Feature + UI)
 */
class TicketFragment : BaseFragment(
    R.layout.ticket
), NavigationHost {

    companion object {
        /**
         * Sets the URL directly on a new instance. The feature reads it later, when it is first
         * accessed in onCreate.
         */
        fun create(ticketUrl: String): TicketFragment {
            return TicketFragment().apply {
                this.ticketUrl = ticketUrl
            }
        }
    }

    private var ticketUrl: String by viewBindingAutoCleared()

    private var binding: TicketBinding? = null

    // === Fragment-scoped dependencies ===

    // Feature: Fragment 生命週期（比 View 長）
    private val feature: MviViewModel<
            DocumentsViewerFeature.Intention,
            DocumentsViewerFeature.Effect,
            DocumentsViewerFeature.State,
            DocumentsViewerFeature.Output
            > by viewModel(
        qualifier = named<DocumentsViewerFeature>(),
        parameters = { createFeatureScope() }
    )

    // UI: Fragment scoped
    private val ui: DocumentsViewerUi by inject()

    /**
     * Resolved lazily with createUiScope's parameters, so its first use in onCreate also creates
     * the feature view model and the UI.
     */
    private val lifecycleBinder: LifecycleBinder by inject(named<TicketFragment>()) {
        createUiScope()
    }

    // Root Navigator
    private val navigator: Navigator by inject(named<TicketFragment>())

    // === Definition parameters ===

    private fun createFeatureScope(): ParametersHolder =
        parametersOf(
            ticketUrl
        )

    private fun createUiScope(): ParametersHolder =
        parametersOf(
            Deps(
                lifecycleOwner = this,
                feature = feature,
                ui = ui
            )
        )

    // === Lifecycle ===

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the documents are requested below, so the binder is set up before the
        // feature starts working.
        lifecycleBinder.init()
        lifecycle.addObserver(ui)
        feature.onChanged(Intention.GetDocumentsIntention)
        setupNavigation(navigator)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
        // Pairs with the addObserver call in onCreate, so the UI stops following this fragment's
        // lifecycle.
        lifecycle.removeObserver(ui)
    }

    // === onViewCreated: UI Binding ===

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val updatedBinding = TicketBinding.bind(view)
        binding = updatedBinding

        // Passes the view's own lifecycle owner, because the view can be destroyed and rebuilt
        // while the fragment, feature and UI live on.
        ui.bind(viewLifecycleOwner, updatedBinding)
        this.binding = updatedBinding
    }

    // === Parameters of the LifecycleBinder definition ===

    internal data class Deps(
        val lifecycleOwner: LifecycleOwner,
        val feature: MviViewModel<Intention, Effect, State, Output>,
        val ui: DocumentsViewerUi
    )
}
