/*
 * Inserts one CommonMessageEntity through the botTextInsertion adapter of ChatStorageImpl in its
 * own transaction and returns the new row id.
 */
package app.chat;

import java.util.concurrent.Callable;

public final class InsertMessageCall implements Callable<Long> {
    public final ChatStorageImpl dao;
    public final CommonMessageEntity message;

    public InsertMessageCall(ChatStorageImpl chatStorageImpl, CommonMessageEntity commonMessageEntity) {
        this.dao = chatStorageImpl;
        this.message = commonMessageEntity;
    }

    @Override // java.util.concurrent.Callable
    public Long call() {
        this.dao.database.beginTransaction();
        try {
            Long rowId = this.dao.botTextInsertion.insertAndReturnId(this.message);
            // Reached only if the insert did not throw, so the commit covers a completed insert.
            this.dao.database.setTransactionSuccessful();
            return rowId;
        } finally {
            // On failure the transaction ends without the success flag and the insert is rolled
            // back.
            this.dao.database.endTransaction();
        }
    }
}
