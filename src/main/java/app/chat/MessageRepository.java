/*
 * Repository built on one RoomDatabase that holds a button insert adapter, a mark-not-new query
 * and a button delete statement. The fields are public so code given this repository can reach
 * them. Its one operation hands a list to MessageSendHelperKt.sendAttachment inside a single
 * transaction.
 */
package app.chat;

import androidx.room.RoomDatabase;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MessageRepository implements MarkerInterfaceM5 {
    public final ButtonInsertAdapter textDao;
    public final MarkNotNewQuery fileDao;
    public final DeleteButtonsStatement deleteButtons;
    public final RoomDatabase database;

    public MessageRepository(RoomDatabase database) {
        this.database = database;
        textDao = new ButtonInsertAdapter(database);
        new ButtonUpdateAdapter(database);
        fileDao = new MarkNotNewQuery(database);
        deleteButtons = new DeleteButtonsStatement(database);
    }

    /**
     * Runs sendAttachment inside one Room transaction with the caller's continuation; the list,
     * key and id are passed through unchanged.
     */
    @Override
    @Nullable
    public final Object insertMessages(@NonNull ArrayList list, @NonNull String key, @NonNull String id, @NonNull Continuation continuation) {
        // messages is the same list object as the argument; nothing is copied before it is handed
        // to sendAttachment.
        List messages = list;
        return androidx.room.RoomDatabaseKt.withTransaction(database, (c) -> {
            return MessageSendHelperKt.sendAttachment(this, messages, key, id, c);
        }, continuation);
    }
}
