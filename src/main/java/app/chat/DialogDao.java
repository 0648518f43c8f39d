/*
 * Data access for bot text messages over one RoomDatabase. Four adapters are built with this
 * object and the database, three shared statements with the database only. The three write methods
 * each pass their arguments to a ChatMessageHelper routine run inside one suspending Room
 * transaction, so a pair of entity writes commits or rolls back as a unit. loadTextMessage does a
 * cancellable lookup on bot_text_message by user_key, payload_id and slave_id. statusFromString
 * decodes stored status text.
 */
package app.chat;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import androidx.room.RoomDatabase;
import kotlin.coroutines.Continuation;

public final class DialogDao implements ChatUnitMarker {
    public final RoomDatabase database;
    public final BotTextMessageInsertAdapter insertAdapter;
    public final OperatorMessageInsertAdapter deleteAdapter;
    public final BotTextMessageUpdateAdapter upsertAdapter;
    /**
     * Used by UpsertMessageCall, which calls handle on it inside a transaction to rewrite one
     * common_message row.
     */
    public final CommonMessageUpdater2 updateAdapter;
    public final BotMessageMarkReadQuery insertStatement;
    public final DeleteBotTextMessagesStatement deleteStatement;
    public final DeleteBotMessagesStatement clearStatement;

    public DialogDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new BotTextMessageInsertAdapter(this, database);
        this.deleteAdapter = new OperatorMessageInsertAdapter(this, database);
        this.upsertAdapter = new BotTextMessageUpdateAdapter(this, database);
        this.updateAdapter = new CommonMessageUpdater2(this, database);
        this.insertStatement = new BotMessageMarkReadQuery(database);
        this.deleteStatement = new DeleteBotTextMessagesStatement(database);
        this.clearStatement = new DeleteBotMessagesStatement(database);
    }

    /**
     * Case-sensitive exact match on four texts: "DELIVERED" gives MessageStatus.DELIVERED, while
     * "Delivered" or any other text throws IllegalArgumentException.
     */
    public static MessageStatus statusFromString(String str) {
        // A null argument throws NullPointerException here, before any comparison.
        str.getClass();
        switch (str) {
            case "DELIVERED":
                return MessageStatus.DELIVERED;
            case "PENDING":
                return MessageStatus.PENDING;
            case "RETRYING":
                return MessageStatus.RETRYING;
            case "NOT_DELIVERED":
                return MessageStatus.NOT_DELIVERED;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + str);
        }
    }

    @Override
    public final Object deleteByKeys(final String str, final String str2, Continuation continuation) {
        // withTransaction runs the suspending helper in a single transaction and rolls back if it
        // throws; the result reaches the caller through the outer continuation.
        return androidx.room.RoomDatabaseKt.withTransaction(this.database, innerContinuation -> ChatMessageHelper.INSTANCE.saveTextPair(this, str, str2, innerContinuation), continuation);
    }

    @Override
    public final Object upsertDialog(final BotTextMessageEntity botTextMessageEntity, final CommonMessageEntity commonMessageEntity, Continuation continuation) {
        // The bot text entity and the common message entity go to the helper together, so their
        // writes share one transaction.
        return androidx.room.RoomDatabaseKt.withTransaction(this.database, innerContinuation -> ChatMessageHelper.INSTANCE.saveMessageWithStatus(this, botTextMessageEntity, commonMessageEntity, innerContinuation), continuation);
    }

    @Override
    public final Object updateDialog(final BotTextMessageEntity botTextMessageEntity, final CommonMessageEntity commonMessageEntity, Continuation continuation) {
        // Same wrapping as upsertDialog, with a different helper routine run inside the
        // transaction.
        return androidx.room.RoomDatabaseKt.withTransaction(this.database, innerContinuation -> ChatMessageHelper.INSTANCE.saveMessageWithMeta(this, botTextMessageEntity, commonMessageEntity, innerContinuation), continuation);
    }

    @Override
    public final Object loadTextMessage(String userKey, String payloadId, String slaveId, Continuation continuation) {
        // The pooled query holds three arguments, bound below in WHERE order.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM bot_text_message WHERE user_key = ? AND payload_id = ? AND slave_id = ?", 3);
        statement.bindString(1, userKey);
        statement.bindString(2, payloadId);
        statement.bindString(3, slaveId);
        // Lets the query be interrupted when the awaiting coroutine is cancelled.
        CancellationSignal signal = DBUtil.createCancellationSignal();
        // false means no transaction is opened for this read; the callable receives this object
        // and the bound query.
        return CoroutinesRoom.execute(database, false, signal, new BotMessageQuery(this, statement), continuation);
    }
}
