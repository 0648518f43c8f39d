/*
 * Declares the Koin definitions behind the rating dialog. The repository is a factory, so each
 * request gets a new one. The rest live in the RatingDialogFragment scope. The feature is wrapped
 * in a view model under an AppRatingFeature qualifier. The presenter combines the Deps parameter
 * with scope lookups for navigation events and a shared event id.
 */
package app.rating

import about.SharedEvent
import app.callback.sharedEventId
import flower.LifecycleBinder
import flower.MviViewModel
import navigation.NavEvent
import navigation.NavLevel
import navigation.Navigator
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

val ratingModule: Module = module {
    factory<AppRatingRepository> { AppRatingRepository2(get()) }
    scope<RatingDialogFragment> {
        viewModel(TypeQualifier(AppRatingFeature::class)) {
            MviViewModel(get<AppRatingFeature>())
        }
        scoped<Navigator>(TypeQualifier(RatingDialogFragment::class)) {
            AppRatingEventHandler(get(named(NavLevel.Root)))
        }
        scoped {
            AppRatingUi()
        }
        scoped {
            AppRatingFeature(get(), get())
        }
        // Destructures the single Deps parameter passed from createParams, so resolving this
        // binder without parameters fails.
        scoped<LifecycleBinder>(TypeQualifier(RatingDialogFragment::class)) { (deps: RatingDialogFragment.Deps) ->
            AppRatingPresenter(
                deps.lifecycleOwner,
                deps.feature,
                deps.ui,
                get(TypeQualifier(NavEvent::class)),
                get(),
                sharedEventId(SharedEvent::class),
                get(),
            )
        }
    }
}
