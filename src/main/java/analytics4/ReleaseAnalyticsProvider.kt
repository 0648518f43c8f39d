/*
 * Public release variant: the same configure-then-start setup as the base provider, followed by a
 * release init log line through Logger.
 */
package analytics4

import config.AnalyticsConfig
import app.emitter.EmitterEventController
import app.logging2.Logger
import session.SessionController
import tracker.Tracker

public class ReleaseAnalyticsProvider(
    analyticsConfig: AnalyticsConfig,
    trackerController: Tracker,
    sessionController: SessionController,
    emitterEventController: EmitterEventController,
) : BaseAnalyticsProvider(analyticsConfig, trackerController, sessionController, emitterEventController) {

    init {
        Logger.log(getTag(), "Init release Tracker")
    }
}
