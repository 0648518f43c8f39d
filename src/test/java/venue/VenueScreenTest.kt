package venue

import android.view.View
import androidx.fragment.app.FragmentFactory
import app.callback.sharedEventId
import customerevent.PhotoZoneOpened
import eventbus.LifecycleAwareEventBus
import org.koin.core.context.GlobalContext
import androidx.recyclerview.widget.RecyclerView
import app.data.repo.GraphQlRepositoriesTest.Companion.startRepositories
import app.data.repo.GraphQlRepositoriesTest.Companion.stopRepositories
import app.domain.event.PromoKind
import app.dto.CustomerVenueDto
import app.navigation.intent.SharedEventLink
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Forward
import java.time.ZonedDateTime
import navigation.settle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.robolectric.RobolectricTestRunner
import stubs.graphql.GraphQlServer
import testing.addContent
import testing.screenHostModule
import testing.themedActivity

/** The customer venue screen opens from its key, shows the venue and opens its photo zone with the user's id, or the zone's error. */
@RunWith(RobolectricTestRunner::class)
class VenueScreenTest {
    private val server = GraphQlServer.start()
    private val jwt = testing.jwt("""{"customer_id":"user-5"}""")

    init {
        startRepositories(server.url) { jwt }
    }

    @After
    fun tearDown() {
        stopRepositories(server)
    }

    @Test
    fun theScreenOpensFromItsKeyAndItsPhotoZoneRowOpensTheZone() {
        val activity = themedActivity()
        val errors = mutableListOf<Throwable>()
        val commands = mutableListOf<Command>()
        loadKoinModules(listOf(venueModule, screenHostModule(errors, commands)))
        val venue = CustomerVenueDto(
            "42", emptyList(), ZonedDateTime.now().plusDays(1), "Парк Горького", null, "Крымский Вал, 9", "<b>Летняя</b> площадка",
            "https://photo.example/zone", emptyList(), listOf(PromoKind.PhotoZone), ZonedDateTime.now(),
        )

        val screen = VenueScreen(venue)
        val fragment = screen.createFragment(FragmentFactory())
        activity.addContent(fragment, screen.screenKey())
        val binding = VenueBinding.bind(fragment.requireView())

        settle({ "errors: $errors" }) { binding.textEventTitle.text.isNotEmpty() }
        assertEquals("Парк Горького", binding.textEventTitle.text.toString())
        assertEquals("Крымский Вал, 9", binding.textAddress.text.toString())
        // The pass's end date in its template, the description's HTML as text.
        assertTrue(binding.textDate.text.toString(), binding.textDate.text.startsWith("Доступно до "))
        assertEquals("Летняя площадка", binding.textDescription.text.toString())

        // The photo zone row opens the zone's page on the root router, with the user's id.
        val list: RecyclerView = binding.listServiceProviders
        settle({ "rows: ${list.childCount}" }) { list.layout(0, 0, 1080, 1920); list.childCount == 1 }
        // A second tap right after the first is dropped: the zone opens once.
        repeat(2) { list.getChildAt(0).performClick() }
        settle({ "errors: $errors, commands: $commands" }) { commands.any { it is Forward } }
        val link = commands.filterIsInstance<Forward>().single().screen as SharedEventLink
        assertEquals("https://photo.example/zone?id=user-5", link.uri.toString())
        // The browser's intent carries that page.
        assertEquals(link.uri, link.createIntent(activity).data)

        // The zone's answer on the venue's event id shows the error's message.
        GlobalContext.get().get<LifecycleAwareEventBus>().onResult(sharedEventId(VenueFragment::class), PhotoZoneOpened)
        val shown = ArrayList<View>()
        settle({ "no message" }) { activity.window.decorView.findViewsWithText(shown, "Не удалось открыть фотозону", View.FIND_VIEWS_WITH_TEXT); shown.isNotEmpty() }
    }
}
