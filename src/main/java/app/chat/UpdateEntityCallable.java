/*
 * Applies repository.surveyInsertAdapter.handle to one SurveyEntity inside a transaction and
 * returns its count as an Integer. The transaction is marked successful only after handle returns;
 * endTransaction always runs and rolls back otherwise.
 */
package app.chat;

import java.util.concurrent.Callable;

public final class UpdateEntityCallable implements Callable {
    public final ChatRepository repository;
    public final SurveyEntity entity;

    public UpdateEntityCallable(ChatRepository chatRepository, SurveyEntity surveyEntity) {
        this.repository = chatRepository;
        this.entity = surveyEntity;
    }

    @Override
    public final Object call() {
        this.repository.database.beginTransaction();
        try {
            int count = this.repository.surveyInsertAdapter.handle(this.entity);
            this.repository.database.setTransactionSuccessful();
            return Integer.valueOf(count);
        } finally {
            this.repository.database.endTransaction();
        }
    }
}
