/*
 * Inserts one CommonMessageEntity through the botMessageAdapter of a ClientFileMessageDao in a
 * transaction and returns the new row id.
 */
package app.chat;

import java.util.concurrent.Callable;

public final class InsertCommonMessageCall implements Callable<Long> {
    public final ClientFileMessageDao dao;
    public final CommonMessageEntity entity;

    public InsertCommonMessageCall(ClientFileMessageDao clientFileMessageDao, CommonMessageEntity commonMessageEntity) {
        this.dao = clientFileMessageDao;
        this.entity = commonMessageEntity;
    }

    @Override
    public Long call() {
        this.dao.database.beginTransaction();
        try {
            Long rowId = this.dao.botMessageAdapter.insertAndReturnId(this.entity);
            // Marked successful only after the insert returns, so a failed insert leaves nothing
            // behind.
            this.dao.database.setTransactionSuccessful();
            return rowId;
        } finally {
            // Runs on every path and commits only if the success flag was set above.
            this.dao.database.endTransaction();
        }
    }
}
