package app.chat;

/**
 * Each write passes its keys or entities, in the order given, to one RoomTransactions helper
 * together with the caller's continuation.
 */
public final class MessageDao2 implements MessageDao3 {
    public final f2.r_2 database;
    public final OperatorTextMessageInsertAdapter insertAdapter;
    public final OperatorTextMessageUpdateAdapter deleteAdapter;
    public final MessageUpdateAdapter upsertAdapter;
    public final CommonMessageInsertAdapterKr updateAdapter;
    public final DeleteOperatorTextMessageQuery deleteAllStatement;
    public final CommonMessageDeleteQuery updateStatusStatement;

    public MessageDao2(f2.r_2 database) {
        this.database = database;
        this.insertAdapter = new OperatorTextMessageInsertAdapter(this, database);
        this.deleteAdapter = new OperatorTextMessageUpdateAdapter(this, database);
        this.upsertAdapter = new MessageUpdateAdapter(this, database);
        this.updateAdapter = new CommonMessageInsertAdapterKr(this, database);
        this.deleteAllStatement = new DeleteOperatorTextMessageQuery(database);
        this.updateStatusStatement = new CommonMessageDeleteQuery(database);
    }

    /**
     * Matching is exact and case-sensitive. For example, "pending" throws
     * IllegalArgumentException. Only the four listed strings convert.
     */
    public static MessageStatus statusFromString(String str) {
        // A null input throws NullPointerException here, before the switch.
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

    public final Object deleteByKeys(final String str, final String str2, k8.b_2 continuation) {
        // The keys reach updateThenDelete unchanged and in the same order.
        return androidx.room.f_2.d(this.database, innerContinuation -> RoomTransactions.updateThenDelete(this, str, str2, innerContinuation), continuation);
    }

    public final Object upsertMessage(final OperatorTextMessageEntity operatorTextMessageEntity, final CommonMessageEntity commonMessageEntity, k8.b_2 continuation) {
        // Both entities go to insertThenSync in one helper call.
        return androidx.room.f_2.d(this.database, innerContinuation -> RoomTransactions.insertThenSync(this, operatorTextMessageEntity, commonMessageEntity, innerContinuation), continuation);
    }

    public final Object updateMessage(final OperatorTextMessageEntity operatorTextMessageEntity, final CommonMessageEntity commonMessageEntity, k8.b_2 continuation) {
        return androidx.room.f_2.d(this.database, innerContinuation -> RoomTransactions.replaceThenPurge(this, operatorTextMessageEntity, commonMessageEntity, innerContinuation), continuation);
    }
}
