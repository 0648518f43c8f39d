package order.ui

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.data.api.ImageSource
import app.di7.Preferences
import app.di7.SupportChatLauncher
import app.feed.ShareTicketInteractor
import app.similarevents.GetRecommendationsInteractor
import app.similarevents.SimilarEventsRepository
import app.similarevents.TypographyTextMeasureUnit
import feed2.FeedStandIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import orders.OrdersRepository
import orders.Route2
import orders.Route2.RoutePoint.MapProvider
import orders.Route2.RoutePoint.PointType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The order screen's store: similar events, copying, maps, support, tickets and sharing, against the GraphQL stand-in. */
@RunWith(RobolectricTestRunner::class)
class OrderFeatureTest {
    private val app = FeedStandIn()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val orders = OrdersRepository(app.koin.get(), context.getSharedPreferences("order", Context.MODE_PRIVATE))
    private val clipboard = context.getSystemService(ClipboardManager::class.java)
    /**
     * Given to ShareLauncher; the share intent is read back from it.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Collects what the support fake was asked to open: FAQ URLs, and "chat" for the chat.
     */
    private val chats = mutableListOf<String>()

    @After
    fun tearDown() = app.close()

    /**
     * Flattens the first emitted groups; getOrThrow rethrows a failed load, and first throws if no
     * order is at "Hamlet".
     */
    private fun order(): Route2 = runBlocking { orders.observeOrderGroups().first().getOrThrow().flatten().first { it.address == "Hamlet" } }

    private fun feature(order: Route2) = OrderFeature(
        order,
        ClipboardHelper(clipboard),
        AnnouncementInteractor(ShareLauncher { activity }, app.logger),
        ShareTicketInteractor(object : ImageSource {
            // Returns no bitmaps, and hands the URL back unchanged.
            override suspend fun loadBitmaps(url: String, fileName: String) = emptyList<android.graphics.Bitmap>()
            override fun clearImages(fileUri: String) = Unit
            override suspend fun getImageUrl(url: String) = url
        }),
        MapHintSelector(),
        true,
        GetRecommendationsInteractor(SimilarEventsRepository(app.koin.get(), "device-1", false, false), TypographyTextMeasureUnit.Order, app.koin.get(), app.logger),
        GetOrderInteractor(orders, app.logger, app.network),
        app.likes(),
        SupportChatLauncher(app.koin.get(), object : Preferences {
            override fun openFaq(ssoGuid: String, faqUrl: String) { chats += faqUrl }
            override fun checkChatAvailability(ssoGuid: String, chatAvailableListener: (Boolean) -> Unit) = Unit
            override fun openChat(ssoGuid: String) { chats += "chat" }
            override fun clear() = Unit
            override fun authorize(token: String) = Unit
        }, app.logger),
    )

    @Test
    fun `an order shows similar events, copies its number, picks a map, opens support and shares`() {
        // Signs in first, because order() reads the account's orders through the repository.
        app.signIn("order-1")
        val order = order()
        val store = feature(order)
        val news = app.run(store)
        val similar = app.await(store) { it.recomendation != null }.recomendation!!.events.first()
        app.send(store, OrderFeature.Intention.LikeSimilarEvent(similar))
        // The event is found again by id, and the wait ends once its isLiked differs from before
        // the like.
        app.await(store) { it.recomendation!!.events.first { e -> e.id == similar.id }.isLiked != similar.isLiked }

        app.send(store, OrderFeature.Intention.Copy)
        // Copy puts the order's city on the clipboard.
        assertEquals(order.city, clipboard.primaryClip!!.getItemAt(0).text.toString())
        app.send(store, OrderFeature.Intention.ShowOnMap)
        app.send(store, OrderFeature.Intention.OpenMap(PointType.Parking, MapProvider.Yandex))
        app.send(store, OrderFeature.Intention.ShowCanceledSupport)
        app.send(store, OrderFeature.Intention.ShowTickets)
        app.send(store, OrderFeature.Intention.ShowSimilarEvent(similar))
        app.send(store, OrderFeature.Intention.Share)
        // The six news items come from Copy through ShowSimilarEvent, so the like and Share add
        // none to the list.
        app.await(store) { news.size >= 6 }
        // providerLinks holds triples of provider, point type and URL, and single fails unless
        // exactly one matches.
        val parking = order.routeInfo.providerLinks.single { it.first == MapProvider.Yandex && it.second == PointType.Parking }.third
        assertEquals(
            listOf(
                OrderFeature.Result.OrderNumberCopied,
                OrderFeature.Result.ChooseMappApp(PointType.Point, listOf(MapProvider.Google, MapProvider.TwoGis, MapProvider.Yandex)),
                OrderFeature.Result.OpenedMapUrl(parking),
                OrderFeature.Result.ShowedSupport,
                OrderFeature.Result.ShowTickets(order),
                OrderFeature.Result.ShowEvent(alias = null, eventId = similar.id.value),
            ),
            news,
        )
        // Only the FAQ was opened, not the chat.
        assertEquals(listOf("https://support.example/tickets/event-cancelled"), chats)
        val shared = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, shared.action)
        // The chooser wraps an intent whose text is the order's label.
        assertEquals(order.label, shared.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun `a ticket opens by its file, the venue opens and back leaves`() {
        app.signIn("order-2")
        val order = order()
        val store = feature(order)
        val news = app.run(store)
        // The order's first point, whose barcode must not be null.
        val ticket = order.points.first()
        app.send(store, OrderFeature.Intention.ShowTicket(ticket))
        app.send(store, OrderFeature.Intention.ShowVenue)
        app.send(store, OrderFeature.Intention.Back)
        // Waits for Backed, then the list equality shows that the ticket and venue results came
        // before it, in order.
        app.await(store) { news.contains(OrderFeature.Result.Backed) }
        assertEquals(
            listOf(OrderFeature.Result.TicketShown(ticket.barcode!!), OrderFeature.Result.ShowVenue(order.routeInfo), OrderFeature.Result.Backed),
            news,
        )
    }
}
