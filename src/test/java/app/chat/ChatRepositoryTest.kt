/*
 * Drives ChatRepositoryImpl2 from the service locator against a stub server. SessionStartAction
 * starts the session, and the test waits up to about 5 s for the server to see user-1 connected.
 * It then sends and receives through the repository, watching observeAllMessages until the stored
 * list matches. The exit test goes through ChatViewModel's stopChat, which must settle pending
 * messages and empty the locator's providers. The log test supplies a SourceHolder that returns a
 * temp file and checks what the server receives once an operator joins.
 */
package app.chat

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.model3.FileInfo
import app.model3.SupportSdk
import java.io.File
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.supportchat.SupportChatServer
import support.SourceHolder

/**
 * The chat repository over the session and `chat.db`: what the client sends and what support
 * sends are stored, and the stored list follows them; leaving the chat settles what is still sending.
 */
@RunWith(RobolectricTestRunner::class)
class ChatRepositoryTest {
    private val server = SupportChatServer.start()

    @After
    fun stop() {
        SupportSdk.shutdown()
        server.stop()
    }

    /**
     * Returns the first emission that test accepts and fails after 10 s; with a predicate of true
     * it returns the first list emitted.
     */
    private suspend fun ChatRepositoryImpl2.awaitItems(test: (List<ChatItem>) -> Boolean) =
        withTimeout(10_000) { observeAllMessages().first(test) }

    @Test
    fun theSessionsMessagesAreStoredAndListed() = runBlocking {
        buildSdk(server)
        val repository = ChatDefaults.serviceLocator.resolve(ChatRepositoryImpl2::class)
        SessionStartAction(repository, AuthMessageSettings(false, false, false))()
        // Up to 100 checks 50 ms apart, about 5 s in all; it does not fail if no connection
        // appears, which leaves that to the later awaits.
        repeat(100) { if (!server.isConnected("user-1")) Thread.sleep(50) }

        val id = UUID.randomUUID().toString()
        val dialog = repository.getDialog()
        // The message is saved as PENDING; the list is then polled until the same id shows
        // DELIVERED.
        val sent = repository.pushMessage(TextMessage3(id, dialog.dialogId, System.currentTimeMillis(), false, "Где мой билет?", MessageStatus.PENDING))
        assertTrue(sent is SuccessResult2)
        repository.awaitItems { items -> items.any { it is TextMessage3 && it.id == id && it.status == MessageStatus.DELIVERED } }
        assertEquals("Где мой билет?", server.messages("user-1").single()["text"].asString)

        server.operator("user-1", "Анна").text("Билет в разделе «Заказы»")
        val items = repository.awaitItems { items -> items.any { it is TextMessage } }
        val answer = items.filterIsInstance<TextMessage>().single()
        assertEquals("Билет в разделе «Заказы»", answer.text)
        assertEquals("Анна", answer.agent?.name)
        // getOrCreateDialog returns the dialog the session already has.
        assertEquals(dialog, repository.getOrCreateDialog())

        repository.close()
        // Once the repository is closed, the first list it emits is empty.
        assertTrue(repository.awaitItems { true }.isEmpty())
    }

    @Test
    fun leavingTheChatMarksWhatIsStillSendingNotDeliveredAndStopsTheSdk() = runBlocking {
        buildSdk(server)
        val repository = ChatDefaults.serviceLocator.resolve(ChatRepositoryImpl2::class)
        SessionStartAction(repository, AuthMessageSettings(false, false, false))()
        val id = UUID.randomUUID().toString()
        // Saved straight through the DAO, so it stays PENDING without ever reaching the server.
        repository.clientTextMessageDao.saveMessage(TextMessage3(id, repository.getDialog().dialogId, System.currentTimeMillis(), false, "Алло?", MessageStatus.PENDING))
        val host = ViewModelProvider(ViewModelStore(), ChatDefaults.serviceLocator.resolve(ExitChatViewModelFactory::class))[ChatViewModel::class.java]

        host.stopChat()

        repository.awaitItems { items -> items.any { it is TextMessage3 && it.id == id && it.status == MessageStatus.NOT_DELIVERED } }
        // An empty providers map shows that stopChat also shut the SDK down.
        assertTrue(ChatDefaults.serviceLocator.providers.isEmpty())
    }

    @Test
    fun anOperatorWhoJoinsTheChatGetsTheUsersLog() = runBlocking {
        // The temp file holds the text the server must receive as the log.
        val log = FileInfo().apply { name = "sdk.log"; file = File.createTempFile("sdk", ".log").apply { writeText("log lines") } }
        buildSdk(server) { sourceHolder = object : SourceHolder { override fun get() = log } }
        val repository = ChatDefaults.serviceLocator.resolve(ChatRepositoryImpl2::class)
        SessionStartAction(repository, AuthMessageSettings(false, false, false))()
        repeat(100) { if (!server.isConnected("user-1")) Thread.sleep(50) }

        server.operator("user-1").command("OPERATOR_CONNECTED_TO_THE_CHAT")
        // The server receives the log twice; each pair's second element holds the bytes, and both
        // must equal the file's contents.
        val logs = await { server.userLogs("user-1").takeIf { it.size == 2 } }
        assertEquals(listOf("log lines", "log lines"), logs.map { String(it.second) })
    }
}
