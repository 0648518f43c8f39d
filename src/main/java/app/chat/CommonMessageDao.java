/*
 * Data access for operator file messages, built on one RoomDatabase. The constructor creates four
 * adapters, each given this object and the database, and two shared statements given only the
 * database. Three write methods run a ChatDbHelper routine inside one suspending Room transaction,
 * so its writes commit or roll back together. getOperatorFile runs a cancellable three-key lookup
 * on operator_file_message through a callable. statusFromString turns stored status text back into
 * a MessageStatus.
 */
package app.chat;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import androidx.room.RoomDatabase;
import kotlin.coroutines.Continuation;

public final class CommonMessageDao implements ChatCallback {
    public final RoomDatabase database;
    public final OperatorFileMessageInsertAdapter insertAdapter;
    public final OperatorFileMessageUpdateAdapter deleteAdapter;
    public final CommonMessageUpdateAdapter upsertAdapter;
    public final CommonMessageInsertStatement updateAdapter;
    /**
     * The two shared statements are acquired and released per call by callables such as
     * DeleteByKeysCall2, which uses updateStatusStatement with four bound values.
     */
    public final OperatorFileMessageDeleteQuery deleteAllStatement;
    public final DeleteOperatorFileMessagesQuery updateStatusStatement;

    public CommonMessageDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new OperatorFileMessageInsertAdapter(this, database);
        this.deleteAdapter = new OperatorFileMessageUpdateAdapter(this, database);
        this.upsertAdapter = new CommonMessageUpdateAdapter(this, database);
        this.updateAdapter = new CommonMessageInsertStatement(this, database);
        this.deleteAllStatement = new OperatorFileMessageDeleteQuery(database);
        this.updateStatusStatement = new DeleteOperatorFileMessagesQuery(database);
    }

    /**
     * Case-sensitive exact match on four texts, for example "RETRYING" gives
     * MessageStatus.RETRYING, while "retrying" or any other text throws IllegalArgumentException
     * naming the value.
     */
    public static MessageStatus statusFromString(String str) {
        // Throws NullPointerException on null before the switch is reached.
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
        // withTransaction runs the helper as a suspending block inside one transaction and rolls
        // back if it throws; the helper gets this object, both keys and the inner continuation,
        // and the outer continuation receives the result.
        return androidx.room.RoomDatabaseKt.withTransaction(this.database, innerContinuation -> ChatDbHelper.INSTANCE.updateChatTitle(this, str, str2, innerContinuation), continuation);
    }

    @Override
    public final Object upsertAttachment(final OperatorFileMessageEntity operatorFileMessage, final CommonMessageEntity commonMessageEntity, Continuation continuation) {
        // Same transaction wrapping as deleteByKeys, with both entities handed to the helper so
        // its writes to both tables land together or not at all.
        return androidx.room.RoomDatabaseKt.withTransaction(this.database, innerContinuation -> ChatDbHelper.INSTANCE.removeChatMessages(this, operatorFileMessage, commonMessageEntity, innerContinuation), continuation);
    }

    @Override
    public final Object updateAttachment(final OperatorFileMessageEntity operatorFileMessage, final CommonMessageEntity commonMessageEntity, Continuation continuation) {
        return androidx.room.RoomDatabaseKt.withTransaction(this.database, innerContinuation -> ChatDbHelper.INSTANCE.clearChatDraft(this, operatorFileMessage, commonMessageEntity, innerContinuation), continuation);
    }

    @Override
    public final Object getOperatorFile(String userKey, String id, String slaveId, Continuation continuation) {
        // acquire hands out a pooled query sized for three arguments; they are bound in the same
        // order as the WHERE clause: user_key, id, slave_id.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM operator_file_message WHERE user_key = ? AND id = ? AND slave_id = ?", 3);
        statement.bindString(1, userKey);
        statement.bindString(2, id);
        statement.bindString(3, slaveId);
        // Lets CoroutinesRoom cancel the running query when the calling coroutine is cancelled.
        CancellationSignal signal = DBUtil.createCancellationSignal();
        // The false argument runs the read outside a transaction; the callable gets this object
        // and the bound query.
        return CoroutinesRoom.execute(database, false, signal, new FileMessageLookupCallable(this, statement), continuation);
    }
}
