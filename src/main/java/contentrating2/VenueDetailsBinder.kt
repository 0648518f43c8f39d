/*
 * Connects the content-rating feature and its rating screen through three bindings made in
 * observe. Feature state is mapped into the screen's render state, screen actions become feature
 * intentions, and the same actions also become analytics events for the reporter. The two action
 * bindings read the same action stream separately, so one action can both change the feature and
 * be reported. Every analytics event is tagged with ScreenRoute.AfishaRoute. The constructor's
 * screenName and eventTitle are used only to fill analytics fields.
 */
package contentrating2

import analytics.ProfileReporter
import analytics.toCollector
import analytics2.ScreenRoute
import androidx.lifecycle.LifecycleOwner
import platform.Binder2
import app.events2.ContentEvent
import app.events2.ReviewEvent
import app.events2.ReviewTitleEvent
import app.events2.ScreenEventAlt
import app.events2.ScreenOnlyEvent
import app.events2.ScreenTitleEvent
import app.flower.Feature
import app.flower.toConnection

/**
 * Holds no state of its own. screenName may be null and is passed as it is into every analytics
 * event that has a field for it, while eventTitle is passed as given.
 */
internal class VenueDetailsBinder(
    private val view: ContentRating2Render,
    private val feature: Feature<ContentRatingFeature.Intention, ContentRatingFeature.State, ContentRatingFeature.News>,
    private val analyticsTracker: ProfileReporter,
    private val screenName: String?,
    private val eventTitle: String,
) : Binder2 {

    /**
     * Registers the three connections with bindIn on the lifecycle owner it extends. Each when
     * below is the lambda's value and has no else branch, so any new ContentRating2Render.Action
     * subtype must be handled in both action bindings.
     */
    override fun LifecycleOwner.observe() {
        // Главный коннентктор фичи
        bindIn(
            (feature to view).toConnection {
                // Rebuilds the whole render state from each feature state. Each error flag is true
                // when formErrors holds at least one error of that type: a formErrors with a
                // StoryRatingError and a NameError gives true for isStoryRatingError and nameError
                // and false for the other three flags. The extra-criteria visibility flag simply
                // mirrors isTheaterReview.
                ContentRating2Render.ContentRatingState(
                    eventImageUrl = it.reviewContent.imageUrl,
                    eventTitle = it.reviewContent.title,
                    eventDate = it.reviewContent.dateTime,
                    impressionRating = it.impressionRating,
                    isImpressionsRatingError = it.formErrors.any { errors -> errors is ImpressionRatingError },
                    isAddtionalCriteriaVisible = it.isTheaterReview,
                    actorsGameRating = it.actorsGameRating,
                    isActorsGameRatingError = it.formErrors.any { errors -> errors is ActorsGameRatingError },
                    storyRating = it.storyRating,
                    isStoryRatingError = it.formErrors.any { errors -> errors is StoryRatingError },
                    venueRating = it.venueRating,
                    isVenueRatingError = it.formErrors.any { errors -> errors is VenueRatingError },
                    impression = it.impression,
                    name = it.name,
                    nameError = it.formErrors.any { errors -> errors is NameError },
                    isAnonymousReview = it.isAnonymousReview,
                    isLoading = it.isLoading,
                )
            }
        )

        // Отправка UI экшенов в фичу
        bindIn(
            (view to feature).toConnection { uiAction ->
                when (uiAction) {
                    // SubmitRequested, RefreshRequested and ResumeStateLoaded map to null rather
                    // than an intention and matter only to the analytics binding below. The Submit
                    // intention comes from RatingsUpdated, not from SubmitRequested.
                    ContentRating2Render.Action.SubmitRequested -> null
                    ContentRating2Render.Action.RefreshRequested -> null
                    is ContentRating2Render.Action.ResumeStateLoaded -> null
                    is ContentRating2Render.Action.ImpressionRatingChanged -> {
                        // Each rating or text change is forwarded as the matching Set intention,
                        // carrying the new value unchanged.
                        ContentRatingFeature.Intention.ImpressionRatingSet(uiAction.rating)
                    }

                    is ContentRating2Render.Action.ActorsGameRatingChanged -> {
                        ContentRatingFeature.Intention.ActorsGameRatingSet(uiAction.rating)
                    }

                    is ContentRating2Render.Action.StoryRatingChanged -> {
                        ContentRatingFeature.Intention.StoryRatingSet(uiAction.rating)
                    }

                    is ContentRating2Render.Action.VenueRatingChanged -> {
                        ContentRatingFeature.Intention.VenueRatingSet(uiAction.rating)
                    }

                    is ContentRating2Render.Action.ReviewTextChanged -> {
                        ContentRatingFeature.Intention.ImpressionSet(uiAction.text)
                    }

                    is ContentRating2Render.Action.NameChanged -> {
                        ContentRatingFeature.Intention.NameSet(name = uiAction.name)
                    }

                    is ContentRating2Render.Action.AnonymousToggled -> {
                        // The toggle's enabled flag becomes isAnonymous. The last branch turns
                        // RatingsUpdated into a bare Submit intention without its rating values,
                        // which go only to the ReviewEvent below.
                        ContentRatingFeature.Intention.AnonymousToggled(isAnonymous = uiAction.enabled)
                    }

                    is ContentRating2Render.Action.RatingsUpdated -> ContentRatingFeature.Intention.Submit
                }
            }
        )

        // Отправка аналитики по UI экшенам
        bindIn(
            (view to analyticsTracker.toCollector()).toConnection { uiAction ->
                when (uiAction) {
                    is ContentRating2Render.Action.ActorsGameRatingChanged -> ContentEvent(
                        screenName = ScreenRoute.AfishaRoute,
                        eventContent = ContentEvent.ContentKind.ActorsKind
                    )
                    is ContentRating2Render.Action.ImpressionRatingChanged -> ContentEvent(
                        screenName = ScreenRoute.AfishaRoute,
                        eventContent = ContentEvent.ContentKind.ImpressionKind
                    )
                    is ContentRating2Render.Action.StoryRatingChanged -> ContentEvent(
                        screenName = ScreenRoute.AfishaRoute,
                        eventContent = ContentEvent.ContentKind.PlotKind
                    )
                    is ContentRating2Render.Action.VenueRatingChanged -> ContentEvent(
                        screenName = ScreenRoute.AfishaRoute,
                        eventContent = ContentEvent.ContentKind.PlatformKind
                    )
                    // The rating-change branches above report only which criterion changed, not
                    // its value. SubmitRequested and RefreshRequested each produce a screen-level
                    // event, and the two event types differ.
                    ContentRating2Render.Action.SubmitRequested -> ScreenOnlyEvent(ScreenRoute.AfishaRoute)
                    ContentRating2Render.Action.RefreshRequested -> {
                        ScreenEventAlt(ScreenRoute.AfishaRoute)
                    }

                    is ContentRating2Render.Action.RatingsUpdated -> {
                        // Carries the full rating snapshot from the action, along with screenName
                        // as productId and eventTitle. It is sent once per RatingsUpdated action,
                        // the same action that submits the form.
                        ReviewEvent(
                            screenName = ScreenRoute.AfishaRoute,
                            general = uiAction.impressionRating,
                            actors = uiAction.actorsGameRating,
                            plot = uiAction.storyRating,
                            platform = uiAction.venueRating,
                            anonymous = uiAction.anonymous,
                            member = uiAction.name,
                            productId = screenName,
                            eventTitle = eventTitle
                        )
                    }

                    is ContentRating2Render.Action.ResumeStateLoaded -> {
                        // The loaded flag picks the event type. True gives a ScreenTitleEvent with
                        // screenName as eventId, and false gives a ReviewTitleEvent with
                        // screenName in its discount field.
                        if (uiAction.loaded) {
                            ScreenTitleEvent(
                                screenName = ScreenRoute.AfishaRoute,
                                eventId = screenName,
                                eventTitle = eventTitle,
                            )
                        } else {
                            // After this branch, anonymous, review-text and name changes return
                            // null, so they produce no analytics event.
                            ReviewTitleEvent(
                                screenName = ScreenRoute.AfishaRoute,
                                discount = screenName,
                                eventTitle = eventTitle,
                            )
                        }
                    }

                    is ContentRating2Render.Action.AnonymousToggled,
                    is ContentRating2Render.Action.ReviewTextChanged,
                    is ContentRating2Render.Action.NameChanged -> null
                }
            }
        )
    }
}
