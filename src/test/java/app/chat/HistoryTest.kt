/*
 * Checks HistoryRepository and HistoryNetworkApi as resolved from the SDK's service locator. Tests
 * fill the server's history through an operator handle before buildSdk. They then read pages with
 * loadPage(null) for the newest and loadMore with a page's first key for older ones, comparing
 * ids, mapped item types or emptiness. The last test switches to the "test" product with debug
 * settings and expects a page while nothing is stored on the server.
 */
package app.chat

import app.chat.debug.ChatDebugSettings
import app.model3.SupportSdk
import kotlinx.coroutines.runBlocking
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.supportchat.SupportChatServer

/** The chat's history, page by page, as the repository maps it from the server (or the mock). */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    private val server = SupportChatServer.start()

    @After
    fun stop() {
        SupportSdk.shutdown()
        server.stop()
    }

    private fun history() = ChatDefaults.serviceLocator.resolve(HistoryRepository::class)

    @Test
    fun pagesGoBackFromTheNewestAndEndEmpty() = runBlocking {
        val operator = server.operator("user-1")
        // Fifty texts. The newest page holds the last 40, ids 11 to 50. Loading before its first
        // item gives the remaining 10, and loading before those gives none.
        val ids = (1..50).map { operator.text("Сообщение $it") }
        buildSdk(server)

        val newest = (history().loadPage(null) as SuccessResult2).data
        assertEquals(ids.takeLast(40), newest.map { it.getUserKey() })
        val older = (history().loadMore(newest.first().getUserKey()) as SuccessResult2).data
        assertEquals(ids.take(10), older.map { it.getUserKey() })
        assertTrue((history().loadMore(older.first().getUserKey()) as SuccessResult2).data.isEmpty())
    }

    @Test
    fun eachKindOfPayloadMapsToItsItem() = runBlocking {
        val operator = server.operator("user-1", "Анна")
        operator.text("Текст")
        operator.file("contract.pdf", ByteArray(10))
        operator.file("photo.png", ByteArray(10))
        operator.file("clip.mp4", ByteArray(10))
        operator.survey("FCR", "Решён ли вопрос?", listOf("1" to "Да"))
        operator.botButtons("Выберите", listOf("Билеты"))
        buildSdk(server)

        val items = (history().loadPage(null) as SuccessResult2).data
        assertEquals("Анна", (items[0] as TextMessage).agent?.name)
        assertEquals("contract.pdf", (items[1] as FileMessageEntity).attachment.fileName)
        assertEquals("photo.png", (items[2] as ImageItem).attachment.fileName)
        assertTrue(items[3] is ErrorItem)
        assertEquals(QuestionKind.FCR, (items[4] as Message).questionKind)
        assertEquals("Выберите", (items[5] as BotText).text)
        assertEquals("Билеты", ((items[6] as BotButtonsMessage).buttons!!.single() as ChatButton).text)
    }

    @Test
    fun anEmptyPageBodyGivesAnEmptyPage() {
        buildSdk(server)
        // A 200 response with an empty body, parsed directly by the network API, gives empty data.
        val response = Response.Builder().request(Request.Builder().url("https://support.example/api/histories").build()).protocol(Protocol.HTTP_1_1)
            .code(200).message("OK").body("".toResponseBody()).build()
        assertTrue(ChatDefaults.serviceLocator.resolve(HistoryNetworkApi::class).parseHistory(response).data.isEmpty())
    }

    @Test
    fun theTestProductReadsTheMockHistory() = runBlocking {
        // Product "test" with showLoadHistory true and every error flag false.
        buildSdk(server, product = "test") {
            chatDebugSettings = object : ChatDebugSettings {
                override fun getAppealsEmpty() = false
                override fun getAppealsLoadingError() = false
                override val unknownError = false
                override val historyLoadingError = false
                override val showLoadHistory = true
            }
        }

        assertTrue((history().loadPage(null) as SuccessResult2).data.isNotEmpty())
        // The page is not empty even though the server has no stored messages for user-1.
        assertTrue(server.messages("user-1").isEmpty())
    }
}
