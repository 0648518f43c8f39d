/*
 * Builds the app's Koin dependency graph: app-wide buses, the screen tracker, the activity
 * provider and the image loader are singles shared by every caller, while platform services,
 * preferences, endpoints and the device identifier are factories re-created on each lookup.
 * Entries marked createdAtStart are built as soon as Koin starts, not on first request. Several
 * singles are bound to a second type, so either type resolves to the same instance. Qualified
 * entries can only be resolved with the same qualifier.
 */
package app.di4

import config.AppEnvSource
import config.Environment2
import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.work.WorkManager
import app.platform.WeakActivityProvider
import app.callback.BroadcastEvent
import app.callback.KeyedListener
import settings.AppConfig
import app.session.EnvironmentEndpoints
import app.eventbus.EventBus
import app.eventbus.RepositoryImpl
import app.eventbus2.CompositeEventBus
import app.eventbus2.ItemStore
import eventbus.LifecycleAwareEventBus
import app.platform.ActivityProvider
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.google.firebase.messaging.FirebaseMessaging
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidApplication
import navigation.ModalDataSource
import navigation.VisibleScreens
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import app.core.common.DispatcherType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@SuppressLint("HardwareIds")
val appModule: Module = module {
    // The interactors' background work, looked up by its DispatcherType.
    single<CoroutineDispatcher>(named(DispatcherType.IO)) { Dispatchers.IO }
    // The screen in front, for the screenshot reports and the polls; it watches the activities from the start.
    single<ModalDataSource>(createdAtStart = true) { VisibleScreens(androidApplication()) }
    // One instance serves both as LifecycleAwareEventBus and as KeyedListener.
    single { LifecycleAwareEventBus() } bind KeyedListener::class
    // Qualified by BroadcastEvent, so callers must ask with named<BroadcastEvent>() to get this
    // bus.
    single<EventBus<BroadcastEvent>>(named<BroadcastEvent>()) {
        RepositoryImpl()
    }
    // Lookups for CompositeEventBus and ItemStore both return this one instance.
    single { CompositeEventBus() } bind ItemStore::class
    // The backend environment the endpoints are chosen for: production.
    single<AppEnvSource> { Environment2.Production }
    // A fresh EnvironmentEndpoints per lookup, built from the AppEnvSource single and also
    // resolvable as AppConfig.
    factory {
        EnvironmentEndpoints(
            env = get()
        )
    } bind AppConfig::class

    // Firebase Messaging
    factory { FirebaseMessaging.getInstance() }

    // Shared Preferences
    factory<SharedPreferences> {
        // Package name plus "_preferences" is the file Android's default shared preferences use,
        // so both see the same values.
        androidContext().getSharedPreferences(
            androidContext().packageName + "_preferences",
            Context.MODE_PRIVATE
        )
    }

    factory {
        androidContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    factory {
        WorkManager.getInstance(androidContext())
    }

    factory {
        androidContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }

    factory {
        androidContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    single {
        buildImageLoader(androidContext())
    }

    // Qualified by named<Activity>(), and built eagerly when Koin starts.
    single<ActivityProvider>(named<Activity>(), createdAtStart = true) {
        WeakActivityProvider(androidContext())
    }

    factory {
        ContextCompat.getSystemService(androidContext(), ClipboardManager::class.java) as ClipboardManager
    }
    // Named device identifier
    factory(named("DeviceId")) {
        Settings.Secure.getString(
            /* resolver = */ androidContext().contentResolver,
           /* name = */ Settings.Secure.ANDROID_ID
        ).orEmpty()
    }
}

/**
 * Builds the shared image loader with one animated-image decoder picked by API level: SDK 28 or
 * higher adds ImageDecoderDecoder, which needs the platform ImageDecoder, and SDK 27 or lower gets
 * GifDecoder.
 */
private fun buildImageLoader(appContext: Context): ImageLoader {
    val imageLoaderBuilder = ImageLoader.Builder(appContext)
    val componentsBuilder = ComponentRegistry.Builder()

    if (android.os.Build.VERSION.SDK_INT >= 28) {
        // If we're on API 28+, use the ImageDecoder API.
        componentsBuilder.add(ImageDecoderDecoder.Factory())
    } else {
        // Older versions fall back to the GIF decoder.
        componentsBuilder.add(GifDecoder.Factory())
    }

    imageLoaderBuilder.components(componentsBuilder.build())
    return imageLoaderBuilder.build()
}
