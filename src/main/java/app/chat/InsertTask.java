/*
 * Inserts one SurveyEntity through the repository's messageInsertAdapter inside a transaction and
 * returns Unit.
 */
package app.chat;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertTask implements Callable<Unit> {
    public final SurveyEntity entity;
    public final ChatRepository repository;

    public InsertTask(ChatRepository repository, SurveyEntity entity) {
        this.repository = repository;
        this.entity = entity;
    }

    @Override
    public final Unit call() {
        this.repository.database.beginTransaction();

        try {
            repository.messageInsertAdapter.insert(entity);
            this.repository.database.setTransactionSuccessful();
            // The return happens inside try, so the finally still ends the transaction; success
            // was marked first, so the insert is committed.
            return kotlin.Unit.INSTANCE;
        } finally {
            this.repository.database.endTransaction();
        }
    }
}
