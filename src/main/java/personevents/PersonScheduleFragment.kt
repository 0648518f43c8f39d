/*
 * Hosts a person's schedule in a Compose view and wires it to two Koin-resolved binders: a feature
 * binder built from the fragment's arguments and a renderer binder built for each view. The
 * companion's create sets personId, title, from, to and the schedules (as DTOs). The first access
 * to viewModel in onCreate runs buildState, which turns those values into a BinderDeps.
 * onViewCreated then passes a RendererBinderDeps for the current view to a second lookup.
 */
package personevents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import app.domain.event.ScheduleDay
import app.dto.ScheduleDayDto
import app.platform.viewBindingAutoCleared as bindArgument
import app.platform.bundleArgument as bindNullableArgument
import base.BaseFragment
import binder.Binder
import java.time.LocalDate
import navigation.NavigationHost
import navigation.Navigator
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier

class PersonScheduleFragment : BaseFragment(), NavigationHost {

    /**
     * Sole Koin parameter for the feature binder; personId appears both here and inside
     * featureDeps.
     */
    data class BinderDeps(
        val viewModelStoreOwner: ViewModelStoreOwner,
        val featureDeps: FeatureDeps,
        val personId: Int,
    )

    /**
     * from and to are null when the matching string argument was null, otherwise parsed dates.
     */
    data class FeatureDeps(
        val personId: Int,
        val title: String,
        val from: LocalDate?,
        val to: LocalDate?,
        val schedules: List<app.domain.event.ScheduleDay>,
    )

    data class RendererDeps(
        val lifecycleOwner: LifecycleOwner,
        val view: ComposeView,
        val fragmentManager: FragmentManager,
        val title: String,
    )

    /**
     * personTitle and rendererDeps.title both carry the same fragment title.
     */
    data class RendererBinderDeps(
        val viewModelStoreOwner: ViewModelStoreOwner,
        val rendererDeps: RendererDeps,
        val personId: Int,
        val personTitle: String,
    )

    private var binder: Binder? = null

    private var observer: PersonEventsRenderer? = null

    /**
     * Resolved lazily from the fragment's scope, so buildState runs on first access, in onCreate,
     * and reads the arguments then.
     */
    private val viewModel: Binder by scope.inject(TypeQualifier(PersonScheduleFeature::class)) {
        buildState(this)
    }

    private var personId: Int by bindArgument()
    private var title: String by bindArgument()
    /**
     * Text for LocalDate.parse in buildState, so it must use ISO local-date form or parsing throws
     * DateTimeParseException.
     */
    private var from: String? by bindNullableArgument()
    private var to: String? by bindNullableArgument()
    private var schedules: List<ScheduleDayDto> by bindArgument()

    private val navigator: Navigator by inject(TypeQualifier(PersonScheduleFragment::class))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This line makes the first access to viewModel, so the arguments set by create must
        // already be there.
        viewModel.bind(this)
        setupNavigation(navigator)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast holds only while onCreateView returns a ComposeView.
        val composeView = view as ComposeView
        // Ties disposal of the composition to the view's lifecycle, not the fragment's, so a
        // torn-down view does not keep its composition.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
        )
        // A Binder is fetched and bound again on every onViewCreated, so a view recreated after a
        // back-stack return gets one tied to its own viewLifecycleOwner.
        val binder = get<Binder>(TypeQualifier(PersonEventsRenderer::class)) {
            buildRendererState(this, composeView)
        }.apply { bind(viewLifecycleOwner) }
        this.binder = binder
        observer?.let { lifecycle.addObserver(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        observer?.let { lifecycle.removeObserver(it) }
        // Drops the reference to the last view's renderer binder when the fragment itself is
        // destroyed.
        binder = null
    }

    companion object Factory {

        fun create(
            personId: Int,
            title: String,
            from: String?,
            to: String?,
            schedules: List<ScheduleDay>,
        ): PersonScheduleFragment {
            // Schedules are stored as DTOs and turned back into ScheduleDay with toDomain() in
            // buildState.
            return PersonScheduleFragment().apply {
                // These assignments run before the fragment is attached, so the values are in
                // place before onCreate.
                this.personId = personId
                this.title = title
                this.from = from
                this.to = to
                this.schedules = schedules.map { ScheduleDayDto(it) }
            }
        }

        // Koin parameters for the feature binder, built from the fragment arguments.
        private fun buildState(fragment: PersonScheduleFragment): ParametersHolder {
            // A null from or to stays null. Any other string goes through LocalDate.parse.
            return parametersOf(
                BinderDeps(
                    viewModelStoreOwner = fragment,
                    featureDeps = FeatureDeps(
                        personId = fragment.personId,
                        title = fragment.title,
                        from = if (fragment.from != null) LocalDate.parse(fragment.from) else null,
                        to = if (fragment.to != null) LocalDate.parse(fragment.to) else null,
                        schedules = fragment.schedules.map { it.toDomain() },
                    ),
                    personId = fragment.personId
                )
            )
        }

        // Koin parameters for the renderer binder of the given compose view.
        private fun buildRendererState(
            fragment: PersonScheduleFragment,
            view: ComposeView
        ): ParametersHolder {
            // requireActivity throws if the fragment is detached, so this may only run while it is
            // attached, as in onViewCreated.
            return parametersOf(
                RendererBinderDeps(
                    viewModelStoreOwner = fragment,
                    rendererDeps = RendererDeps(
                        lifecycleOwner = fragment.viewLifecycleOwner,
                        view = view,
                        fragmentManager = fragment.requireActivity().supportFragmentManager,
                        title = fragment.title,
                    ),
                    personId = fragment.personId,
                    personTitle = fragment.title,
                )
            )
        }
    }
}

/** The person events' store under the name the fragment looks its binder up by. */
private typealias PersonScheduleFeature = PersonEventsFeature
