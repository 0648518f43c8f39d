/*
 * Inserts a list of entities through textDao in one database transaction on behalf of
 * MessageRepository and returns their row ids.
 */
package app.chat;

import java.util.List;
import java.util.concurrent.Callable;

public final class InsertListCallable implements Callable {
    public final MessageRepository $dao;
    public final List $items;

    public InsertListCallable(MessageRepository messageRepository, List list) {
        this.$dao = messageRepository;
        this.$items = list;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        this.$dao.database.beginTransaction();
        try {
            // Returns a boxed Long array with one id per item, in the list's order; an exception
            // skips setTransactionSuccessful, so the whole batch rolls back.
            Long[] lArrM = this.$dao.textDao.insertAndReturnIdsArrayBox(this.$items);
            this.$dao.database.setTransactionSuccessful();
            return lArrM;
        } finally {
            this.$dao.database.endTransaction();
        }
    }
}
