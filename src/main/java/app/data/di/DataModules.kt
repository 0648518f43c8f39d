/*
 * Koin modules that wire the data layer. apolloModule builds the GraphQL client. repositoryModule
 * binds each app.data.api interface to its implementation, pulling dependencies through get().
 * Most bindings are factories, so every injection builds a new repository, while
 * DownloadController is a single. The presale and promotion-badge flags handed to several
 * repositories are read from the QA toggles in ItemSource each time such a repository is built.
 */
package app.data.di

import android.webkit.CookieManager
import app.callback.BroadcastEvent
import app.callback.sharedEventId
import app.data.api.AppReviewRepository
import app.data.api.CacheScheduler
import app.data.api.CustomerDataRepository
import app.data.api.RecordDao
import app.data.api.CatalogSearch
import app.data.api.DetailsSource
import app.data.api.DownloadController
import app.data.api.DownloadDao
import app.data.api.FavoritesSource
import app.data.api.FileDownloader
import app.data.api.ItemStore
import app.data.api.LibraryApi
import app.data.api.PlayerController
import app.data.api.SeriesSource
import app.data.api.SessionStore
import app.data.api.SyncWorker
import app.data.api.TokenSource
import app.data.api.TrackSearch
import app.data.api.WorkScheduler
import app.data.remote.CacheStore
import app.data.repo.BartelloRepository
import app.data.repo.CitySelectorRepository
import app.data.repo.DlcDownloader
import app.data.repo.DlcMediaRepository
import app.data.repo.DlcStateRepository
import app.data.repo.EventScheduleRepository
import app.data.repo.LiveEventMetadataRepository
import app.data.repo.LiveEventsRepository
import app.data.repo.LivePromoPageRepository
import app.data.repo.LiveSearchRepository
import app.data.repo.MineZoPersonRepository
import app.data.repo.RegionPreferences
import app.data.repo.VenueRepository
import app.data.repo.WebCookieStore
import app.data.repo.WorkManagerScheduler
import app.experiments.PresaleQaToggle
import app.experiments.PromoBadgesQaToggle
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.network.okHttpClient
import items.ItemSource
import kotlinx.coroutines.Dispatchers
import network.interceptors.AuthHeaderInterceptor
import network.interceptors.GoneStatusInterceptor
import network.interceptors.LegacyIdentityInterceptor
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module
import ru.dortavo.mtsliveapp.data.repo.MineZoAppReviewRepository
import ru.dortavo.mtsliveapp.data.repo.FirebaseMessagingRepository
import ru.dortavo.mtsliveapp.data.repo.MineZoDlcRepository
import ru.dortavo.mtsliveapp.features.dlc.downloaddlc.MineZoDlcCacheRepository
import settings.AppConfig

/**
 * The GraphQL client of the app: the backend at [AppConfig.graphqlUrl], the user's token on every
 * request, HTTP 410 (update required) reported on the event bus; without a valid (unexpired) JWT a
 * request is not sent but answered 401 and the sign-out ([app.auth2.IdleState]) goes on the bus.
 */
val apolloModule: Module = module {
    // single: the client is built once, and that same instance answers every get() of an
    // ApolloClient.
    single {
        // Interceptors sit at three levels. addInterceptor wraps Apollo's operation chain,
        // addHttpInterceptor sees Apollo's HTTP requests, and the OkHttp interceptor sees each raw
        // HTTP exchange underneath. The two that take sharedEventId(BroadcastEvent::class) post to
        // the same bus.
        ApolloClient.Builder()
            .serverUrl(get<AppConfig>().graphqlUrl)
            .okHttpClient(
                OkHttpClient.Builder()
                    .addInterceptor(GoneStatusInterceptor(get(), sharedEventId(BroadcastEvent::class)))
                    .build()
            )
            .addInterceptor(AuthHeaderInterceptor(get()))
            .addHttpInterceptor(LegacyIdentityInterceptor(get(), get(), sharedEventId(BroadcastEvent::class)))
            .build()
    }
}

/** The repositories behind the app.data.api interfaces. */
val repositoryModule: Module = module {
    factory<TokenSource> { BartelloRepository(get()) }
    // Each downloader gets its own bare OkHttpClient, without any of the GraphQL client's
    // interceptors.
    factory<FileDownloader> { DlcDownloader(androidContext(), OkHttpClient()) }
    factory<FavoritesSource> { CitySelectorRepository(get()) }
    factory<ItemStore> { DlcMediaRepository(get()) }
    factory<DownloadDao> { DlcStateRepository(get()) }
    factory<TrackSearch> {
        // The toggles are read when this factory runs, so a toggle flipped later reaches only
        // repositories built after the change.
        EventScheduleRepository(get(), get(), get<AppConfig>().webBaseUrl, promotionOn(), presaleOn())
    }
    // This is the only single among these bindings: one LiveEventMetadataRepository serves every
    // consumer, so whatever it keeps is shared.
    single<DownloadController> { LiveEventMetadataRepository(get()) }
    factory<DetailsSource> { LivePromoPageRepository(get()) }
    factory<CatalogSearch> { LiveSearchRepository(get(), get(), promotionOn(), presaleOn()) }
    // Each repository gets a new CacheStore; it holds no state, so nothing is shared or lost by
    // this.
    factory<SeriesSource> { MineZoPersonRepository(get(), CacheStore(), promotionOn(), presaleOn()) }
    factory<PlayerController> { RegionPreferences(get()) }
    factory<LibraryApi> { VenueRepository(get(), get(), get(), CacheStore(), get(), promotionOn(), presaleOn()) }
    factory<WorkScheduler> { WorkManagerScheduler(get()) }
    // CookieManager.getInstance() is the process-wide WebView cookie store, so every
    // WebCookieStore from this factory works on the same cookies.
    factory<SessionStore> { WebCookieStore(CookieManager.getInstance()) }
    factory<AppReviewRepository> { MineZoAppReviewRepository(get()) }
    // The repository gets Dispatchers.IO injected rather than choosing a dispatcher itself.
    factory<CustomerDataRepository> { LiveEventsRepository(get(), Dispatchers.IO) }
    factory<RecordDao> { MineZoDlcRepository(get(), get()) }
    factory<CacheScheduler> { MineZoDlcCacheRepository(androidContext(), get(), OkHttpClient(), get()) }
    factory<SyncWorker> { FirebaseMessagingRepository(get(), get(), get()) }
}

// A missing toggle reads as off.
private fun Scope.presaleOn(): Boolean =
    get<ItemSource>().items().filterIsInstance<PresaleQaToggle>().firstOrNull()?.enabled == true

/**
 * This is the same lookup as presaleOn, for PromoBadgesQaToggle. Only the first such item counts,
 * and a missing item or an enabled that is not true gives false. ItemSource.items() is queried
 * anew on each call.
 */
private fun Scope.promotionOn(): Boolean =
    get<ItemSource>().items().filterIsInstance<PromoBadgesQaToggle>().firstOrNull()?.enabled == true
