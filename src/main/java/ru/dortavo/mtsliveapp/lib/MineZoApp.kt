/*
 * Sets up the app when its process starts. It prepares typography measurement, starts Koin
 * dependency injection with every module from AppModules, then runs AndroidX Startup initializers
 * one after another. Koin has to start first, because the item source and auth service are
 * resolved from it before the initializers run. ChangedEventsInitializer is added to the fixed
 * list only when a QA toggle item is enabled and the user is authorized. WorkManager gets a
 * default configuration.
 */
package ru.dortavo.mtsliveapp.lib

import android.app.Application
import androidx.startup.AppInitializer
import androidx.startup.Initializer
import androidx.work.Configuration
import auth.AuthService
import di2.AppModules
import items.ItemSource
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import ru.dortavo.mtsliveapp.features.orders.ChangedEventsInitializer
import ru.dortavo.mtsliveapp.features.profile.SsoInitializer
import ru.dortavo.mtsliveapp.lib.initializers.AnalyticsInitializer
import ru.dortavo.mtsliveapp.lib.initializers.CashbackInitializer
import ru.dortavo.mtsliveapp.lib.initializers.MapKitInitializer
import ru.dortavo.mtsliveapp.lib.initializers.NotificationChannelInitializer
import ru.dortavo.mtsliveapp.lib.initializers.TnpsInitializer
import ru.dortavo.mtsliveapp.lib.initializers.UmsInitializer
import ru.dortavo.mtsliveapp.screenshot.ScreenshotInitializer
import app.experiments.ChangedEventsNotificationQaToggle
import typography.TypographyTextMeasureUnit

class MineZoApp : Application(), Configuration.Provider {

    override fun onCreate() {
        super.onCreate()
        TypographyTextMeasureUnit.init(this)

        // Must run before the inject delegates below, which resolve from this Koin context.
        startKoin { configureKoin(this@MineZoApp, this) }

        val appInitializer = AppInitializer.getInstance(this@MineZoApp)
        val baseInitializers = mutableListOf<Class<out Initializer<*>>>(
            AnalyticsInitializer::class.java,
            SsoInitializer::class.java,
            MapKitInitializer::class.java,
            UmsInitializer::class.java,
            TnpsInitializer::class.java,
            NotificationChannelInitializer::class.java,
            CashbackInitializer::class.java,
            ScreenshotInitializer::class.java,
        )

        val itemSource by inject<ItemSource>()
        // Yields false when no toggle item is present or its enabled value is not true, because of
        // the == true comparison on the nullable chain.
        val itemsToggleEnabled = itemSource
            .items()
            .filterIsInstance<ChangedEventsNotificationQaToggle>()
            .firstOrNull()
            ?.enabled == true
        // AuthService is only resolved when the QA toggle is enabled
        val authService by inject<AuthService>()
        if (itemsToggleEnabled && authService.isAuthorized()) {
            baseInitializers += ChangedEventsInitializer::class.java
        }

        // The cast lets each element fit initializeComponent's Initializer<T> parameter. Each call
        // completes synchronously, so components start in list order.
        @Suppress("UNCHECKED_CAST")
        baseInitializers.forEach { appInitializer.initializeComponent(it as Class<out Initializer<Any>>) }
    }

    /**
     * Built from the default builder, with no custom worker factory or executor.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    private fun configureKoin(app: MineZoApp, koin: KoinApplication) {
        koin.androidLogger(Level.NONE)
        koin.androidContext(app)
        koin.modules(AppModules.all())
    }
}
