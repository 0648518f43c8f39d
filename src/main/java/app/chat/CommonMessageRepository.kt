/*
 * Reads and writes the user's chat rows with raw SQL on the Room database, filtering every
 * statement by this user's key and slave id. query and write bind userKey then slaveId first, so
 * each SQL string must open its placeholders with user_key = ? AND slave_id = ?, with extra
 * arguments after them. Writes run in a transaction on IoDispatcher, while loadAll switches no
 * dispatcher itself. loadAll rebuilds each kind of message from its table and groups buttons and
 * answer options into their messages; observeAllMessages reruns it whenever a table in
 * MESSAGE_TABLES changes.
 */
package app.chat

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import app.chat.model.SystemEventType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import java.util.concurrent.Callable

/**
 * The user's messages of every kind in `chat.db`: all of them as one list, looked up by id in
 * `common_message`, and cleared. The kinds' own stores write them.
 */
class CommonMessageRepository(
    database: ChatDatabaseDelegate,
    userId: UserId,
    slaveId: String?
) {
    val userKey: String = userId.guid
    /**
     * A null slave id is replaced here, so the second bind argument of every statement is never
     * null.
     */
    val slaveId: String = slaveId ?: ""
    /**
     * The cast throws ClassCastException when the delegate's provider is another type, so
     * construction fails then.
     */
    private val db: RoomDatabase = (database.databaseProvider as OperatorTypeStore).database

    /** Every stored message of the user, in no particular order; a new list after each change. */
    fun observeAllMessages(): Flow<List<ChatItem>> =
        CoroutinesRoom.createFlow(db, true, MESSAGE_TABLES, Callable { loadAll() })

    /**
     * Binds id as the third argument after userKey and slaveId, and returns the first row or null
     * when none matches.
     */
    suspend fun findMessageById(id: String): CommonMessage? = withContext(IoDispatcher.dispatcher) {
        query("SELECT * FROM common_message WHERE user_key = ? AND slave_id = ? AND id = ?", id) {
            CommonMessage(string("id"), long("send_at"), MessageKind.valueOf(string("message_type")))
        }.firstOrNull()
    }

    /** Deletes the user's messages of every kind. */
    suspend fun clearAll() = write(MESSAGE_TABLES.map { "DELETE FROM `$it` WHERE user_key = ? AND slave_id = ?" })

    /** The client's messages still on their way (pending or retried) become not delivered. */
    suspend fun resetPending() = write(
        listOf("client_text_message", "client_image_message", "client_file_message").map {
            "UPDATE `$it` SET status = 'NOT_DELIVERED' WHERE user_key = ? AND slave_id = ? AND status IN ('PENDING', 'RETRYING')"
        }
    )

    /** The message [id] of any kind has been seen. */
    suspend fun markOld(id: String) = withContext(IoDispatcher.dispatcher) {
        // One transaction makes the eight updates all or nothing. A table with no row of this id
        // is left unchanged, and tables outside the list are not touched.
        db.runInTransaction {
            listOf("client_text_message", "client_image_message", "client_file_message", "system_message", "operator_text_message",
                "operator_image_message", "operator_file_message", "survey").forEach {
                db.openHelper.writableDatabase.execSQL("UPDATE `$it` SET is_new = 0 WHERE user_key = ? AND slave_id = ? AND id = ?", arrayOf(userKey, slaveId, id))
            }
        }
    }

    /** The client's messages still pending are deleted. */
    suspend fun removePending() = write(
        listOf("client_text_message", "client_image_message", "client_file_message").flatMap { table ->
            listOf(
                "DELETE FROM common_message WHERE user_key = ? AND slave_id = ? AND id IN (SELECT id FROM `$table` WHERE user_key = common_message.user_key AND slave_id = common_message.slave_id AND status = 'PENDING')",
                "DELETE FROM `$table` WHERE user_key = ? AND slave_id = ? AND status = 'PENDING'"
            )
        }
    )

    /** Deletes the message [id] of any kind. */
    suspend fun deleteMessage(id: String) = withContext(IoDispatcher.dispatcher) {
        // MESSAGE_TABLES minus these three leaves ten tables, common_message among them, each
        // deleted by id. answer_option rows link to their survey by survey_id, so the statement
        // after the loop deletes them by that column.
        db.runInTransaction {
            (MESSAGE_TABLES.toList() - "answer_option" - "buttons" - "bot_text_message").forEach {
                db.openHelper.writableDatabase.execSQL("DELETE FROM `$it` WHERE user_key = ? AND slave_id = ? AND id = ?", arrayOf(userKey, slaveId, id))
            }
            db.openHelper.writableDatabase.execSQL("DELETE FROM answer_option WHERE user_key = ? AND slave_id = ? AND survey_id = ?", arrayOf(userKey, slaveId, id))
        }
    }

    /** The client's texts stored as not delivered, oldest first. */
    internal suspend fun undeliveredTexts(): List<TextMessage3> = withContext(IoDispatcher.dispatcher) {
        // ORDER BY send_at puts the oldest first, and each row maps the same way as the client
        // texts in loadAll.
        query("SELECT * FROM client_text_message WHERE user_key = ? AND slave_id = ? AND status = 'NOT_DELIVERED' ORDER BY send_at") {
            TextMessage3(string("id"), stringOrNull("dialog_id"), long("send_at"), bool("is_new"), stringOrNull("text"), status())
        }
    }

    /**
     * Each statement gets only userKey and slaveId as arguments, so it must hold exactly those two
     * placeholders, in that order.
     */
    private suspend fun write(statements: List<String>) = withContext(IoDispatcher.dispatcher) {
        db.runInTransaction {
            // Statements run in list order inside one transaction, so a failure rolls all of them
            // back. In removePending, each common_message delete comes before its table's delete
            // because its subquery selects the pending ids from rows the next statement removes.
            statements.forEach { db.openHelper.writableDatabase.execSQL(it, arrayOf(userKey, slaveId)) }
        }
    }

    /**
     * Appends table after table in this fixed order, so the list is grouped by kind and not sorted
     * by time. A stored enum name that matches no constant makes the whole load throw.
     */
    private fun loadAll(): List<ChatItem> {
        val items = ArrayList<ChatItem>()
        items += rows("client_text_message") {
            TextMessage3(string("id"), stringOrNull("dialog_id"), long("send_at"), bool("is_new"), stringOrNull("text"), status())
        }
        items += rows("operator_text_message") {
            TextMessage(string("id"), stringOrNull("dialog_id"), long("send_at"), bool("is_new"), status(), agent("operator_id", "operator_name"), string("text"))
        }
        items += rows("client_image_message") {
            ImageMessage2(string("id"), stringOrNull("dialog_id"), long("send_at"), bool("is_new"), attachment(), status(), Progress(int("progress")))
        }
        items += rows("client_file_message") {
            FileMessage(string("id"), stringOrNull("dialog_id"), long("send_at"), bool("is_new"), attachment(), status(), Progress(int("progress")))
        }
        items += rows("operator_image_message") {
            ImageItem(string("id"), stringOrNull("dialog_id"), long("send_at"), bool("is_new"), status(), agent("operator_id", "operator_name"), attachment(), Progress(int("progress")))
        }
        items += rows("operator_file_message") {
            FileMessageEntity(string("id"), stringOrNull("dialog_id"), long("send_at"), bool("is_new"), status(), agent("operator_id", "operator_name"), attachment(), Progress(int("progress")))
        }
        items += rows("system_message") {
            SystemMessage2(string("id"), stringOrNull("dialog_id"), long("send_at"), bool("is_new"), SystemEventType.valueOf(string("command_type")))
        }
        items += rows("bot_text_message") {
            BotText(string("payload_id"), stringOrNull("dialog_id"), long("send_at"), bool("is_new"), status(), agent("bot_id", "bot_name"), int("index"), string("text"))
        }
        items += rows("unsupported") { ErrorItem(string("id"), stringOrNull("dialog_id"), long("send_at")) }
        // Sorting by payload_id and then index keeps each message's buttons together and in
        // display order.
        val buttons = query("SELECT * FROM buttons WHERE user_key = ? AND slave_id = ? ORDER BY payload_id, `index`") {
            Triple(string("payload_id"), stringOrNull("dialog_id") to (long("send_at") to bool("is_new")), ChatButton(string("text"), stringOrNull("link")))
        }
        // groupBy keeps first-seen key and row order. For example, rows p1/0, p1/1 and p2/0 give
        // message p1 with two buttons and p2 with one, each taking its dialog id, send time and
        // is_new from its first row.
        buttons.groupBy { it.first }.forEach { (payloadId, rows) ->
            val (dialogId, time) = rows.first().second
            items += BotButtonsMessage(payloadId, dialogId, time.first, time.second, ArrayList(rows.map { it.third }))
        }
        // Maps each survey_id to its options in id order; a survey with no option rows gets an
        // empty list through orEmpty.
        val answers = query("SELECT * FROM answer_option WHERE user_key = ? AND slave_id = ? ORDER BY id") {
            string("survey_id") to AnswerOption(string("answer_number"), string("description"))
        }.groupBy({ it.first }, { it.second })
        items += rows("survey") {
            Message(
                string("id"), long("send_at"), bool("is_new"), status(), QuestionKind.valueOf(string("question_type")),
                string("question"), answers[string("id")].orEmpty(), string("date_end"), intOrNull("question_number"), intOrNull("question_quantity")
            )
        }
        return items
    }

    private fun <T> rows(table: String, read: Cursor.() -> T): List<T> =
        query("SELECT * FROM `$table` WHERE user_key = ? AND slave_id = ?", read = read)

    /**
     * userKey and slaveId are bound before any extra arguments. use closes the cursor even when
     * read throws, and the sequence ends at the first moveToNext that returns false.
     */
    private fun <T> query(sql: String, vararg args: String, read: Cursor.() -> T): List<T> =
        db.query(SimpleSQLiteQuery(sql, arrayOf<Any>(userKey, slaveId, *args))).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.read() else null }.toList()
        }

    private companion object {
        /**
         * These are the tables observeAllMessages watches and clearAll empties, in this order, so
         * common_message is cleared last in clearAll's transaction.
         */
        val MESSAGE_TABLES = arrayOf(
            "client_text_message", "operator_text_message", "client_image_message", "client_file_message",
            "operator_image_message", "operator_file_message", "system_message", "bot_text_message", "buttons",
            "unsupported", "survey", "answer_option", "common_message"
        )

        /**
         * These getters throw IllegalArgumentException through getColumnIndexOrThrow when the row
         * has no such column.
         */
        fun Cursor.string(column: String): String = getString(getColumnIndexOrThrow(column))
        fun Cursor.stringOrNull(column: String): String? = getColumnIndexOrThrow(column).let { if (isNull(it)) null else getString(it) }
        fun Cursor.long(column: String): Long = getLong(getColumnIndexOrThrow(column))
        fun Cursor.int(column: String): Int = getInt(getColumnIndexOrThrow(column))
        fun Cursor.intOrNull(column: String): Int? = getColumnIndexOrThrow(column).let { if (isNull(it)) null else getInt(it) }
        /**
         * Any non-zero integer reads as true.
         */
        fun Cursor.bool(column: String): Boolean = int(column) != 0
        fun Cursor.status(): MessageStatus = MessageStatus.valueOf(string("status"))
        /**
         * The avatar always comes from avatar_url, while the id and name columns differ between
         * operators and bots.
         */
        fun Cursor.agent(id: String, name: String) = agentOrNull(stringOrNull(id), stringOrNull("avatar_url"), stringOrNull(name))
        fun Cursor.attachment() = Attachment(stringOrNull("file_url"), string("file_name"), long("file_size_in_bytes"))
    }
}
