/*
 * Checks the appeals flow against a stub support server. Each test seeds appeals through the
 * server's operator handle, builds the SDK against that server, and resolves GetAppealsUseCase or
 * AppealsNetworkApi from the service locator. It then checks both the returned result and what
 * AppealRepositoryImpl holds afterwards. The SDK must be built before anything is resolved, and
 * teardown shuts the SDK down before stopping the server.
 */
package app.chat

import app.model3.SupportSdk
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.supportchat.SupportChatServer

/** The appeals list: loaded from the server by GetAppealsUseCase, stored, and closed. */
@RunWith(RobolectricTestRunner::class)
class AppealsTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own server and
     * appeals seeded in one test never reach another.
     */
    private val server = SupportChatServer.start()

    @After
    fun stop() {
        SupportSdk.shutdown()
        server.stop()
    }

    /**
     * Blocks the test thread on the suspend call and returns the raw result, which each caller
     * casts to the success or error branch it expects.
     */
    private fun loadAppeals() = runBlocking {
        ChatDefaults.serviceLocator.resolve(GetAppealsUseCase::class).getAppeals()
    }

    @Test
    fun theUsersAppealsAreLoadedStoredAndMapped() {
        val number = server.operator("user-1").appeal("Не проходит оплата")
        // This appeal belongs to another user and must be filtered out: single() below fails if it
        // is listed.
        server.operator("user-2").appeal("Чужое обращение")
        buildSdk(server)

        @Suppress("UNCHECKED_CAST")
        val items = (loadAppeals() as SuccessResult2<List<AppealItem>>).data
        val item = items.single()
        assertEquals(number, item.number)
        assertEquals("Не проходит оплата", item.theme)
        assertEquals(AppealStatus.IN_PROGRESS, item.status)
        assertNull(item.closeDate)
        val stored = runBlocking { ChatDefaults.serviceLocator.resolve(AppealRepositoryImpl::class).fetchAppeals().first() }
        assertEquals(listOf(number), stored.map { it.number })
    }

    @Test
    fun aClosedAppealComesBackResolvedWithItsCloseDate() {
        val number = server.operator("user-1").appeal("Вернуть деньги")
        buildSdk(server)
        val api = ChatDefaults.serviceLocator.resolve(AppealsNetworkApi::class)

        // The close goes straight through the network API, not the use case, so the load below
        // shows what the server reports after it.
        val closed = api.closeAppeal(number, "Решено") as SuccessResult2
        assertEquals(app.chat.model.AppealStatus.RESOLVED, closed.data.status)

        @Suppress("UNCHECKED_CAST")
        val item = (loadAppeals() as SuccessResult2<List<AppealItem>>).data.single()
        assertEquals(AppealStatus.RESOLVED, item.status)
        assertNotNull(item.closeDate)
        assertEquals("Решено", item.terminationReasonCode)
    }

    @Test
    fun withoutATokenTheServerRefusesAndNothingIsStored() {
        server.operator("user-1").appeal("Не проходит оплата")
        // The token supplier fails, so the request is refused and the result arrives as
        // ErrorResult.
        buildSdk(server, tokens = { Result.failure(IllegalStateException("signed out")) })

        val result = loadAppeals() as ErrorResult
        assertTrue(result.exception is DefaultPageConfig)
        val stored = runBlocking { ChatDefaults.serviceLocator.resolve(AppealRepositoryImpl::class).fetchAppeals().first() }
        assertTrue(stored.isEmpty())
    }
}
