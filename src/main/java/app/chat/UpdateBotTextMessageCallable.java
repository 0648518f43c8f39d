/*
 * Runs dao.upsertAdapter.handle on one entity inside a transaction and returns the count it gives,
 * boxed as an Integer. If handle throws, setTransactionSuccessful is skipped, so endTransaction in
 * the finally block rolls the change back.
 */
package app.chat;

import java.util.concurrent.Callable;

public final class UpdateBotTextMessageCallable implements Callable {
    public final DialogDao dao;
    public final BotTextMessageEntity entity;

    public UpdateBotTextMessageCallable(DialogDao dialogDao, BotTextMessageEntity botTextMessageEntity) {
        this.dao = dialogDao;
        this.entity = botTextMessageEntity;
    }

    @Override
    public final Object call() {
        this.dao.database.beginTransaction();
        try {
            int count = this.dao.upsertAdapter.handle(this.entity);
            this.dao.database.setTransactionSuccessful();
            return Integer.valueOf(count);
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
