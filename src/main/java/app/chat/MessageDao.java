package app.chat;

import androidx.room.RoomDatabase;

public final class MessageDao implements ChatEvent {
    public final RoomDatabase database;
    public final DialogInsertAdapter clientFileDao;

    public final DialogUpdateAdapter buttonsDao;

    /**
     * Holds a DeleteDialogStatement; DeleteByKeyTask binds user key and slave id to it.
     */
    public final DeleteDialogStatement botMessageDao;
    public MessageDao(RoomDatabase database) {
        this.database = database;
        clientFileDao = new DialogInsertAdapter(database);
        buttonsDao = new DialogUpdateAdapter(database);

        new CloseDialogQuery(database);
        new CloseDialogQuery2(database);

        botMessageDao = new DeleteDialogStatement(database);
    }
}
