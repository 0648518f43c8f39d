/*
 * Drives the support home against a local support chat server. home builds the SDK with the given
 * phone numbers, the server's TLS trust and an event tracker that records every screen event, then
 * takes SupportViewModel from a ViewModelStore through the factory the SDK's service locator
 * resolves. Loading is asynchronous, so tests wait with await on uiState, the singleLiveEvents
 * channel, unreadCountFlow or the recorded events. The UI tests host fragments in a themed
 * activity, idle the main looper and reach views by their visible text. After each test the store,
 * the SDK and the server are shut down, in that order.
 */
package app.chat

import analytics5.SupportScreen
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import app.chat.debug.ChatResourceProvider
import app.identity.Guid
import app.model3.HostFragment
import app.model3.Phone
import app.model3.SupportSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ru.dortavo.mtsliveapp.R
import ru.telvolin.design.BaseModalDialog
import ru.telvolin.design.cells.MTSCell
import stubs.supportchat.SupportChatServer
import support.EventTracker
import testing.addContent
import testing.all
import testing.themedActivity
import text.descriptor

/** The support home: a cell per service the support offers, the unread counter, what each cell opens, the phones screen and the appeals list. */
@RunWith(RobolectricTestRunner::class)
class SupportHomeViewModelTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own freshly started server.
     */
    private val server = SupportChatServer.start()
    private val store = ViewModelStore()
    /**
     * The tracker may be called from other threads, so every write to and read of this list holds
     * its lock.
     */
    private val events = mutableListOf<SupportScreen>()
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @After
    fun stop() {
        // Clearing the store calls onCleared on the view model before the SDK it uses is shut
        // down.
        store.clear()
        SupportSdk.shutdown()
        server.stop()
    }

    private fun home(vararg phones: String): SupportViewModel {
        // The token provider always answers "user-1", the same name the tests pass to
        // server.operator, so messages and appeals queued there belong to this user.
        SupportSdk.SupportSdkBuilder(context, Guid("user-1"), { Result.success("user-1") }, "live")
            .setErrorHandler(ChatResourceProvider.STAGE)
            .setSupportPhoneNumbers(phones.map { Phone(it, "Звонок бесплатный".descriptor()) })
            .setAuthProvider(object : EventTracker {
                override fun trackEvent(event: SupportScreen) {
                    synchronized(events) { events += event }
                }
            })
            .apply { tlsCertificateProvider = server.trust }
            .build()
        val factory = ChatDefaults.serviceLocator.resolve(SupportViewModelFactory::class)
        // ViewModelProvider keeps one SupportViewModel per store, so a second home call within one
        // test would return the same instance.
        return ViewModelProvider(store, factory)[SupportViewModel::class.java]
    }

    @Test
    fun offeredServicesBecomeCellsThatOpenTheirScreens() {
        val home = home("8 800 000-00-00")
        home.loadSupportConfig()
        // takeIf makes an empty cell list count as not loaded yet, so the wait continues until
        // real cells arrive.
        val cells = await { (home.uiState.value as? ChatCellsSuccess)?.cells?.takeIf { it.isNotEmpty() } }
        val titles = cells.map { it.title.resolve(context) }
        assertTrue(titles.containsAll(listOf("Позвонить", "Мои обращения", "Помощь", "Чат с поддержкой")))
        // With one phone, the call cell's subtitle is that number itself.
        assertEquals("8 800 000-00-00", cells.first { it.title.resolve(context) == "Позвонить" }.subtitle.resolve(context))

        cells.first { it.title.resolve(context) == "Мои обращения" }.onClick()
        // tryReceive polls the channel without suspending, so getOrNull stays null, and await
        // keeps retrying, until the cell's event has been sent.
        assertEquals(OpenAppealsEvent, await { home.singleLiveEvents.tryReceive().getOrNull() })
        cells.first { it.title.resolve(context) == "Позвонить" }.onClick()
        // With a single phone, the call cell emits a PhoneContainer carrying that number rather
        // than opening a list.
        assertEquals("8 800 000-00-00", (await { home.singleLiveEvents.tryReceive().getOrNull() } as PhoneContainer).phone)
        // containsAll lets other events arrive alongside these two, in any order.
        await { synchronized(events) { events.toList() }.takeIf { it.containsAll(listOf(SupportScreen.TapMyAppeals, SupportScreen.TapCall)) } }
    }

    @Test
    fun severalPhonesOpenTheirListAndTheCounterShowsUnreadMessages() {
        // This message is queued before the SDK starts, so the first count read at start-up is
        // already 1.
        server.operator("user-1").text("Здравствуйте! Чем помочь?")
        val home = home("8 800 000-00-00", "+7 495 000-00-00")
        await { home.unreadCountFlow.value.takeIf { it == 1 } }
        server.operator("user-1").text("Вы здесь?")
        // After the second message, checkUnreadMessagesCounter asks the server again, which takes
        // the count to 2.
        home.checkUnreadMessagesCounter()
        await { home.unreadCountFlow.value.takeIf { it == 2 } }
        home.loadSupportConfig()
        val cells = await { (home.uiState.value as? ChatCellsSuccess)?.cells?.takeIf { it.isNotEmpty() } }
        // With two phones, the subtitle is a prompt instead of a number.
        assertEquals("Выберите номер", cells.first { it.title.resolve(context) == "Позвонить" }.subtitle.resolve(context))
        cells.first { it.title.resolve(context) == "Позвонить" }.onClick()
        // The tap then emits a MessageListHolder with one entry per phone (2 here) instead of a
        // PhoneContainer.
        assertEquals(2, (await { home.singleLiveEvents.tryReceive().getOrNull() } as MessageListHolder).messages.size)
    }

    @Test
    fun thePhonesScreenListsEachPhoneAndItsRowDialsIt() {
        // The SDK is built here only for its side effects; the fragment below receives its phones
        // directly.
        home("8 800 250-08-90", "+7 495 766-01-66")
        val activity = themedActivity()
        val phones = listOf(Phone("8 800 250-08-90", "По России".descriptor()), Phone("+7 495 766-01-66", "Из-за границы".descriptor()))
        // CellsFragmentFactory is invoked as a function to make the phones screen for this list.
        val fragment = CellsFragmentFactory(phones, activity)()
        activity.addContent(fragment)
        ShadowLooper.idleMainLooper()

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The RecyclerView creates no view holders until it is measured and laid out; without
        // these two calls, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals(2, list.adapter!!.itemCount)
        val second = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<MTSCell>(R.id.cell)
        assertEquals("+7 495 766-01-66", second.title)
        assertEquals("Из-за границы", second.subtitle)

        second.performClick()
        ShadowLooper.idleMainLooper()
        // Robolectric records the started intent instead of launching anything.
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The tel: URI keeps the number exactly as written, including the plus sign and spaces.
        assertEquals(Uri.parse("tel:+7 495 766-01-66"), dial.data)
        // The row's tap is the first and only event so far.
        assertEquals(listOf(SupportScreen.TapNumber), await { synchronized(events) { events.toList() }.takeIf { it.isNotEmpty() } })

        activity.onBackPressedDispatcher.onBackPressed()
        // Going back from the phones screen reports TapBackAlt as the second event.
        assertEquals(SupportScreen.TapBackAlt, await { synchronized(events) { events.getOrNull(1) } })
    }

    /**
     * Searches depth-first for the first TextView showing exactly this text. isShown requires the
     * view and every ancestor to be visible, so screens hidden behind the current one are skipped.
     */
    private fun View.find(text: String): TextView? = when (this) {
        is TextView -> takeIf { it.isShown && it.text.toString() == text }
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }

    /** Taps the view that shows [text] under [root], once it shows: its nearest ancestor that takes clicks. */
    private fun tap(root: () -> View?, text: String) {
        var view: View = await { root()?.find(text) }
        // Labels may not take clicks themselves, so the walk climbs parents until it reaches one
        // that does, and clicks that.
        while (!view.isClickable) view = view.parent as View
        view.performClick()
    }

    @Test
    fun theAppealsCellOpensTheUsersAppealsAndAnAppealsPageWhoseCloseAsksFirst() {
        // The appeal is queued before the SDK is built, and the returned number is what the
        // appeal's page must show.
        val number = server.operator("user-1").appeal("Не проходит оплата", incident = true)
        home("8 800 000-00-00")
        val activity = themedActivity()
        // HostFragment opens on the support home, whose cells the taps below find by title.
        activity.addContent(HostFragment.newInstance())
        val content = activity.findViewById<View>(android.R.id.content)

        tap({ content }, "Мои обращения")
        tap({ content }, "Не проходит оплата")
        // The appeal's page counts as open once its number is shown.
        await { content.find(number) }

        tap({ content }, "Закрыть обращение")
        // The root lambda is re-run on each try because the confirmation dialog appears only after
        // the tap; singleOrNull stays null until exactly one modal dialog is present.
        tap({ activity.supportFragmentManager.all().filterIsInstance<BaseModalDialog>().singleOrNull()?.view }, "Отмена")
        // These are checked as a set, in any order, alongside whatever else was reported.
        val reported = listOf(SupportScreen.ShowSupportScreen, SupportScreen.ShowAppealLoad, SupportScreen.TapRevokeAppeal, SupportScreen.TapCancel)
        await { synchronized(events) { events.toList() }.takeIf { it.containsAll(reported) } }
    }
}
