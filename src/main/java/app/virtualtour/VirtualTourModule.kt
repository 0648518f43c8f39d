/*
 * Registers the virtual tour player's Koin definitions by building each BeanDefinition by hand. A
 * scope keyed by MediaPlayerFeature holds the scoped feature store and a factory for the feature
 * it wraps. A scope keyed by MediaPlayerService holds the ExoPlayer builder, media session,
 * connector, notification parts, playback delegate and presenter. MediaPlayerService.Deps enters
 * once, when the presenter is resolved. The presenter forwards it to the playback delegate, which
 * forwards it to the notification manager, so these must be resolved through that chain or with
 * Deps passed explicitly. The download cache and the gallery mapper sit at module level, outside
 * both scopes.
 */
@file:OptIn(KoinInternalApi::class)

package app.virtualtour

import analytics.DebugLogger
import android.content.Context
import android.support.v4.media.session.MediaSessionCompat
import app.core.common.NotificationChannelType
import app.feed.GalleryPlaybackDetailsMapper
import coil.ImageLoader
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File
import org.koin.android.ext.koin.androidContext
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL
import app.data.api.RecordDao
import app.media.ArtworkBitmapLoader
import app.media.LocalFirstDataSource
import app.media.PlaybackDelegate
import app.media.PlaybackDelegate2
import flower.LifecycleAwareFlower
import flower.LifecycleBinder
import ru.dortavo.mtsliveapp.features.virtualtour.MediaPlayerFeature
import ru.dortavo.mtsliveapp.features.virtualtour.MediaPlayerFeature.PlayerState2
import ru.dortavo.mtsliveapp.features.virtualtour.MediaPlayerService

/**
 * createdAtStart is false, so the single below is built on first request rather than at startup.
 */
internal val module: Module = org.koin.dsl.module(false, ::defineVirtualTourModule)

/**
 * Each definition follows the same steps: a BeanDefinition of scope qualifier, type, optional
 * qualifier, builder function and kind; then the matching instance factory; then indexPrimaryType,
 * which files it under a key of type, qualifier and scope qualifier.
 */
private fun defineVirtualTourModule(module: Module) {
    // Scope bound to the media player feature
    val featureScopeQualifier = TypeQualifier(MediaPlayerFeature::class)
    // ScopeDSL's module is the module passed in, so everything indexed through featureScope.module
    // lands in this module.
    val featureScope = ScopeDSL(featureScopeQualifier, module)

    // The store is filed under a qualifier as well as its type. A lookup of LifecycleAwareFlower
    // in this scope must pass TypeQualifier(MediaPlayerFeature::class) to find it.
    val featureStoreQualifier = TypeQualifier(MediaPlayerFeature::class)
    // Throughout this module, Scoped definitions are wrapped with ScopedInstanceFactory and Factory
    // definitions with FactoryInstanceFactory.
    val featureStoreDefinition = BeanDefinition(
        featureScope.scopeQualifier,
        LifecycleAwareFlower::class,
        featureStoreQualifier,
        ::createFeatureStore,
        Kind.Scoped,
        emptyList()
    )
    val featureStoreFactory = ScopedInstanceFactory(featureStoreDefinition)
    // This definition can only be resolved from a scope whose qualifier is MediaPlayerFeature's
    // type qualifier.
    featureScope.module.indexPrimaryType(featureStoreFactory)
    Pair(featureScope.module, featureStoreFactory)

    val featureModule = featureScope.module
    // This is a Factory definition, so each resolution builds a new feature. The scoped store
    // keeps the one it received.
    val featureDefinition = BeanDefinition(
        featureScope.scopeQualifier,
        MediaPlayerFeature::class,
        null,
        ::mediaPlayerFeature,
        Kind.Factory,
        emptyList()
    )
    val featureFactory = FactoryInstanceFactory(featureDefinition)
    featureModule.indexPrimaryType(featureFactory)
    Pair(featureModule, featureFactory)
    // The empty block adds no definitions, since those are already indexed. The call records the
    // scope qualifier among the module's scopes.
    module.scope(featureScopeQualifier) {}

    // Scope bound to the media player service
    val serviceScopeQualifier = TypeQualifier(MediaPlayerService::class)
    val serviceScope = ScopeDSL(serviceScopeQualifier, module)

    val playerBuilderModule = serviceScope.module
    // This is a Factory definition. The playback delegate, being scoped, asks for a builder once
    // per service scope and so gets its own.
    val playerBuilderDefinition = BeanDefinition(
        serviceScope.scopeQualifier,
        SimpleExoPlayer.Builder::class,
        null,
        ::createPlayerBuilder,
        Kind.Factory,
        emptyList()
    )
    val playerBuilderFactory = FactoryInstanceFactory(playerBuilderDefinition)
    playerBuilderModule.indexPrimaryType(playerBuilderFactory)
    Pair(playerBuilderModule, playerBuilderFactory)

    // Scoped, so every description adapter built in one service scope shares this loader.
    val artworkProviderDefinition = BeanDefinition(
        serviceScope.scopeQualifier,
        ArtworkBitmapLoader::class,
        null,
        ::createArtworkProvider,
        Kind.Scoped,
        emptyList()
    )
    val artworkProviderFactory = ScopedInstanceFactory(artworkProviderDefinition)
    serviceScope.module.indexPrimaryType(artworkProviderFactory)
    Pair(serviceScope.module, artworkProviderFactory)

    // Scoped, so the connector and the playback delegate of one service scope work with the same
    // session.
    val mediaSessionDefinition = BeanDefinition(
        serviceScope.scopeQualifier,
        MediaSessionCompat::class,
        null,
        ::createMediaSession,
        Kind.Scoped,
        emptyList()
    )
    val mediaSessionFactory = ScopedInstanceFactory(mediaSessionDefinition)
    serviceScope.module.indexPrimaryType(mediaSessionFactory)
    Pair(serviceScope.module, mediaSessionFactory)

    val connectorModule = serviceScope.module
    // A Factory definition, so each lookup wraps the scoped session in a new connector.
    val connectorDefinition = BeanDefinition(
        serviceScope.scopeQualifier,
        MediaSessionConnector::class,
        null,
        ::createMediaSessionConnector,
        Kind.Factory,
        emptyList()
    )
    val connectorFactory = FactoryInstanceFactory(connectorDefinition)
    connectorModule.indexPrimaryType(connectorFactory)
    Pair(connectorModule, connectorFactory)

    val descriptionAdapterModule = serviceScope.module
    val descriptionAdapterDefinition = BeanDefinition(
        serviceScope.scopeQualifier,
        NotificationDescriptionAdapter::class,
        null,
        ::createDescriptionAdapter,
        Kind.Factory,
        emptyList()
    )
    val descriptionAdapterFactory = FactoryInstanceFactory(descriptionAdapterDefinition)
    descriptionAdapterModule.indexPrimaryType(descriptionAdapterFactory)
    Pair(descriptionAdapterModule, descriptionAdapterFactory)

    val notificationManagerModule = serviceScope.module
    // Its builder reads Deps at index 0, so a lookup without parameters cannot build it.
    val notificationManagerDefinition = BeanDefinition(
        serviceScope.scopeQualifier,
        PlayerNotificationManager::class,
        null,
        ::createNotificationManager,
        Kind.Factory,
        emptyList()
    )
    val notificationManagerFactory = FactoryInstanceFactory(notificationManagerDefinition)
    notificationManagerModule.indexPrimaryType(notificationManagerFactory)
    Pair(notificationManagerModule, notificationManagerFactory)

    // Scoped: the Deps given on first resolution fix this delegate for the scope's life, and
    // parameters passed on later lookups are not used.
    val playbackDelegateDefinition = BeanDefinition(
        serviceScope.scopeQualifier,
        PlaybackDelegate2::class,
        null,
        ::createPlaybackDelegate,
        Kind.Scoped,
        emptyList()
    )
    val playbackDelegateFactory = ScopedInstanceFactory(playbackDelegateDefinition)
    serviceScope.module.indexPrimaryType(playbackDelegateFactory)
    Pair(serviceScope.module, playbackDelegateFactory)

    // The presenter is qualified by the service type
    val presenterQualifier = TypeQualifier(MediaPlayerService::class)
    // A lookup of LifecycleBinder in the service scope must carry the service's TypeQualifier, as
    // the definition is filed under it.
    val presenterDefinition = BeanDefinition(
        serviceScope.scopeQualifier,
        LifecycleBinder::class,
        presenterQualifier,
        ::createPresenter,
        Kind.Scoped,
        emptyList()
    )
    val presenterFactory = ScopedInstanceFactory(presenterDefinition)
    serviceScope.module.indexPrimaryType(presenterFactory)
    Pair(serviceScope.module, presenterFactory)
    module.scope(serviceScopeQualifier) {}

    // The player's download cache: one per process, as SimpleCache allows one per folder.
    module.single<Cache> {
        // One cache lives in a named folder under the app's cache directory. NoOpCacheEvictor
        // removes no content by itself, and StandaloneDatabaseProvider keeps the cache's index in
        // a database.
        SimpleCache(File(androidContext().cacheDir, "veltavo"), NoOpCacheEvictor(), StandaloneDatabaseProvider(androidContext()))
    }
    // A new mapper per lookup, with its single dependency resolved by type.
    module.factory { GalleryPlaybackDetailsMapper(get()) }
}

/**
 * The small-icon set for next, fast forward, rewind and previous, plus the notification listener,
 * all come from the service's Deps.
 */
private fun createNotificationManager(scope: Scope, params: ParametersHolder): PlayerNotificationManager {
    // The first parameter must be MediaPlayerService.Deps, so every resolution of this definition
    // has to pass it.
    val deps: MediaPlayerService.Deps = params.elementAt(0, MediaPlayerService.Deps::class)

    // The id 225 and the VirtualTour channel identify this player's notification.
    return PlayerNotificationManager.Builder(
        scope.androidContext(),
        225, // notification id
        NotificationChannelType.VirtualTour.channelId,
        scope.get<NotificationDescriptionAdapter>(NotificationDescriptionAdapter::class, null, null)
    )
        .setNextActionIconResourceId(deps.nextActionIconResId)
        .setFastForwardActionIconResourceId(deps.fastForwardActionIconResId)
        .setRewindActionIconResourceId(deps.rewindActionIconResId)
        .setPreviousActionIconResourceId(deps.previousActionIconResId)
        .setNotificationListener(deps.notificationListener)
        .build().apply {
            // The compact notification shows rewind and fast forward, and no stop action is
            // offered.
            setUseRewindActionInCompactView(true)
            setUseFastForwardActionInCompactView(true)
            setUseStopAction(false)
        }
}

private fun createPlaybackDelegate(scope: Scope, params: ParametersHolder): PlaybackDelegate2 {
    val deps: MediaPlayerService.Deps = params.elementAt(0, MediaPlayerService.Deps::class)
    val lifecycleOwner = deps.lifecycleOwner
    // This lookup builds a new builder on each call.
    val playerBuilder: SimpleExoPlayer.Builder = scope.get(SimpleExoPlayer.Builder::class, null, null)
    // The notification manager factory reads Deps itself at index 0, so they are forwarded here.
    val notificationManager: PlayerNotificationManager = scope.get(PlayerNotificationManager::class, null) { parametersOf(deps) }
    val mediaSession: MediaSessionCompat = scope.get(MediaSessionCompat::class, null, null)
    val mediaSessionConnector: MediaSessionConnector = scope.get(MediaSessionConnector::class, null, null)
    val debugLogger: DebugLogger = scope.get(DebugLogger::class, null, null)

    // The object is built as PlaybackDelegate but filed as PlaybackDelegate2, the type the
    // presenter asks for.
    return PlaybackDelegate(
        lifecycleOwner,
        playerBuilder,
        notificationManager,
        mediaSession,
        mediaSessionConnector,
        debugLogger
    )
}

private fun createPresenter(scope: Scope, params: ParametersHolder): LifecycleBinder {
    val deps: MediaPlayerService.Deps = params.elementAt(0, MediaPlayerService.Deps::class)

    // The same Deps instance reaches the delegate and, through it, the notification manager.
    return VirtualTourPresenter(
        lifecycleOwner = deps.lifecycleOwner,
        feature = deps.feature,
        playbackDelegate = scope.get<PlaybackDelegate2>(PlaybackDelegate2::class, null) { parametersOf(deps) },
    )
}

private fun createPlayerBuilder(scope: Scope, params: ParametersHolder): SimpleExoPlayer.Builder {
    val context: Context = scope.androidContext()
    // Passing true lets the player manage audio focus itself for the default attributes.
    val playerBuilder = SimpleExoPlayer.Builder(context).setAudioAttributes(AudioAttributes.DEFAULT, true)
    val localFirstFactory = LocalFirstDataSource.LocalFirstDataSourceFactory()
    // The cache's upstream is plain HTTP with default settings, making it the last source in the
    // chain.
    val cacheFactory = CacheDataSource.Factory()
        .setCache(scope.get<Cache>(Cache::class, null, null))
        .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory())
    // The cache factory is only reached as the upstream of the local-first factory, and this chain
    // is what the player builder is given.
    val dataSourceFactory = localFirstFactory.setUpstreamDataSourceFactory(cacheFactory)
    // Every media item goes through a ProgressiveMediaSource, which reads it as one progressive
    // stream over this data source chain.
    return playerBuilder.setMediaSourceFactory(ProgressiveMediaSource.Factory(dataSourceFactory))
}

private fun createArtworkProvider(scope: Scope, params: ParametersHolder) =
    ArtworkBitmapLoader(scope.androidContext(), imageLoader = scope.get<ImageLoader>(ImageLoader::class, null, null))

/**
 * The session is made active as soon as it is built.
 */
private fun createMediaSession(scope: Scope, params: ParametersHolder) =
    MediaSessionCompat(scope.androidContext(), "sed_audio").apply { isActive = true }

private fun createMediaSessionConnector(scope: Scope, params: ParametersHolder) =
    MediaSessionConnector(scope.get<MediaSessionCompat>(MediaSessionCompat::class, null, null))

private fun createDescriptionAdapter(scope: Scope, params: ParametersHolder) =
    NotificationDescriptionAdapter(
        scope.androidContext(),
        artworkProvider = scope.get<ArtworkBitmapLoader>(ArtworkBitmapLoader::class, null, null)
    )

/**
 * The feature comes from the same scope's Factory definition, filed without a qualifier.
 */
private fun createFeatureStore(scope: Scope, params: ParametersHolder) =
    LifecycleAwareFlower(scope.get<MediaPlayerFeature>(MediaPlayerFeature::class, null, null))

/**
 * Each new feature starts in IdleState, with its record DAO and logger resolved by type.
 */
private fun mediaPlayerFeature(scope: Scope, params: ParametersHolder) =
    MediaPlayerFeature(
        initialState = PlayerState2.IdleState,
        dlcRepo = scope.get<RecordDao>(RecordDao::class, null, null),
        analyticsService = scope.get<DebugLogger>(DebugLogger::class, null, null),
    )
