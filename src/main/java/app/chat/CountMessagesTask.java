/*
 * Callable that runs messageDao.handle on one appeal inside a database transaction and returns the
 * int it yields, boxed as an Integer. The transaction is marked successful only when handle
 * returns normally. Otherwise endTransaction in finally rolls it back.
 */
package app.chat;

import java.util.concurrent.Callable;

public final class CountMessagesTask implements Callable {
    public final ConversationDaoImpl dao;
    public final AppealEntity appeal;

    public CountMessagesTask(ConversationDaoImpl conversationDaoImpl, AppealEntity appealEntity) {
        this.dao = conversationDaoImpl;
        this.appeal = appealEntity;
    }

    @Override
    public final Object call() {
        this.dao.database.beginTransaction();
        try {
            int rows = this.dao.messageDao.handle(this.appeal);
            this.dao.database.setTransactionSuccessful();
            return Integer.valueOf(rows);
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
