/*
 * Inserts one OperatorFileMessageEntity through the CommonMessageDao insertAdapter inside a
 * transaction and returns the row id that insertAndReturnId gives back.
 */
package app.chat;

import java.util.concurrent.Callable;

public final class InsertAttachmentCall implements Callable<Long> {
    public final CommonMessageDao dao;
    public final OperatorFileMessageEntity operator;

    public InsertAttachmentCall(CommonMessageDao commonMessageDao, OperatorFileMessageEntity operatorFileMessage) {
        this.dao = commonMessageDao;
        this.operator = operatorFileMessage;
    }

    @Override
    public Long call() {
        this.dao.database.beginTransaction();
        try {
            // If this insert throws, the success flag is never set.
            Long rowId = this.dao.insertAdapter.insertAndReturnId(this.operator);
            this.dao.database.setTransactionSuccessful();
            return rowId;
        } finally {
            // finally ends the transaction on every path; when setTransactionSuccessful was not
            // reached, the insert is rolled back.
            this.dao.database.endTransaction();
        }
    }
}
