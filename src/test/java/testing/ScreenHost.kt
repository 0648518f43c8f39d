package testing

import analytics.DebugLogger
import analytics.ParamsProvider
import analytics.ProfileReporter
import com.github.terrakok.cicerone.Command
import navigation.CoordinatorList
import navigation.NavEvent
import navigation.NavLevel
import navigation.SuspendingConsumer
import navigation.recordingRouter
import org.koin.core.qualifier.named
import org.koin.dsl.module
import tracking.InAppEventsTracker

/**
 * What a screen's module reads from its host beside the repositories, as screen tests give it: a
 * logger that keeps [errors], trackers that drop events, routers that record into [commands], and
 * no coordinators besides the screen's own navigator.
 */
fun screenHostModule(errors: MutableList<Throwable>, commands: MutableList<Command>) = module {
    single<DebugLogger> { RecordingLogger(errors) }
    single<ProfileReporter> {
        object : ProfileReporter {
            override fun reportEvent(event: ParamsProvider) = Unit
            override fun editProfile(builder: ProfileReporter.ProfileEditor.() -> Unit) = Unit
        }
    }
    single<InAppEventsTracker> { object : InAppEventsTracker { override fun trackEvent(event: tracking.AnalyticsEvent) = Unit } }
    NavLevel.values().forEach { level -> single(named(level)) { recordingRouter(commands) } }
    single<SuspendingConsumer>(named<NavEvent>()) { CoordinatorList() }
}
