package app.chat;

import room.RoomDatabase;

/**
 * Holds the insert, update and delete helpers for unsupported messages. All of them are built on
 * the one database passed in.
 */
public final class ChatDaoImpl implements UnsupportedDao {
    public final RoomDatabase __db;

    public final UnsupportedInsertAdapter __insertionAdapterOfUnsupportedEntity;

    public final UnsupportedDeleteQuery __preparedStmtOfDelete;

    public final UnsupportedMessageUpdater __updateAdapterOfUnsupportedEntity;

    public ChatDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfUnsupportedEntity = new UnsupportedInsertAdapter(roomDatabase);
        this.__updateAdapterOfUnsupportedEntity = new UnsupportedMessageUpdater(roomDatabase);
        this.__preparedStmtOfDelete = new UnsupportedDeleteQuery(roomDatabase);
    }
}
