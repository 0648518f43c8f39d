/*
 * Inserts one CommonMessageEntity through ChatRepository's answerInsertAdapter inside a database
 * transaction and returns the row id that the insert reports.
 */
package app.chat;

import java.util.concurrent.Callable;

public final class InsertMessageIdCallable implements Callable {
    public final CommonMessageEntity $message;
    public final ChatRepository $this_run;

    public InsertMessageIdCallable(ChatRepository chatRepository, CommonMessageEntity commonMessageEntity) {
        this.$this_run = chatRepository;
        this.$message = commonMessageEntity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        this.$this_run.database.beginTransaction();
        try {
            // The id is captured before commit; if the insert throws, nothing is returned and the
            // transaction rolls back in finally.
            Long lL = this.$this_run.answerInsertAdapter.insertAndReturnId(this.$message);
            this.$this_run.database.setTransactionSuccessful();
            return lL;
        } finally {
            this.$this_run.database.endTransaction();
        }
    }
}
