/*
 * Registers Koin definitions scoped to ReviewDialogFragment: the feature, its view-model wrapper,
 * the UI, a navigator and the lifecycle binder. Parameters supplied by the fragment's injections
 * are destructured here, and the view-model definition forwards its FeatureDeps unchanged to the
 * feature definition.
 */
package contentrating

import app.callback.sharedEventId
import app.eventbus2.ItemStore
import analytics.ProfileReporter
import feed2.FeedAction2 as PageLoadTracer
import flower.LifecycleBinder
import flower.MviViewModel
import navigation.NavEvent
import navigation.NavEventQualifier
import navigation.NavLevel
import navigation.NavRouter
import navigation.SuspendingConsumer
import navigation.Navigator
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

val reviewModule = module {
    scope<ReviewDialogFragment> {
        // Re-wraps the same FeatureDeps with parametersOf so the scoped feature receives the
        // fragment's content.
        viewModel(named<ContentRatingFeature>()) { (deps: ReviewDialogFragment.FeatureDeps) ->
            MviViewModel(get<ContentRatingFeature> { parametersOf(deps) })
        }

        scoped<Navigator>(named<ReviewDialogFragment>()) {
            // Navigation goes through the root-level router.
            ContentRatingRouting(get<NavRouter>(named(NavLevel.Root)))
        }

        // One UI per fragment scope, shared by the fragment and the binder.
        scoped { ContentRatingUi() }

        scoped { (deps: ReviewDialogFragment.FeatureDeps) ->
            ContentRatingFeature(
                deps.reviewContent,
                get<ReviewGateway>()
            )
        }

        // Only the content's id value reaches the binder; the rest of the content stays with the
        // feature.
        scoped<LifecycleBinder>(named<ReviewDialogFragment>()) { (deps: ReviewDialogFragment.Deps) ->
            ContentRatingBindings(
                deps.reviewContent.id.value,
                deps.lifecycleOwner,
                deps.feature,
                deps.ui,
                get<SuspendingConsumer>(named<NavEvent>()),
                get<ItemStore>(),
                sharedEventId(PageLoadTracer::class),
                get<ProfileReporter>(),
            )
        }
    }
}
