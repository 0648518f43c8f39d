/*
 * Checks AppealsViewModel and AppealDetailViewModel as the SDK's factories create them. The SDK is
 * built against a stub server for user-1, and the factories come from the service locator. Both
 * view models live in one ViewModelStore, which teardown clears before the SDK and server stop.
 * State is watched by polling with await, which idles the main looper between attempts so that
 * work posted to the main thread runs. In the closing test the list supplies the stored appeal's
 * id, the detail view model loads and closes it, and the list is polled until it shows the change.
 */
package app.chat

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.chat.debug.ChatResourceProvider
import app.identity.Guid
import app.model3.SupportSdk
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.supportchat.SupportChatServer

/**
 * The appeals list and an appeal's page as their view models load them from the support server,
 * through the SDK's registrations; closing an appeal resolves it on the server and in the list.
 */
@RunWith(RobolectricTestRunner::class)
class AppealsViewModelTest {
    private val server = SupportChatServer.start()
    /**
     * The list and detail view models of one test share this store; clearing it in teardown runs
     * their onCleared before the SDK shuts down.
     */
    private val store = ViewModelStore()

    @After
    fun stop() {
        store.clear()
        SupportSdk.shutdown()
        server.stop()
    }

    /**
     * Builds the SDK on every call, so each test calls this once, before anything is resolved from
     * the locator.
     */
    private fun viewModel(): AppealsViewModel {
        SupportSdk.SupportSdkBuilder(ApplicationProvider.getApplicationContext(), Guid("user-1"), { Result.success("user-1") }, "live")
            .setErrorHandler(ChatResourceProvider.STAGE)
            .apply { tlsCertificateProvider = server.trust }
            .build()
        val factory = ChatDefaults.serviceLocator.resolve(AppealsViewModelFactory::class)
        return ViewModelProvider(store, factory)[AppealsViewModel::class.java]
    }

    /**
     * Polls block until it returns something other than null or false, idling the main looper
     * before each attempt and waiting 50 ms between attempts. withTimeout fails the test after 10
     * seconds. A true or any non-null object ends the loop and is returned.
     */
    private fun <T> await(block: suspend () -> T): T = runBlocking {
        withTimeout(10_000) {
            var result: T
            while (true) {
                ShadowLooper.idleMainLooper()
                result = block()
                if (result != null && result != false) break
                kotlinx.coroutines.delay(50)
            }
            result
        }
    }

    @Test
    fun theUsersAppealsLoadIntoTheList() {
        server.operator("user-1").appeal("Возврат билета")
        server.operator("user-1").appeal("Перенос концерта")
        val viewModel = viewModel()

        await { viewModel.appeals.value is SuccessResult }
        // The poll keeps going until the emitted list holds exactly the two seeded appeals, so an
        // earlier partial list is not taken.
        val items = await { viewModel.pagingEventsFlow.first().takeIf { it.size == 2 } }!!
        assertEquals(setOf("Возврат билета", "Перенос концерта"), items.map { it.theme }.toSet())
        assertTrue(items.all { it.status == AppealStatus.IN_PROGRESS || it.status == AppealStatus.NEED_CHECK })
    }

    @Test
    fun noAppealsGiveTheEmptyState() {
        val viewModel = viewModel()
        // Nothing is seeded for this user, so the list must settle on EmptyState2; otherwise the
        // await times out.
        await { viewModel.appeals.value is EmptyState2 }
    }

    @Test
    fun closingTheAppealResolvesItOnTheServerAndInTheStoredList() {
        server.operator("user-1").appeal("Возврат билета")
        val list = viewModel()
        val stored = await { list.pagingEventsFlow.first().singleOrNull() }!!

        val details = ViewModelProvider(store, ChatDefaults.serviceLocator.resolve(DetailViewModelFactory::class))[AppealDetailViewModel::class.java]
        details.loadAppeal(stored.id)
        assertEquals("Возврат билета", await { details.appealDetailFlow.value }!!.theme)

        details.closeAppeal()
        // ShowInfoSnackbarAction in closeAppealFlow marks the close as finished, and only then are
        // the detail's status and the server's record checked.
        await { details.closeAppealFlow.value == ShowInfoSnackbarAction }
        assertEquals(AppealStatus.RESOLVED, details.appealDetailFlow.value!!.status)
        assertEquals("RESOLVED", server.appeals("user-1").single()["status"].asString)
        // The list is read from storage, so this confirms the close also reached the stored
        // appeals; it is polled rather than read once.
        await { list.pagingEventsFlow.first().single().takeIf { it.status == AppealStatus.RESOLVED } }
    }
}
