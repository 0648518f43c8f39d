package feed2

import android.content.Context
import android.content.SharedPreferences
import androidx.test.core.app.ApplicationProvider
import app.abtest.AbTest
import app.callback.BroadcastEvent
import app.data.api.PlayerController
import app.data.di.apolloModule
import app.data.di.repositoryModule
import app.data.repo.GraphQlRepositoriesTest.Companion.stopRepositories
import app.eventbus.EventBus
import app.eventbus.RepositoryImpl
import app.feed.ToggleEventLikeInteractor
import app.flower.FlowerStore
import app.session.EnvironmentEndpoints
import auth.AuthService
import config.Environment2
import eventbus.LifecycleAwareEventBus
import items.ItemSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import platform.NetworkService
import settings.AppConfig
import stubs.graphql.GraphQlServer
import testing.RecordingLogger

/**
 * The GraphQL stand-in and the app's data modules, for the feed's store tests (region Moscow,
 * a guest until [signIn]); [close] after each test.
 */
class FeedStandIn {
    private val server = GraphQlServer.start()
    private var token: String? = testing.guestJwt()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val koin: Koin
    val errors = mutableListOf<Throwable>()

    init {
        System.setProperty(EnvironmentEndpoints.GRAPHQL_URL_PROPERTY, server.url)
        val context = ApplicationProvider.getApplicationContext<Context>()
        koin = startKoin {
            modules(apolloModule, repositoryModule, feedRepositoryModule, module {
                single<AppConfig> { EnvironmentEndpoints(Environment2.Production) }
                single<AuthService> { FeedAuth { token } }
                factory(named("DeviceId")) { "device-1" }
                single { LifecycleAwareEventBus() }
                single<SharedPreferences> { context.getSharedPreferences("feed", Context.MODE_PRIVATE) }
                single<ItemSource> { object : ItemSource { override fun items() = emptyList<AbTest>() } }
            })
        }.koin
        koin.get<PlayerController>().seekTo(1, "Moscow")
    }

    var online = true

    val network = object : NetworkService {
        override var isOnline = true
        override val hasInternetCapability get() = online
    }

    val logger = RecordingLogger(errors)

    val bus: EventBus<BroadcastEvent> = RepositoryImpl()

    fun likes() = ToggleEventLikeInteractor(koin.get(), scope, bus)

    fun signIn(user: String) {
        val payload = """{"sub":"$user","customer_role":"customer","customer_profile_id":"$user"}"""
        token = testing.jwt(payload)
    }

    /** Starts [store] and keeps what it publishes in the returned list. */
    fun <N> run(store: FlowerStore<*, *, *, N>): MutableList<N> {
        val news = java.util.concurrent.CopyOnWriteArrayList<N>()
        // Unconfined: both collections subscribe before this returns, so no intention or news is dropped.
        scope.launch(Dispatchers.Unconfined) { store.sideEffects.collect { news += it } }
        store.start(scope + Dispatchers.Unconfined)
        return news
    }

    /** Waits until [what] holds for the store's state (or for what it published); 30 s, for a loaded machine. */
    fun <S> await(store: FlowerStore<*, *, S, *>, what: (S) -> Boolean): S = runBlocking {
        withTimeoutOrNull(30_000) {
            while (!what(store.value)) delay(20)
            store.value
        } ?: throw AssertionError("Still ${store.value}; errors: $errors")
    }

    fun <I> send(store: FlowerStore<I, *, *, *>, intention: I) = runBlocking { store.dispatch(intention) }

    fun close() {
        scope.cancel()
        stopRepositories(server)
    }
}

/** A session whose JWT is whatever the given function gives (null: signed out). */
typealias FeedAuth = app.data.repo.GraphQlRepositoriesTest.TestAuth
