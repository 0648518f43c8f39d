/*
 * Applies the operatorMessageAdapter of a ChatRepository to one CommonMessageEntity in a
 * transaction and returns Unit.
 */
package app.chat;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateMessageCall implements Callable<Unit> {
    public final ChatRepository dao;
    public final CommonMessageEntity message;

    public UpdateMessageCall(ChatRepository chatRepository, CommonMessageEntity commonMessageEntity) {
        this.dao = chatRepository;
        this.message = commonMessageEntity;
    }

    @Override
    public Unit call() {
        this.dao.database.beginTransaction();
        try {
            // The int that handle returns is ignored; callers get only Unit.
            this.dao.operatorMessageAdapter.handle(this.message);
            this.dao.database.setTransactionSuccessful();
            Unit unit = Unit.INSTANCE;
            this.dao.database.endTransaction();
            return unit;
        } catch (Throwable throwable) {
            // The success flag was never set, so ending here rolls back before the throwable goes
            // on.
            this.dao.database.endTransaction();
            throw throwable;
        }
    }
}
