/*
 * Checks the chat database that SupportDatabaseFactory opens on Robolectric's SQLite. Each test
 * writes through a store, repository or DAO and reads the same row back, comparing with equals.
 * Stores are scoped by user Guid and slave id, so a store built for another user or slave shows
 * that rows are split by both. The Context provider must be in the service locator before the
 * factory is called, as openDatabase arranges. One test plants an older file first to check that
 * opening at version 35 discards and recreates it.
 */
package app.chat

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import app.chat.model.SystemEventType
import app.identity.Guid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The chat database chat.db as SupportDatabaseFactory opens it, on real SQLite: each store writes
 * through its Room DAO and reads the rows back.
 */
@RunWith(RobolectricTestRunner::class)
class ChatDatabaseTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val user = Guid("user-1")
    private val slave = "slave-1"
    /**
     * Reassigned in the schema test after the old file is planted, so the factory opens that file.
     */
    private lateinit var db: ChatDatabaseDelegate

    @Before
    fun openDatabase() {
        // Puts a Context provider into the locator's map before SupportDatabaseFactory is called.
        ChatDefaults.SERVICE_LOCATOR.providers[Context::class] = { context }
        db = SupportDatabaseFactory()
    }

    @Test
    fun opensAtSchema35AndRecreatesAnOlderFile() = runBlocking {
        // Creates a version 34 file at the database's path, with a bare dialog table and one row;
        // the parent directory is created first in case it does not exist yet.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("chat.db").apply { parentFile?.mkdirs() }, null).use {
            it.execSQL("CREATE TABLE dialog (user_key TEXT, id TEXT)")
            it.execSQL("INSERT INTO dialog VALUES ('user-1', 'old')")
            it.version = 34
        }
        // A new factory call, so the planted file is the one that gets opened.
        db = SupportDatabaseFactory()
        // The first query opens the file: with no migration from 34, the tables are dropped and
        // created at 35, and all 16 are validated.
        withContext(Dispatchers.IO) { ServiceRepository(db).findServiceByName(ServiceName.CHAT) }

        // Reopened read-only, the file reports version 35 and its dialog table has a slave_id
        // column and no rows, so the planted row is gone.
        SQLiteDatabase.openDatabase(context.getDatabasePath("chat.db").path, null, SQLiteDatabase.OPEN_READONLY).use {
            assertEquals(35, it.version)
            it.rawQuery("SELECT slave_id FROM dialog", null).use { c -> assertEquals(0, c.count) }
            val tables = it.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null).use { c ->
                generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet()
            }
            // Checks that these tables exist, not the full set or count of tables.
            assertTrue(tables.containsAll(listOf("client_text_message", "common_message", "survey", "answer_option", "appeal", "service", "bot_text_message", "buttons")))
        }
    }

    @Test
    fun messagesAreStoredAndReadBack() = runBlocking {
        val clientTexts = ClientTextMessageStore(db, user, slave)
        val sent = TextMessage3("c1", "d1", 1_000L, false, "Hello", MessageStatus.PENDING)
        clientTexts.saveMessage(sent)
        assertEquals(sent, clientTexts.findMessageById("c1"))
        // Saving again replaces the row, as a status change does.
        clientTexts.saveMessage(sent.copy(status = MessageStatus.NOT_DELIVERED))
        assertEquals(MessageStatus.NOT_DELIVERED, clientTexts.findMessageById("c1")?.status)
        // Saving a client text also writes a common row with kind CLIENT_TEXT and the message's
        // timestamp, and MessageLookup finds it by id.
        assertEquals(CommonMessage("c1", 1_000L, MessageKind.CLIENT_TEXT), MessageLookup(db, user, slave).findMessage("c1"))
        // Same id and slave under another user finds nothing.
        assertNull(ClientTextMessageStore(db, Guid("other"), slave).findMessageById("c1"))

        val operatorTexts = OperatorTextMessageRepository(db, user, slave)
        val answer = TextMessage("o1", "d1", 2_000L, true, MessageStatus.DELIVERED, Agent("op", "https://a.example/op.png", "Anna"), "Hi")
        // The operator text and its common row go in through one DAO call, and the repository's
        // loader must rebuild the same TextMessage, agent included.
        db.chatDao.upsertMessage(operatorTexts.toOperatorTextMessage(answer), CommonMessageEntity(user.guid, "o1", slave, MessageKind.OPERATOR_TEXT, 2_000L))
        assertEquals(answer, operatorTexts.loadOperatorTextMessage("o1"))

        val bots = BotTextMessageRepository(db, user, slave)
        val bot = BotText("b1", null, 3_000L, true, MessageStatus.DELIVERED, Agent(null, null, "Bot"), 0, "Choose")
        db.answerDao.upsertDialog(bots.toEntity(bot), CommonMessageEntity(user.guid, "b1", slave, MessageKind.BOT_TEXT, 3_000L))
        assertEquals(bot, bots.loadTextMessage("b1"))

        // This only checks that the insert completes; nothing is read back.
        SystemMessageStore(db, user, slave).insert(SystemMessage2("s1", "d1", 4_000L, true, SystemEventType.OPERATOR_CONNECTED_TO_THE_CHAT))
    }

    @Test
    fun clearingClientTextsAlsoDropsTheirCommonRows() = runBlocking {
        val clientTexts = ClientTextMessageStore(db, user, slave)
        clientTexts.saveMessage(TextMessage3("c1", null, 1_000L, false, "Hello", MessageStatus.DELIVERED))
        ClientTextMessageStore(db, user, "other-slave").saveMessage(TextMessage3("c2", null, 1_000L, false, "Hi", MessageStatus.DELIVERED))
        // Deletion is per user and slave. The client text and its common row under slave are gone,
        // while the row under other-slave survives.
        db.messageDao.deleteMessages(user.guid, slave)
        assertNull(clientTexts.findMessageById("c1"))
        assertNull(MessageLookup(db, user, slave).findMessage("c1"))
        assertEquals("Hi", ClientTextMessageStore(db, user, "other-slave").findMessageById("c2")?.text)
    }

    @Test
    fun attachmentsAreStoredAndReadBack() = runBlocking {
        val images = ClientImageMessageStore(db, user, slave)
        // A pending image with no URL and 40 percent progress must come back unchanged, progress
        // included.
        val image = ImageMessage2("i1", null, 1_000L, false, Attachment(null, "photo.jpg", 2048L), MessageStatus.PENDING, Progress(40))
        images.saveMessage(image)
        assertEquals(image, images.findById("i1"))

        val files = ClientFileRepository(db, user, slave)
        val file = FileMessage("f1", "d1", 2_000L, false, Attachment("https://files.example/a.pdf", "a.pdf", 10L), MessageStatus.DELIVERED, Progress(100))
        files.saveFileMessage(file)
        assertEquals(file, files.findFileMessage("f1"))

        val operatorFiles = OperatorFileRepository(db, user, slave)
        val operatorFile = FileMessageEntity("of1", "d1", 3_000L, true, MessageStatus.DELIVERED, Agent("op", null, "Anna"), Attachment("https://files.example/b.doc", "b.doc", 5L), Progress(0))
        operatorFiles.saveOperatorFile(operatorFile)
        assertEquals(operatorFile, operatorFiles.getOperatorFile("of1"))

        val operatorImages = OperatorImageMessageRepository(db, user, slave)
        val operatorImage = ImageItem("oi1", "d1", 4_000L, true, MessageStatus.DELIVERED, Agent("op", null, "Anna"), Attachment("https://files.example/c.png", "c.png", 7L), Progress(100))
        operatorImages.saveMessage(operatorImage)
        assertEquals(operatorImage, operatorImages.getMessage("oi1"))
    }

    @Test
    fun surveysAreStoredWithTheirAnswers() = runBlocking {
        val surveys = SurveyRepository(db, user, slave)
        // fcr carries two options and two trailing numbers; nps has nulls in both places.
        val fcr = Message("q1", 1_000L, true, MessageStatus.DELIVERED, QuestionKind.FCR, "Was it solved?", listOf(AnswerOption("1", "Yes"), AnswerOption("2", "No")), "2030-10-10", 1, 2)
        val nps = Message("q2", 2_000L, true, MessageStatus.DELIVERED, QuestionKind.NPS, "Recommend us?", null, "2030-10-10", null, null)
        surveys.saveSurvey(fcr)
        surveys.saveSurvey(nps)
        assertEquals(fcr, surveys.getSurvey("q1"))
        // A survey without options reads back with an empty list of them.
        assertEquals(nps.copy(answers = emptyList()), surveys.getSurvey("q2"))
        // observeSurveys emits q1 then q2, the order they were saved in.
        assertEquals(listOf("q1", "q2"), surveys.observeSurveys().first().map { it.surveyId })
    }

    @Test
    fun appealsAreStoredAndReadBack() = runBlocking {
        val appeal = AppealEntity(user.guid, "a1", slave, "N-1", "Refund", 1_000L, 2_000L, AppealStatus.IN_PROGRESS, "tickets", null, null, 1, "text", true, null)
        // closed is a copy with a new id and number, RESOLVED status, a close date and orderIndex
        // 0 against 1.
        val closed = appeal.copy(id = "a2", number = "N-2", status = AppealStatus.RESOLVED, closeDate = 3_000L, orderIndex = 0)
        db.buttonDao.insertAppeals(listOf(appeal, closed))
        // loadAppeal maps the entity to Appeal without the user and slave columns.
        assertEquals(
            Appeal("a1", "N-1", "Refund", 1_000L, 2_000L, AppealStatus.IN_PROGRESS, "tickets", null, null, 1, "text", true, null),
            AppealDataSource(db, user, slave).loadAppeal("a1"),
        )
        // a2 is listed before a1 even though a1 was inserted first.
        assertEquals(listOf("a2", "a1"), db.buttonDao.observeAppeals(user.guid, slave).first().map { it.id })
        db.buttonDao.deleteAppeals(user.guid, slave)
        assertNull(AppealDataSource(db, user, slave).loadAppeal("a1"))
    }

    @Test
    fun serviceConfigIsReplacedAndReadBack() = runBlocking {
        val services = ServiceRepository(db)
        val chat = SupportService(ServiceName.CHAT, GroupWithFeatures(listOf(AuthFeatureState(Feature.SEND_FILE, true), AuthFeatureState(Feature.SEND_LOGS, false))))
        // APPEALS is written and then wiped by deleteAll, so only CHAT remains to be found, and
        // the entry with a null name must leave CHAT intact.
        services.syncService(SupportService(ServiceName.APPEALS, null))
        services.deleteAll()
        services.syncService(chat)
        services.syncService(SupportService(null, null))
        withContext(Dispatchers.IO) {
            assertEquals(chat, services.findServiceByName(ServiceName.CHAT))
            assertNull(services.findServiceByName(ServiceName.APPEALS))
        }
    }

    @Test
    fun draftIsKeptPerUser() {
        // Each check builds a new DraftStorage, so the draft is read from storage rather than from
        // one instance; another user reads null.
        DraftStorage(context, user, DateFormatter()).saveDraft("half a question")
        assertEquals("half a question", DraftStorage(context, user, DateFormatter()).getDraft())
        assertNull(DraftStorage(context, Guid("other"), DateFormatter()).getDraft())
        DraftStorage(context, user, DateFormatter()).clearDraft()
        assertNull(DraftStorage(context, user, DateFormatter()).getDraft())
    }
}
