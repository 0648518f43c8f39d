/*
 * Turns the feature's side effects into navigation events and analytics events while a lifecycle
 * owner is observed. Two separate connections read the same sideEffects stream, one feeding the
 * coordinator and one the analytics collector. Each connection maps a news item either to an
 * output or to null. observe binds navigation before analytics.
 */
package persondetails

import analytics.ProfileReporter
import analytics.toCollector
import androidx.lifecycle.LifecycleOwner
import app.flower.Feature
import app.flower.toConnection
import platform.Binder2 as Binder
import navigation.SuspendingConsumer

/**
 * id is passed to the factory as paramsCount, so it becomes the commonEventCode of every reported
 * event.
 */
internal class ScreenEffectHandler(
    private val feature: Feature<PersonDetailsFeature.PersonDetailsIntention, PersonDetailsFeature.State, PersonDetailsFeature.PersonDetailsNews>,

    private val coordinator: SuspendingConsumer,
    private val analyticsTracker: ProfileReporter,
    private val analyticsEventFactory: AnalyticsEventFactory,
    private val id: Int
) : Binder {

    override fun LifecycleOwner.observe() {
        bindNavigation(this)
        bindAnalytics(this)
    }

    private fun bindAnalytics(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.bindConnection(
            (feature.sideEffects to analyticsTracker.toCollector()).toConnection { sideEffect ->
                when (sideEffect) {
                    // ShowCalendar is the only news reported, as the factory's ButtonEvent. Every
                    // other news maps to null.
                    PersonDetailsFeature.PersonDetailsNews.ShowCalendar -> analyticsEventFactory.offline(id)
                    else -> null
                }
            }
        )
    }

    private fun bindNavigation(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.bindConnection(
            (feature.sideEffects to coordinator).toConnection { sideEffect ->
                when (sideEffect) {
                    PersonDetailsFeature.PersonDetailsNews.NavigateBack -> NavigationEvent.NavigateBack
                    // ShowCalendar and ShowDescriptionModalPage produce no navigation event. The
                    // when is exhaustive, so each new news type must get a branch here.
                    PersonDetailsFeature.PersonDetailsNews.ShowCalendar -> null
                    PersonDetailsFeature.PersonDetailsNews.ShowDescriptionModalPage -> null
                    is PersonDetailsFeature.PersonDetailsNews.OpenUrl -> NavigationEvent.OpenUrl(sideEffect.url)
                    is PersonDetailsFeature.PersonDetailsNews.ScheduleDetails -> with(sideEffect) {
                        // The start and end dates are turned into text with toString, or left null
                        // when absent, and carried as subtitle and footer.
                        NavigationEvent.ShowSchedule(
                            id = personId,
                            title = title,
                            subtitle = startDate?.toString(),
                            footer = endDate?.toString(),
                            schedules = schedules
                        )
                    }
                }
            }
        )
    }
}
