/*
 * Holds one Room database together with the statements built on it: one insertion adapter and two
 * shared queries. It exposes insert as a suspending call.
 */
package app.chat;

import androidx.room.CoroutinesRoom;
import kotlin.coroutines.Continuation;

import androidx.room.RoomDatabase;

public final class ChatDaoHolder implements ChatEvent2 {
    public final RoomDatabase database;
    public final SystemMessageInsertAdapter messageDao;

    public final MarkSystemMessageNotNewQuery textMessageDao;

    public final DeleteSystemMessageQuery buttonDao;

    public ChatDaoHolder(final RoomDatabase database) {
        super();
        this.database = database;
        // The insertion adapter receives this holder as well as the database.
        this.messageDao = new SystemMessageInsertAdapter(this, database);
        this.textMessageDao = new MarkSystemMessageNotNewQuery(database);
        this.buttonDao = new DeleteSystemMessageQuery(database);
    }

    @Override
    public final Object insert(SystemMessageEntity entity, Continuation continuation) {
        // CoroutinesRoom.execute with true runs the callable inside a transaction and suspends the
        // caller until it finishes.
        return CoroutinesRoom.execute(database, true, new InsertClientFileMessageCallable(this, entity), continuation);
    }
}
