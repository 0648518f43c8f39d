/*
 * Builds the analytics SDK's object graph by hand from its provider modules and hands the
 * resulting provider to a holder. The factory is a single lazily made instance, and its create
 * makes a new AnalyticsEngine on every call. The engine's init wires the parts in dependency
 * order: core values and the database, then preferences, crash storage, events and network, then
 * location and device data, the emitter, sessions, crashes, the tracker and finally the analytics
 * provider. Each step takes objects that earlier steps made. After construction the engine's only
 * use is attach, which writes the provider into a holder.
 */
package engine

import analytics4.AnalyticsProvider
import analytics4.AnalyticsProviderHolder
import android.content.Context
import android.location.LocationManager
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import android.view.WindowManager
import app.autodata.AutoDataRepositoryImpl
import app.di.AnalyticsModule
import app.di.CoreModule
import app.di.CrashModule
import app.di.DatabaseModule
import app.di.EventsModule
import app.di.NetworkModule2
import app.di.PreferenceModule
import app.di.SessionModule
import app.di.TrackerModule
import app.di5.LifecycleDataSourceImpl
import app.location.FusedLocationDataSourceImpl
import app.location.LocationManagerDataSourceImpl
import app.location.LocationRepositoryImpl
import config.AnalyticsConfig

/** Makes the analytics SDK's engine: its object graph, built once per client. */
class AnalyticsEngineFactory private constructor() {

    /**
     * The application context is preferred so that the graph does not hold on to an activity. The
     * given context is used only when applicationContext is null. Nothing here caches the engine,
     * so each call builds a full new graph.
     */
    fun create(context: Context, config: AnalyticsConfig, isMainProcess: Boolean): AnalyticsEngine =
        AnalyticsEngine(context.applicationContext ?: context, config, isMainProcess)

    companion object {
        // by lazy makes the factory on the first getInstance call and is synchronized by default,
        // so concurrent first calls still share one instance.
        private val factory by lazy { AnalyticsEngineFactory() }

        fun getInstance(): AnalyticsEngineFactory = factory
    }
}

/**
 * The analytics SDK's objects, joined by its provider modules (app.di): storage, the emitter and
 * the network, sessions, crashes, the tracker and the analytics provider that the client hands out.
 * Another process than the app's main one gets the empty emitter, session controller and tracker.
 */
class AnalyticsEngine internal constructor(context: Context, config: AnalyticsConfig, isMainProcess: Boolean) {
    /**
     * Set once in init and read only by attach.
     */
    private val analytics: AnalyticsProvider

    init {
        val timeSource = CoreModule.provideTimeSource()
        val buildConfig = CoreModule.provideBuildConfig()
        val dispatchers = CoreModule.provideDispatchers()
        // This one database instance backs every DAO made below for preferences, emitter config,
        // events, network config and sessions.
        val database = DatabaseModule().provideDatabase(context)

        val preferences = PreferenceModule().let { it.providePreferenceRepository(dispatchers, it.providePreferenceDao(database)) }
        val crashModule = CrashModule()
        // The cached crash store is made once and given both to the error events repository and to
        // the crashes repository, so both work on the same store.
        val reportStore = crashModule.provideCachedCrashesSource(context, timeSource)

        val events = EventsModule()
        val configRepository = events.provideEmitterConfigRepository(events.provideEmitterConfigDao(database))
        val commonEvents = events.provideCommonEventsRepository(events.provideCommonEventsDao(database))
        val errorEvents = events.provideErrorEventsRepository(events.provideErrorEventsDao(database), reportStore)

        val network = NetworkModule2()
        val networkRepository = network.provideNetworkRepository(
            network.provideNetworkConfigDao(database), dispatchers, network.provideRemoteDataSource(buildConfig),
        )

        // With as?, a service that is missing or of another type gives null instead of throwing.
        // The possibly null LocationManager goes to both location sources, and the other services
        // below are looked up the same way.
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        val locations = LocationRepositoryImpl(
            FusedLocationDataSourceImpl(context, timeSource, locationManager),
            LocationManagerDataSourceImpl(context, timeSource, locationManager),
        )
        val autoData = AutoDataRepositoryImpl(
            context, dispatchers, timeSource,
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager,
            context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager,
            context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager,
            buildConfig, locations, preferences,
        )
        // The emitter can only be made after the event repositories, emitter config, device data
        // and network repository exist. isMainProcess is passed here and again to the session
        // controller and the tracker.
        val emitter = events.provideEmitterEventController(
            commonEvents, errorEvents, configRepository, autoData, networkRepository, dispatchers, timeSource, isMainProcess,
        )

        val sessions = SessionModule()
        val sessionRepository = sessions.provideSessionRepository(sessions.provideSessionDao(database), sessions.provideSessionConfigDao(database))
        val sessionController = sessions.provideSessionController(
            dispatchers, timeSource, sessionRepository, LifecycleDataSourceImpl(context), isMainProcess,
        )
        val crashes = crashModule.provideCrashesRepository(
            dispatchers, reportStore, crashModule.provideUncaughtExceptionsSource(context, timeSource), sessions.provideSessionDao(database),
        )
        // The tracker comes after the emitter, session controller, device data and crashes
        // repository, because it takes all four.
        val tracker = TrackerModule().provideTrackerController(
            dispatchers, buildConfig, emitter, sessionController, autoData, crashes, isMainProcess,
        )
        // Built last because it takes the tracker, session controller and emitter together with
        // the repositories, preferences and the database.
        analytics = AnalyticsModule().provideAnalytics(
            buildConfig, config, tracker, sessionController, emitter, preferences, commonEvents, errorEvents,
            sessionRepository, networkRepository, database,
        )
    }

    /** Hands the analytics provider to the client's holder. */
    fun attach(holder: AnalyticsProviderHolder) {
        // This replaces any provider the holder already had, and holders attached to the same
        // engine all receive the same provider.
        holder.analyticsProvider = analytics
    }
}
