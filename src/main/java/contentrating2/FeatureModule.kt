/*
 * Registers the content-rating feature in Koin under a ReviewFragment scope. The feature runs
 * inside a FlowerViewModel kept in the fragment's view model store. Both binders fetch that view
 * model through ViewModelProvider and cast it to the feature interface. Only the first binder
 * supplies the review content as a parameter, so the renderer binder relies on that view model
 * already being stored.
 */
@file:OptIn(KoinInternalApi::class)
@file:Suppress("UNCHECKED_CAST")

package contentrating2

import ru.dortavo.mtsliveapp.R
import analytics.ProfileReporter
import androidx.lifecycle.ViewModelProvider
import app.content.ReviewContent
import platform.Binder2
import platform.FlowerViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.ViewModelParameter as ViewModelParameters
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

val featureModule = module {
    scope<ReviewFragment> {
        viewModel(named<ContentRatingFeature>()) { (reviewContent: ReviewContent.Review) ->
            FlowerViewModel(createViewModel(reviewContent))
        }

        // A factory, so every resolution builds a new renderer from the view, fragment manager and
        // lifecycle owner in the deps.
        factory { (params: ContentRating2Render.Deps) ->
            ContentRating2Render(
                params.view,
                params.fragmentManager,
                params.lifecycleOwner
            )
        }

        // Scoped, so each ReviewFragment scope gets one FeatureBinder, resolved with the
        // fragment's BinderDeps.
        scoped<Binder2>(named<ContentRatingFeature>()) { (binderDeps: ReviewFragment.BinderDeps) ->
            createScopedViewModel(binderDeps)
        }

        // A factory, so every resolution builds a new VenueDetailsBinder.
        factory<Binder2>(named<ContentRating2Render>()) { (rendererBinderDeps: ReviewFragment.RendererBinderDeps) ->
            createFeatureFactory(rendererBinderDeps)
        }
    }
}

private fun Scope.createViewModel(reviewContent: ReviewContent.Review): ContentRatingFeature {
    val loginsModels = get<SendReviewInteractor>()

    return ContentRatingFeature(
        reviewContent,
        loginsModels,
        this::getTitleText
    )
}

/**
 * Passed as a function reference, so the string resource is read from the Android context only
 * when the feature calls it.
 */
private fun Scope.getTitleText(): String = androidContext().getString(R.string.rating_new_review)

private fun Scope.createScopedViewModel(binderDeps: ReviewFragment.BinderDeps): Binder2 {
    // The feature's view model lives in the fragment's view model store
    val viewModelStore = binderDeps.viewModelStoreOwner
    // The factory resolves the qualified viewModel definition above, passing the review content as
    // its parameter.
    val factory = pickFactory(
        ViewModelParameters(
            FlowerViewModel::class,
            named<ContentRatingFeature>(),
            null,
            { parametersOf(binderDeps.reviewContent) },
            viewModelStore,
            null
        )
    )
    // ViewModelProvider returns the instance already stored for FlowerViewModel if there is one
    // and uses the factory only otherwise.
    val viewModel = ViewModelProvider(viewModelStore, factory).get(FlowerViewModel::class.java)

    return FeatureBinder(
        viewModel as ContentRatingStore,
        binderDeps.fragmentManager,
        binderDeps.requestKey,
        binderDeps.bundleKey
    )
}

private fun Scope.createFeatureFactory(rendererBinderDeps: ReviewFragment.RendererBinderDeps): Binder2 {
    val viewModelStore = rendererBinderDeps.binderDeps.viewModelStoreOwner
    // No parameters are given here, so the feature comes from the store filled by the scoped
    // binder.
    val factory = pickFactory(
        ViewModelParameters(
            FlowerViewModel::class,
            named<ContentRatingFeature>(),
            null,
            null,
            viewModelStore,
            null
        )
    )
    val viewModel = ViewModelProvider(viewModelStore, factory).get(FlowerViewModel::class.java)
    val profileReporter = get<ProfileReporter>()
    // The content id and title go to the binder alongside the profile reporter.
    val contentId = rendererBinderDeps.binderDeps.reviewContent.liveId
    val content = rendererBinderDeps.binderDeps.reviewContent.title

    return VenueDetailsBinder(
        rendererBinderDeps.renderer,
        viewModel as ContentRatingStore,
        profileReporter,
        contentId,
        content
    )
}

/** The feature as both binders see the view model that runs it. */
private typealias ContentRatingStore =
    app.flower.Feature<ContentRatingFeature.Intention, ContentRatingFeature.State, ContentRatingFeature.News>
