/*
 * Hosts the event-reviews screen in a ComposeView and wires it up through binders resolved from
 * Koin. The companion factory stores the event id, title and rating through property delegates.
 * onCreate binds the feature binder, whose lazy injection reads eventId at that moment, and sets
 * up navigation. onViewCreated resolves a renderer binder from the view, the view lifecycle, the
 * title and the rating, and binds it to the view lifecycle; onDestroy drops that reference.
 */
package eventreview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import binder.Binder
import app.content.RatingInfo
import app.dto.EventRatingDto
import app.platform.viewBindingAutoCleared as argumentNonNull
import app.platform.viewBindingLazy
import app.base.BaseFragment
import app.ui.FeedStateResolver
import navigation.NavigationHost
import navigation.Navigator
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import kotlin.LazyThreadSafetyMode

class EventReviewFragment : BaseFragment(), NavigationHost {

    /**
     * Koin resolves this lazily on first access, under a qualifier of this fragment's class;
     * onCreate passes it to setupNavigation.
     */
    private val viewModel: Navigator by inject(
        qualifier = TypeQualifier(EventReviewFragment::class),
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
    )

    // Feature binder resolved from the fragment scope with the event id as its dependency
    private val feature: Binder by inject(
        qualifier = TypeQualifier(EventReviewFeature::class),
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
    ) {
        // This lambda runs on the first access to feature, in onCreate, so it captures whatever
        // eventId holds then; the fragment itself serves as the ViewModelStoreOwner.
        parametersOf(BinderDeps(this, FeatureDeps(eventId)))
    }

    private var binder: Binder? = null
    private var eventId: Long? by viewBindingLazy()

    private var title: String by argumentNonNull()
    private var eventRating: EventRatingDto? by viewBindingLazy()

    companion object {
        operator fun invoke(
            eventId: Long?,
            title: String,
            rating: RatingInfo?,
        ) = EventReviewFragment().apply {
            this.eventId = eventId
            this.title = title
            // A null rating stays null; any other rating is wrapped in EventRatingDto.
            this.eventRating = rating?.let(::EventRatingDto)
        }

        /** The screen key's name for [invoke]. */
        fun newInstance(eventId: Long?, title: String, rating: RatingInfo?) = invoke(eventId, title, rating)
    }

    data class BinderDeps(
        val viewModelStoreOwner: ViewModelStoreOwner,
        val featureDeps: FeatureDeps,
    )

    data class FeatureDeps(
        val eventId: Long?,
    )

    data class RendererBinderDeps(
        val viewModelStoreOwner: ViewModelStoreOwner,
        val rendererDeps: RendererDeps,
    )

    data class RendererDeps(
        val lifecycleOwner: LifecycleOwner,
        val view: ComposeView,
        val title: String,
        val rating: RatingInfo?,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        feature.bind(this)
        setupNavigation(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // A bare ComposeView is the whole layout, and onViewCreated relies on this when it casts
        // the view back to ComposeView.
        return ComposeView(requireContext())
    }

    override fun onDestroy() {
        super.onDestroy()
        binder = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) = with(view as ComposeView) {
        super.onViewCreated(view, savedInstanceState)
        // The composition is disposed when the fragment's view lifecycle is destroyed, so it
        // follows the view rather than the fragment instance.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
        )
        // Unlike feature, this binder is resolved eagerly each time a view is created, with fresh
        // view-lifecycle deps, and is bound to viewLifecycleOwner.
        binder = get<Binder>(
            qualifier = TypeQualifier(FeedStateResolver::class),
        ) {
            parametersOf(
                RendererBinderDeps(
                    this@EventReviewFragment,
                    RendererDeps(
                        lifecycleOwner = viewLifecycleOwner,
                        view = this,
                        title = title,
                        rating = eventRating,
                    ),
                )
            )
        }.also { it.bind(viewLifecycleOwner) }
    }
}
