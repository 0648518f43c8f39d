/*
 * Creates the tracker, where dispatchers, device info, emitter, session controller, auto data and
 * the crash repository meet, so it can be built only after those exist.
 */
package app.di

import app.buildconfig.DeviceInfo
import app.coroutine2.DispatcherProvider
import app.crashes.CrashesRepository
import app.autodata.EventSource
import app.emitter.EmitterEventController
import session.SessionController
import tracker.EmptyTracker
import tracker.Tracker
import tracker.TrackerControllerImpl

internal class TrackerModule {
    internal fun provideTrackerController(
        dispatchers : DispatcherProvider,
        buildConfig: DeviceInfo,
        emitterEventController: EmitterEventController,
        sessionController: SessionController,
        autoDataRepository : EventSource,
        crashesRepository: CrashesRepository,
        isMainProcess: Boolean):Tracker{
        // Arguments are passed by position and must follow TrackerControllerImpl's parameter
        // order; in a non-main process, EmptyTracker is returned instead.
        return if(isMainProcess) TrackerControllerImpl(dispatchers,buildConfig, emitterEventController,sessionController, autoDataRepository,crashesRepository) else EmptyTracker()
    }
}
