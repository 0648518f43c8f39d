package app.chat;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Passes one dialog entity to the DAO's buttonsDao.handle inside a transaction and returns Unit
 * after commit. A throw from handle skips setTransactionSuccessful, so endTransaction rolls the
 * work back.
 */
public final class DeleteEntryTask implements Callable {
    public final MessageDao dao;
    public final DialogEntity dialog;


    public DeleteEntryTask(MessageDao dao, DialogEntity dialog) {
        this.dao = dao;
        this.dialog = dialog;
    }

    @Override
    public final Object call() {
        dao.database.beginTransaction();
        try {
            dao.buttonsDao.handle(dialog);
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}
