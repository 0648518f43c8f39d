/*
 * Callable that hands one common-message entity to the DAO's upsertAdapter inside a database
 * transaction and returns Unit.
 */
package app.chat;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteOperatorMessageCallable implements Callable {
        public final MessageDao2 dao;
        public final CommonMessageEntity entity;

        public DeleteOperatorMessageCallable(MessageDao2 dao, CommonMessageEntity entity) {
            this.dao = dao;
            this.entity = entity;
        }

        @Override
        public final Unit call() {
            this.dao.database.beginTransaction();

            // If handle throws, endTransaction in finally rolls the work back, because
            // setTransactionSuccessful was never reached.
            try {
                this.dao.upsertAdapter.handle(this.entity);
                this.dao.database.setTransactionSuccessful();
            } finally {
                this.dao.database.endTransaction();
            }

            return Unit.INSTANCE;
        }
}
