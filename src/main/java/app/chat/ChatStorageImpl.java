/*
 * Room data access object for operator image messages and common messages. It creates its insert,
 * update and delete helpers once from the database and hands itself to the callables it runs,
 * which reach those helpers through its public fields. Single-row writes go through
 * CoroutinesRoom.execute with the transaction flag set. The three paired operations run inside
 * withTransaction, so all their steps commit or roll back together. The read runs without a
 * transaction but can be cancelled.
 */
package app.chat;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import kotlin.coroutines.Continuation;

public final class ChatStorageImpl implements MarkerFive {
    public final OperatorImageMessageUpdateAdapter surveyInsertion;
    public final DeleteOperatorImageMessageQuery clearing;
    public final OperatorImageMessageInsertAdapter operatorImageInsertion;
    public final StorageCommonMessageInsertAdapter botTextInsertion;
    public final DeleteOperatorImagesQuery messageUpsert;
    public final CommonMessageUpdateAdapter2 commonMessageUpdate;
    public final RoomDatabase database;

    public ChatStorageImpl(RoomDatabase database) {
        this.database = database;
        // Each helper is built once per storage instance and reused; Room compiles its statement
        // on first use and recycles it between calls.
        this.operatorImageInsertion = new OperatorImageMessageInsertAdapter(this, database);
        this.botTextInsertion = new StorageCommonMessageInsertAdapter(this, database);
        this.surveyInsertion = new OperatorImageMessageUpdateAdapter(this, database);
        this.commonMessageUpdate = new CommonMessageUpdateAdapter2(this, database);
        this.clearing = new DeleteOperatorImageMessageQuery(database);
        this.messageUpsert = new DeleteOperatorImagesQuery(database);
    }

    /**
     * Reverses the status names written by the insert adapters. A String switch compares with
     * equals, and a null value throws NullPointerException before any case is tested.
     */
    public static MessageStatus parseDeliveryStatus(String value) {
        switch (value) {
            case "DELIVERED":
                return MessageStatus.DELIVERED;
            case "PENDING":
                return MessageStatus.PENDING;
            case "RETRYING":
                return MessageStatus.RETRYING;
            case "NOT_DELIVERED":
                return MessageStatus.NOT_DELIVERED;
            default:
                // A name outside the four known ones, such as lowercase "pending", throws here.
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    @Override
    public final Object deleteMessages(String str, String slaveId, Continuation continuation) {
        // withTransaction suspends until the block ends; if the block throws, every change it made
        // is rolled back and the exception reaches the caller.
        return RoomDatabaseKt.withTransaction(this.database,
                transactionContinuation -> AppealDbOperations.INSTANCE.insertAppeal(this, str, slaveId, transactionContinuation),
                continuation);
    }

    @Override
    public final Object insertMessages(OperatorImageMessageEntity operatorImageMessageEntity, CommonMessageEntity commonMessageEntity, Continuation continuation) {
        return RoomDatabaseKt.withTransaction(this.database,
                transactionContinuation -> AppealDbOperations.INSTANCE.updateAppeal(this, operatorImageMessageEntity, commonMessageEntity, transactionContinuation),
                continuation);
    }

    @Override
    public final Object upsertMessages(OperatorImageMessageEntity operatorImageMessageEntity, CommonMessageEntity commonMessageEntity, Continuation continuation) {
        return RoomDatabaseKt.withTransaction(this.database,
                transactionContinuation -> AppealDbOperations.INSTANCE.deleteAppeal(this, operatorImageMessageEntity, commonMessageEntity, transactionContinuation),
                continuation);
    }

    @Override
    public final Object getMessageOnce(RoomSQLiteQuery query, Continuation continuation) {
        // The signal lets Room abort the query if the calling coroutine is cancelled; false means
        // the read opens no transaction.
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new FileMessageFetchCallable(this, query), continuation);
    }

    @Override
    public final Object deleteFileMessages(String userKey, String slaveId, Continuation continuation) {
        // The true flag runs the task in Room's transaction context, so it does not interleave
        // with other write transactions.
        return CoroutinesRoom.execute(database, true, new DeleteBotMessagesTask(this, userKey, slaveId), continuation);
    }

    @Override
    public final Object deleteChatMessages(String userKey, String slaveId, Continuation continuation) {
        return CoroutinesRoom.execute(database, true, new DeleteOperatorTextTask(this, userKey, slaveId), continuation);
    }

    @Override
    public final Object update(CommonMessageEntity message, Continuation continuation) {
        // The two update overloads are chosen by the argument's static type; each wraps its entity
        // in its own callable.
        return CoroutinesRoom.execute(database, true, new InsertMessageCall(this, message), continuation);
    }

    @Override
    public final Object update(OperatorImageMessageEntity message, Continuation continuation) {
        return CoroutinesRoom.execute(database, true, new InsertFileMessageCallable(this, message), continuation);
    }

    @Override
    public final Object deleteMessage(CommonMessageEntity message, Continuation continuation) {
        return CoroutinesRoom.execute(database, true, new DeleteTextMessageCallable(this, message), continuation);
    }

    @Override
    public final Object deleteFileMessage(OperatorImageMessageEntity message, Continuation continuation) {
        return CoroutinesRoom.execute(database, true, new DeleteMessageCountTask(this, message), continuation);
    }
}
