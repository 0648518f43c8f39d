package customerevent

import analytics.DebugLogger
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.content.ContentRef
import app.data.api.CustomerDataRepository
import app.data.api.TokenSource
import app.data.repo.GraphQlRepositoriesTest.Companion.startRepositories
import app.deeplink.ApplyCodeLink
import app.session.EnvironmentEndpoints
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.graphql.GraphQlServer

/** The customer event screen's store loads the event by its id from the backend; the address copy and the photo zone follow it. */
@RunWith(RobolectricTestRunner::class)
class CustomerEventFeatureTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = GraphQlServer.start()

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
        System.clearProperty(EnvironmentEndpoints.GRAPHQL_URL_PROPERTY)
    }

    @Test
    fun anInvitedEventLoadsFromTheBackendAndItsAddressCopies() {
        val jwt = "e30." + Base64.getEncoder().encodeToString("""{"customer_id":"u-event"}""".toByteArray()) + ".sig"
        val koin = startRepositories(server.url) { jwt }
        val repository = koin.get<CustomerDataRepository>()
        val id = (runBlocking { repository.loadCustomer("kazan-guest") } as ContentRef.CustomerEvent).customerEventId
        val copied = mutableListOf<Pair<String, String>>()
        val liveId = StringHolder()
        val feature = CustomerEventFeature(
            CustomerEventFeature.State(id, null), "https://feed.example/", "tickets/", ApplyCodeLink("kazan-guest"),
            koin.get(), object : TokenSource { override suspend fun fetchToken() = "tok" }, repository,
            object : DebugLogger {
                override fun logMessage(tag: String?, message: String?) = Unit
                override val tag = "test"
                override fun formatMessage(tag: String, message: String) = message
                override fun logError(throwable: Throwable) = throwable.printStackTrace()
            },
            liveId, object : ClipboardCopier { override fun copy(label: String, text: String?) { copied += label to text!! } },
            MapLinkBuilder(), false,
        )
        val labels = mutableListOf<CustomerEventFeature.Label>()
        feature.news.observeForever { labels += it }

        val state = awaitLoaded(feature)
        assertEquals("City History", state.customerEvent!!.title)
        assertEquals(id, liveId.get())

        feature.onChanged(CustomerEventFeature.Wish.MapWish)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Адрес площадки" to state.customerEvent!!.venueAddress), copied)
        assertEquals(CustomerEventFeature.Label.NoLabel, labels.last())
    }

    private fun awaitLoaded(feature: CustomerEventFeature): CustomerEventFeature.State {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            feature.state.value?.takeIf { it.customerEvent != null || it.error != null }?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("Still ${feature.state.value}")
    }
}
