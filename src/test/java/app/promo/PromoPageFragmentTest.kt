package app.promo

import app.deeplink.LinkParser
import app.dto.PromoPageDto
import app.eventbus2.CompositeEventBus
import app.eventbus2.ItemStore
import app.ui.layout.CardItemBinding
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Forward
import customerevent.CustomerEventDestination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import navigation.settle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import testing.screenHostModule
import testing.tapWord
import testing.themedActivity

/** The promo page opens with its page's text; its button opens the customer event it promotes in the More tab. */
@RunWith(RobolectricTestRunner::class)
class PromoPageFragmentTest {
    @After
    fun tearDown() {
        // Stops Koin after each test so the next startKoin doesn't find a graph already running.
        stopKoin()
    }

    @Test
    fun thePageShowsItsTextAndItsButtonOpensThePromotedEvent() {
        val errors = mutableListOf<Throwable>()
        val commands = mutableListOf<Command>()
        startKoin {
            modules(promoModule, screenHostModule(errors, commands), module {
                // Every URL parses to null here, so no link interferes with the customer-event
                // route.
                factory<LinkParser<*>> { LinkParser { null } }
                single<ItemStore> { CompositeEventBus() }
                single<CoroutineScope> { MainScope() }
            })
        }
        val activity = themedActivity()
        // Only the id and the two texts are set; every image, URL and event field is null.
        val page = PromoPageDto("p-1", "Лето в парке", "Концерты каждый вечер", null, null, null, null, null)

        // The customer event id passed here is the one the button should open.
        val fragment = PromoPageFragment.newInstanceWithCustomerEventId(page, "ce-7")
        fragment.showNow(activity.supportFragmentManager, "promo")
        val binding = CardItemBinding.bind(fragment.requireView())
        // Waits until the bound text is filled in; on timeout the message lists any errors the
        // screen host caught.
        settle({ "errors: $errors" }) { binding.subtitleText.text.isNotEmpty() }
        // The page's second field lands in subtitleText and its third in titleText.
        assertEquals("Лето в парке", binding.subtitleText.text.toString())
        assertEquals("Концерты каждый вечер", binding.titleText.text.toString())

        // The button is reached by its word.
        fragment.requireView().tapWord("Подробнее")
        // Passes once any Forward to a customer event destination is recorded.
        settle({ "errors: $errors, commands: $commands" }) { commands.any { it is Forward && it.screen is CustomerEventDestination } }
    }
}
