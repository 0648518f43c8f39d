/*
 * Data access for operator text messages over one RoomDatabase. Four adapters are built with this
 * object and the database, two shared statements with the database only. The three write methods
 * each hand their work to a RoomTransactions.Companion helper run inside one suspending Room
 * transaction, so the paired writes commit or roll back together. getOperatorTextMessage reads
 * operator_text_message by three keys through a cancellable callable, and statusFromString decodes
 * stored status text.
 */
package app.chat;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import androidx.room.RoomDatabase;
import kotlin.coroutines.Continuation;

public final class MessageDao2 implements MessageDao3 {
    public final RoomDatabase database;
    public final OperatorTextMessageInsertAdapter insertAdapter;
    public final OperatorTextMessageUpdateAdapter deleteAdapter;
    public final MessageUpdateAdapter upsertAdapter;
    public final MessageDaoCommonMessageInsertAdapter updateAdapter;
    public final DeleteOperatorTextMessageQuery deleteAllStatement;
    /**
     * DeleteByKeysCall acquires this statement, binds four values and releases it after its own
     * transaction.
     */
    public final CommonMessageDeleteQuery updateStatusStatement;

    public MessageDao2(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new OperatorTextMessageInsertAdapter(this, database);
        this.deleteAdapter = new OperatorTextMessageUpdateAdapter(this, database);
        this.upsertAdapter = new MessageUpdateAdapter(this, database);
        this.updateAdapter = new MessageDaoCommonMessageInsertAdapter(this, database);
        this.deleteAllStatement = new DeleteOperatorTextMessageQuery(database);
        this.updateStatusStatement = new CommonMessageDeleteQuery(database);
    }

    /**
     * Exact, case-sensitive match: "NOT_DELIVERED" gives MessageStatus.NOT_DELIVERED, while any
     * other text, such as "not_delivered", throws IllegalArgumentException naming the value.
     */
    public static MessageStatus statusFromString(String str) {
        // Null input fails here with NullPointerException before the switch is reached.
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
        // withTransaction runs the suspending helper in one transaction and rolls back if it
        // throws; the helper gets this object, both keys and the inner continuation.
        return androidx.room.RoomDatabaseKt.withTransaction(this.database, innerContinuation -> RoomTransactions.Companion.updateThenDelete(this, str, str2, innerContinuation), continuation);
    }

    @Override
    public final Object upsertMessage(final OperatorTextMessageEntity operatorTextMessageEntity, final CommonMessageEntity commonMessageEntity, Continuation continuation) {
        // Both entities go to the helper inside the same transaction, so a failure in either write
        // undoes both.
        return androidx.room.RoomDatabaseKt.withTransaction(this.database, innerContinuation -> RoomTransactions.Companion.insertThenSync(this, operatorTextMessageEntity, commonMessageEntity, innerContinuation), continuation);
    }

    @Override
    public final Object updateMessage(final OperatorTextMessageEntity operatorTextMessageEntity, final CommonMessageEntity commonMessageEntity, Continuation continuation) {
        // Same transaction wrapping as upsertMessage, with a different helper routine.
        return androidx.room.RoomDatabaseKt.withTransaction(this.database, innerContinuation -> RoomTransactions.Companion.replaceThenPurge(this, operatorTextMessageEntity, commonMessageEntity, innerContinuation), continuation);
    }

    @Override
    public final Object getOperatorTextMessage(String userKey, String id, String slaveId, Continuation continuation) {
        // Pooled query for three arguments, bound below as user_key, id, slave_id.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM operator_text_message WHERE user_key = ? AND id = ? AND slave_id = ?", 3);
        statement.bindString(1, userKey);
        statement.bindString(2, id);
        statement.bindString(3, slaveId);
        // Lets CoroutinesRoom cancel the running query when the caller's coroutine is cancelled.
        CancellationSignal signal = DBUtil.createCancellationSignal();
        // The query runs without a transaction (false); the callable receives this object and the
        // bound query.
        return CoroutinesRoom.execute(database, false, signal, new TextMessageQueryCallable(this, statement), continuation);
    }
}
