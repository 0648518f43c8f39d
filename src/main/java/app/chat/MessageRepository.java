package app.chat;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MessageRepository implements MessageStore {
    public final ButtonInsertAdapter textDao;
    public final MarkNotNewQuery fileDao;
    public final DeleteButtonsStatement deleteButtons;
    public final f2.r_2 database;

    public MessageRepository(f2.r_2 database) {
        this.database = database;
        textDao = new ButtonInsertAdapter(database);
        new ButtonQuery(database);
        fileDao = new MarkNotNewQuery(database);
        deleteButtons = new DeleteButtonsStatement(database);
    }

    /**
     * Runs sendAttachment through androidx.room.f_2.d with the caller's continuation; the list,
     * key and id are passed through unchanged.
     */
    @Nullable
    public final Object insertMessages(@NonNull ArrayList list, @NonNull String key, @NonNull String id, @NonNull k8.b_2 continuation) {
        List messages = list;
        // The lambda receives its own continuation c and hands it to sendAttachment along with
        // this repository.
        return androidx.room.f_2.d(database, (c) -> {
            return ButtonTransactions.sendAttachment(this, messages, key, id, c);
        }, continuation);
    }
}
