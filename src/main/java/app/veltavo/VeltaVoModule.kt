package app.veltavo

import analytics.DebugLogger
import android.content.Context
import android.support.v4.media.session.MediaSessionCompat
import app.core.common.NotificationChannelType
import app.data.api.RecordDao
import app.media.ArtworkBitmapLoader
import app.media.LocalFirstDataSource
import app.media.PlaybackDelegate
import app.media.PlaybackDelegate2
import flower.LifecycleAwareFlower
import flower.LifecycleBinder
import ru.dortavo.mtsliveapp.features.veltavo.MediaPlayerFeature
import ru.dortavo.mtsliveapp.features.veltavo.MediaPlayerFeature.PlayerState2
import ru.dortavo.mtsliveapp.features.veltavo.MediaPlayerService

internal val module: Ta.a_2 = Za.b_2.b(false, ::defineVeltaVoModule, 1, null)

private fun defineVeltaVoModule(module: Ta.a_2) {
    // Scope bound to the media player feature
    val featureScopeQualifier = Va.d_2(MediaPlayerFeature::class)
    val featureScope = Za.c_2(featureScopeQualifier, module)

    val featureStoreQualifier = Va.d_2(MediaPlayerFeature::class)
    // Throughout this module, Scoped definitions are wrapped with Ra.d_2 and Factory definitions
    // with Ra.a_2.
    val featureStoreDefinition = Pa.a_2(
        featureScope.b(),
        LifecycleAwareFlower::class,
        featureStoreQualifier,
        ::createFeatureStore,
        Pa.d_2.Scoped,
        emptyList()
    )
    val featureStoreFactory = Ra.d_2(featureStoreDefinition)
    featureScope.a().f(featureStoreFactory)
    Pair(featureScope.a(), featureStoreFactory)

    val featureModule = featureScope.a()
    // This is a Factory definition, so each resolution builds a new feature. The scoped store
    // keeps the one it received.
    val featureDefinition = Pa.a_2(
        featureScope.b(),
        MediaPlayerFeature::class,
        null,
        ::mediaPlayerFeature,
        Pa.d_2.Factory,
        emptyList()
    )
    val featureFactory = Ra.a_2(featureDefinition)
    featureModule.f(featureFactory)
    Pair(featureModule, featureFactory)
    module.d().add(featureScopeQualifier)

    // Scope bound to the media player service
    val serviceScopeQualifier = Va.d_2(MediaPlayerService::class)
    val serviceScope = Za.c_2(serviceScopeQualifier, module)

    val playerBuilderModule = serviceScope.a()
    val playerBuilderDefinition = Pa.a_2(
        serviceScope.b(),
        S4.u1_2.a_2::class,
        null,
        ::createPlayerBuilder,
        Pa.d_2.Factory,
        emptyList()
    )
    val playerBuilderFactory = Ra.a_2(playerBuilderDefinition)
    playerBuilderModule.f(playerBuilderFactory)
    Pair(playerBuilderModule, playerBuilderFactory)

    val artworkProviderDefinition = Pa.a_2(
        serviceScope.b(),
        ArtworkBitmapLoader::class,
        null,
        ::createArtworkProvider,
        Pa.d_2.Scoped,
        emptyList()
    )
    val artworkProviderFactory = Ra.d_2(artworkProviderDefinition)
    serviceScope.a().f(artworkProviderFactory)
    Pair(serviceScope.a(), artworkProviderFactory)

    val mediaSessionDefinition = Pa.a_2(
        serviceScope.b(),
        MediaSessionCompat::class,
        null,
        ::createMediaSession,
        Pa.d_2.Scoped,
        emptyList()
    )
    val mediaSessionFactory = Ra.d_2(mediaSessionDefinition)
    serviceScope.a().f(mediaSessionFactory)
    Pair(serviceScope.a(), mediaSessionFactory)

    val connectorModule = serviceScope.a()
    val connectorDefinition = Pa.a_2(
        serviceScope.b(),
        Z4.a_2::class,
        null,
        ::createMediaSessionConnector,
        Pa.d_2.Factory,
        emptyList()
    )
    val connectorFactory = Ra.a_2(connectorDefinition)
    connectorModule.f(connectorFactory)
    Pair(connectorModule, connectorFactory)

    val descriptionAdapterModule = serviceScope.a()
    val descriptionAdapterDefinition = Pa.a_2(
        serviceScope.b(),
        NotificationDescriptionAdapter::class,
        null,
        ::createDescriptionAdapter,
        Pa.d_2.Factory,
        emptyList()
    )
    val descriptionAdapterFactory = Ra.a_2(descriptionAdapterDefinition)
    descriptionAdapterModule.f(descriptionAdapterFactory)
    Pair(descriptionAdapterModule, descriptionAdapterFactory)

    val notificationManagerModule = serviceScope.a()
    val notificationManagerDefinition = Pa.a_2(
        serviceScope.b(),
        T5.j_2::class,
        null,
        ::createNotificationManager,
        Pa.d_2.Factory,
        emptyList()
    )
    val notificationManagerFactory = Ra.a_2(notificationManagerDefinition)
    notificationManagerModule.f(notificationManagerFactory)
    Pair(notificationManagerModule, notificationManagerFactory)

    val playbackDelegateDefinition = Pa.a_2(
        serviceScope.b(),
        PlaybackDelegate2::class,
        null,
        ::createPlaybackDelegate,
        Pa.d_2.Scoped,
        emptyList()
    )
    val playbackDelegateFactory = Ra.d_2(playbackDelegateDefinition)
    serviceScope.a().f(playbackDelegateFactory)
    Pair(serviceScope.a(), playbackDelegateFactory)

    // The presenter is qualified by the service type
    val presenterQualifier = Va.d_2(MediaPlayerService::class)
    val presenterDefinition = Pa.a_2(
        serviceScope.b(),
        LifecycleBinder::class,
        presenterQualifier,
        ::createPresenter,
        Pa.d_2.Scoped,
        emptyList()
    )
    val presenterFactory = Ra.d_2(presenterDefinition)
    serviceScope.a().f(presenterFactory)
    Pair(serviceScope.a(), presenterFactory)
    module.d().add(serviceScopeQualifier)
}

private fun createNotificationManager(scope: Xa.a_2, params: Ua.a_2): T5.j_2 {
    // The first parameter must be MediaPlayerService.Deps, so every resolution of this definition
    // has to pass it.
    val deps: MediaPlayerService.Deps = params.b(0, MediaPlayerService.Deps::class)

    // The id 225 and the VeltaVo channel identify this player's notification.
    return T5.j_2.c_2(
        Fa.b_2.a(scope),
        225, // notification id
        NotificationChannelType.VeltaVo.channelId,
        scope.g<NotificationDescriptionAdapter>(NotificationDescriptionAdapter::class, null, null)
    )
        .f(deps.nextIconResId)
        .b(deps.fastForwardIconResId)
        .c(deps.rewindIconResId)
        .e(deps.previousIconResId)
        .d(deps.notificationListener)
        .a().apply {
            v(true)
            w(true)
            x(false)
        }
}

private fun createPlaybackDelegate(scope: Xa.a_2, params: Ua.a_2): PlaybackDelegate2 {
    val deps: MediaPlayerService.Deps = params.b(0, MediaPlayerService.Deps::class)
    val lifecycleOwner = deps.lifecycleOwner
    val playerBuilder: S4.u1_2.a_2 = scope.g(S4.u1_2.a_2::class, null, null)
    // The notification manager factory reads Deps itself at index 0, so they are forwarded here.
    val notificationManager: T5.j_2 = scope.g(T5.j_2::class, null) { Ua.b_2.b(deps) }
    val mediaSession: MediaSessionCompat = scope.g(MediaSessionCompat::class, null, null)
    val mediaSessionConnector: Z4.a_2 = scope.g(Z4.a_2::class, null, null)
    val debugLogger: DebugLogger = scope.g(DebugLogger::class, null, null)

    return PlaybackDelegate(
        lifecycleOwner,
        playerBuilder,
        notificationManager,
        mediaSession,
        mediaSessionConnector,
        debugLogger
    )
}

private fun createPresenter(scope: Xa.a_2, params: Ua.a_2): LifecycleBinder {
    val deps: MediaPlayerService.Deps = params.b(0, MediaPlayerService.Deps::class)

    return VeltaVoPresenter(
        lifecycleOwner = deps.lifecycleOwner,
        feature = deps.feature,
        playbackDelegate = scope.g<PlaybackDelegate2>(PlaybackDelegate2::class, null) { Ua.b_2.b(deps) },
    )
}

private fun createPlayerBuilder(scope: Xa.a_2, params: Ua.a_2): S4.u1_2.a_2 {
    val context: Context = Fa.b_2.a(scope)
    val playerBuilder = S4.u1_2.a_2(context).b(U4.e_2.g, true)
    val localFirstFactory = LocalFirstDataSource.LocalFirstDataSourceFactory()
    val cacheFactory = V5.c_2.c_3()
        .d(scope.g<V5.a_2>(V5.a_2::class, null, null))
        .e(U5.v_2.b_2())
    // The cache factory is only reached as the upstream of the local-first factory, and this chain
    // is what the player builder is given.
    val dataSourceFactory = localFirstFactory.setUpstreamFactory(cacheFactory)
    return playerBuilder.c(x5.S_2.b_2(dataSourceFactory))
}

private fun createArtworkProvider(scope: Xa.a_2, params: Ua.a_2) =
    ArtworkBitmapLoader(Fa.b_2.a(scope), imageLoader = scope.g<I2.h_2>(I2.h_2::class, null, null))

private fun createMediaSession(scope: Xa.a_2, params: Ua.a_2) =
    MediaSessionCompat(Fa.b_2.a(scope), "sed_audio").apply { f(true) }

private fun createMediaSessionConnector(scope: Xa.a_2, params: Ua.a_2) =
    Z4.a_2(scope.g<MediaSessionCompat>(MediaSessionCompat::class, null, null))

private fun createDescriptionAdapter(scope: Xa.a_2, params: Ua.a_2) =
    NotificationDescriptionAdapter(
        Fa.b_2.a(scope),
        artworkProvider = scope.g<ArtworkBitmapLoader>(ArtworkBitmapLoader::class, null, null)
    )

private fun createFeatureStore(scope: Xa.a_2, params: Ua.a_2) =
    LifecycleAwareFlower(scope.g<MediaPlayerFeature>(MediaPlayerFeature::class, null, null))

private fun mediaPlayerFeature(scope: Xa.a_2, params: Ua.a_2) =
    MediaPlayerFeature(
        initialState = PlayerState2.IdleState,
        recordDao = scope.g<RecordDao>(RecordDao::class, null, null),
        logger = scope.g<DebugLogger>(DebugLogger::class, null, null),
    )
