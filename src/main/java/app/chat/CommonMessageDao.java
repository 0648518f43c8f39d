package app.chat;

/**
 * Each write passes its keys or entities to one ChatDbHelper call, together with the caller's
 * continuation.
 */
public final class CommonMessageDao implements ChatCallback {
    public final f2.r_2 database;
    public final OperatorFileMessageInsertAdapter insertAdapter;
    public final OperatorFileMessageUpdateAdapter deleteAdapter;
    public final CommonMessageUpdateAdapter upsertAdapter;
    public final CommonMessageInsertStatement updateAdapter;
    public final OperatorFileMessageDeleteQuery deleteAllStatement;
    public final DeleteOperatorFileMessagesQuery updateStatusStatement;

    public CommonMessageDao(f2.r_2 database) {
        this.database = database;
        this.insertAdapter = new OperatorFileMessageInsertAdapter(this, database);
        this.deleteAdapter = new OperatorFileMessageUpdateAdapter(this, database);
        this.upsertAdapter = new CommonMessageUpdateAdapter(this, database);
        this.updateAdapter = new CommonMessageInsertStatement(this, database);
        this.deleteAllStatement = new OperatorFileMessageDeleteQuery(database);
        this.updateStatusStatement = new DeleteOperatorFileMessagesQuery(database);
    }

    /**
     * Matching is exact and case-sensitive. Anything other than the four listed strings throws
     * IllegalArgumentException.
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
        // The keys reach ChatDbHelper.updateChatTitle unchanged. The helper called decides what
        // happens, not this method's name.
        return androidx.room.f_2.d(this.database, innerContinuation -> ChatDbHelper.updateChatTitle(this, str, str2, innerContinuation), continuation);
    }

    public final Object upsertAttachment(final OperatorFileMessage operatorFileMessage, final CommonMessageEntity commonMessageEntity, k8.b_2 continuation) {
        // Both entities go to removeChatMessages in one helper call.
        return androidx.room.f_2.d(this.database, innerContinuation -> ChatDbHelper.removeChatMessages(this, operatorFileMessage, commonMessageEntity, innerContinuation), continuation);
    }

    public final Object updateAttachment(final OperatorFileMessage operatorFileMessage, final CommonMessageEntity commonMessageEntity, k8.b_2 continuation) {
        return androidx.room.f_2.d(this.database, innerContinuation -> ChatDbHelper.clearChatDraft(this, operatorFileMessage, commonMessageEntity, innerContinuation), continuation);
    }
}
