/*
 * Callable that inserts one ServiceEntity through messageDao.insertAndReturnId inside a
 * transaction and returns the Long it yields. If the insert throws, the transaction is never
 * marked successful and endTransaction rolls it back.
 */
package app.chat;

import java.util.concurrent.Callable;

public final class LastMessageTimeTask implements Callable {
    public final ConversationStore dao;
    public final ServiceEntity service;

    public LastMessageTimeTask(ConversationStore conversationStore, ServiceEntity serviceEntity) {
        this.dao = conversationStore;
        this.service = serviceEntity;
    }

    @Override
    public final Object call() {
        this.dao.database.beginTransaction();
        try {
            Long rowId = this.dao.messageDao.insertAndReturnId(this.service);
            this.dao.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
