/*
 * Runs the about screen's auth display and in-app rating flow as a FlowerStore. On start it emits
 * Intention.Init; intentionToEffect turns intentions into effects (the auth check, the rating
 * outcome) or runs a side effect and emits nothing. reduce folds only the two auth effects into
 * AuthState, and toNews turns intentions, plus the effect produced for a rating result, into
 * one-off News for navigation and rendering. The agreement URIs and titles from the constructor
 * are used only by toNews.
 */
package about

import about.RatingFeature.FeatureEffect.RequestAppStoreRating
import about.RatingFeature.FeatureEffect.ShowAppRatingThanks
import about.RatingFeature.FeatureEffect.UserAuthenticated
import about.RatingFeature.FeatureEffect.UserIsAnonymous
import app.data.api.AppReviewRepository
import app.domain.event.Rating
import app.flower.FlowerStore
import auth.AuthService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * The four lambdas capture the constructor arguments and hand them to the companion functions, so
 * the AuthService and review repository are reached only from intentionToEffect.
 */
class RatingFeature(
    initialState: AuthState,
    userAgreementUri: String, userAgreementTitle: String,
    authService: AuthService,
    appReviewRepo: AppReviewRepository,
    technologyAgreementUri: String,
    technologyAgreementTitle: String
    ) : FlowerStore<RatingFeature.Intention, RatingFeature.FeatureEffect, RatingFeature.AuthState, RatingFeature.News>(
        initialState,
        { initialIntent() },
        { intention, state -> intentionToEffect(authService, appReviewRepo, intention, state) },
        { effect, state -> reduce(effect, state) },
        { intention, effect, state -> toNews(
            userAgreementUri,
            userAgreementTitle,
            technologyAgreementUri,
            technologyAgreementTitle,
            intention,
            effect,
            state
        ) }
    ) {

    // The only state the store keeps, and reduce changes it only on UserAuthenticated or
    // UserIsAnonymous.
    enum class AuthState {
        Anonymous,
        Authenticated,
    }
    sealed interface Intention {
        object Init : Intention
        object BackClicked : Intention
        object RateAppClicked : Intention
        object AppStoreRateClicked : Intention
        /**
         * Outcome of the rating dialog, built from SharedEvent.RatingSubmitted; when rated is
         * false the rating value does not matter.
         */
        class RatingDone(val rated: Boolean, val rating: Rating) : Intention
        object UserAgreementClicked: Intention
        object TechnologyAgreementClicked: Intention
        /**
         * Produced for the dialog's Shown and Dismissed broadcasts; it yields no effect, only
         * News.Ignored.
         */
        object Ignored: Intention
    }

    companion object {
        private fun initialIntent(): Flow<Intention> = flowOf(Intention.Init)
        private fun intentionToEffect(
            authService: AuthService,
            appReviewRepo: AppReviewRepository,
            intention: Intention,
            @Suppress("UNUSED_PARAMETER") state: AuthState
        ): Flow<FeatureEffect>? {
            return when(intention) {
                Intention.Ignored -> null
                // Authentication is read only when Init arrives, so the state reflects the login
                // status at that moment.
                Intention.Init -> flowOf(if(authService.isAuthenticated()) UserAuthenticated else UserIsAnonymous)
                // These produce no effect or state change; their only output is the News that
                // toNews builds for them.
                Intention.BackClicked,
                Intention.UserAgreementClicked,
                Intention.RateAppClicked -> null
                // The review request runs here as a side effect and no effect is emitted; the
                // matching OpenStore news comes from toNews.
                Intention.AppStoreRateClicked -> {
                    appReviewRepo.requestReview()
                    null
                }
                // Only ratings above the fourth grade lead to the store review request
                is Intention.RatingDone -> flowOf(
                    if(intention.rated && intention.rating.ordinal > 3) RequestAppStoreRating
                    else ShowAppRatingThanks
                )
                Intention.TechnologyAgreementClicked -> null
            }
        }
        /**
         * The two rating effects return null because they carry nothing to store; they only matter
         * to toNews.
         */
        private fun reduce(effect: FeatureEffect, state: AuthState): AuthState? {
            return when(effect) {
                UserAuthenticated -> AuthState.Authenticated
                UserIsAnonymous -> AuthState.Anonymous
                ShowAppRatingThanks,
                RequestAppStoreRating -> null
            }
        }
        /**
         * Each intention except RatingDone maps straight to its news, and Init maps to none.
         * RatingDone alone falls to the else branch, where the effect produced for it picks
         * ShowThanks or RequestStoreRating.
         */
        private fun toNews(
            userAgreementUri: String, userAgreementTitle: String,
            technologyAgreementUri: String, technologyAgreementTitle: String,
            intention: Intention,
            effect: FeatureEffect?,
            @Suppress("UNUSED_PARAMETER") state: AuthState
        ): News? {
            return when(intention) {
                Intention.BackClicked -> News.Back
                Intention.UserAgreementClicked -> News.OpenPdf(userAgreementUri, userAgreementTitle)
                Intention.TechnologyAgreementClicked -> News.OpenPdf(technologyAgreementUri, technologyAgreementTitle)
                Intention.RateAppClicked -> News.RequestRating
                Intention.AppStoreRateClicked -> News.OpenStore
                Intention.Ignored -> News.Ignored
                Intention.Init -> null
                else -> when(effect) {
                    ShowAppRatingThanks -> News.ShowThanks
                    RequestAppStoreRating -> News.RequestStoreRating
                    else -> null
                }
            }
        }
    }

    // UserAuthenticated and UserIsAnonymous are used by reduce; ShowAppRatingThanks and
    // RequestAppStoreRating are used by toNews.
    enum class FeatureEffect {
        UserAuthenticated,
        UserIsAnonymous,
        ShowAppRatingThanks,
        RequestAppStoreRating
    }

    // RatingNavigationBinder maps Back, OpenPdf, RequestRating and OpenStore to routes;
    // RatingViewBinder maps RequestStoreRating, ShowThanks and Ignored to renderer effects.
    sealed interface News {
        object Back : News
        object RequestRating : News
        object OpenStore : News
        object RequestStoreRating : News
        object ShowThanks : News
        class OpenPdf(val pdfFileUri: String, val title: String) : News
        object Ignored : News
    }
}
