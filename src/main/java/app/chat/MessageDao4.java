/*
 * Room data access for client text messages and the common_message rows paired with them. The
 * constructor builds the insert, update and shared-statement helpers against one RoomDatabase, and
 * callables such as InsertMessageCallable reach them through the public fields. Writes that span
 * both tables run inside Room's withTransaction as suspend calls, while findMessage runs a single
 * cancellable read. toMessageStatus turns stored status names back into MessageStatus values.
 */
package app.chat;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import kotlin.coroutines.Continuation;

public final class MessageDao4 implements ChatObserver {
    public final RoomDatabase database;
    public final TextMessageInsertAdapter insertAdapter;
    public final MessageDaoInsertAdapter messageInsertAdapter;
    public final ClientTextMessageUpdateStatement updateAdapter;
    public final CommonMessageUpdater messageUpdateAdapter;
    public final DeleteClientTextMessageQuery deleteQuery;
    public final DeleteClientTextMessageQuery2 deleteCommonQuery;
    public final ResetPendingStatusQuery resetPendingQuery;
    public final ClientTextMessageReadQuery markReadQuery;

    /**
     * All helpers are bound to the same database, so the work they do inside the withTransaction
     * calls below joins that transaction.
     */
    public MessageDao4(RoomDatabase database) {
        this.database = database;
        insertAdapter = new TextMessageInsertAdapter(this, database);
        messageInsertAdapter = new MessageDaoInsertAdapter(this, database);
        updateAdapter = new ClientTextMessageUpdateStatement(this, database);
        messageUpdateAdapter = new CommonMessageUpdater(this, database);
        deleteQuery = new DeleteClientTextMessageQuery(database);
        deleteCommonQuery = new DeleteClientTextMessageQuery2(database);
        new DeleteSentClientTextQuery(database);
        resetPendingQuery = new ResetPendingStatusQuery(database);
        markReadQuery = new ClientTextMessageReadQuery(database);
        new DeleteOrphanCommonMessagesQuery2(database);
        new DeleteCommonMessageByKeyQuery(database);
    }

    /**
     * Reverses the names written by OperatorFileMessageInsertAdapter; matching is exact and
     * case-sensitive, an unknown name throws IllegalArgumentException and a null argument throws
     * NullPointerException from the String switch.
     */
    public static MessageStatus toMessageStatus(String s) {
        switch (s) {
            case "DELIVERED":
                return MessageStatus.DELIVERED;
            case "PENDING":
                return MessageStatus.PENDING;
            case "RETRYING":
                return MessageStatus.RETRYING;
            case "NOT_DELIVERED":
                return MessageStatus.NOT_DELIVERED;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(s));
        }
    }

    /**
     * Runs the whole RoomTransactionHelper step inside one Room withTransaction, so its writes commit
     * or roll back together. insertMessage and saveMessage below work the same way.
     */
    @Override
    public final Object deleteMessages(String s, String s1, Continuation continuation) {
        return androidx.room.RoomDatabaseKt.withTransaction(database,
                transactionContinuation -> RoomTransactionHelper.INSTANCE.retryRoomInsert(this, s, s1, transactionContinuation), continuation);
    }

    @Override
    public final Object insertMessage(ClientTextMessageEntity content, CommonMessageEntity message, Continuation continuation) {
        return androidx.room.RoomDatabaseKt.withTransaction(database,
                transactionContinuation -> RoomTransactionHelper.INSTANCE.runRoomTransaction(this, content, message, transactionContinuation), continuation);
    }

    @Override
    public final Object saveMessage(ClientTextMessageEntity content, CommonMessageEntity message, Continuation continuation) {
        // Differs from insertMessage only in calling runRoomTransactionWithRetry.
        return androidx.room.RoomDatabaseKt.withTransaction(database,
                transactionContinuation -> RoomTransactionHelper.INSTANCE.runRoomTransactionWithRetry(this, content, message, transactionContinuation), continuation);
    }

    @Override
    public final Object findMessage(String userKey, String slaveId, String id, Continuation continuation) {
        // The pooled query takes three arguments in placeholder order: user key, slave id, id.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM client_text_message WHERE user_key = ? AND slave_id = ? AND id = ?", 3);
        statement.bindString(1, userKey);
        statement.bindString(2, slaveId);
        // A null id is bound as SQL NULL; since id = NULL is never true in SQL, such a lookup
        // matches no row.
        if (id == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, id);
        }
        // The signal lets cancellation of the calling coroutine interrupt the running query.
        CancellationSignal signal = DBUtil.createCancellationSignal();
        // false means no transaction is opened for this read; SingleMessageLoader is the Callable
        // that Room runs with the bound statement.
        return CoroutinesRoom.execute(database, false, signal, new SingleMessageLoader(this, statement), continuation);
    }
}
