/*
 * Holds one RoomDatabase and three statement helpers created from it, so all of them run against
 * the same database.
 */
package app.chat;

import androidx.room.RoomDatabase;

public final class ChatDaoImpl implements MarkerThree {
    public final RoomDatabase database;

    public final UnsupportedInsertAdapter insertAdapter;

    public final UnsupportedDeleteQuery deleteQuery;

    public final UnsupportedMessageUpdater replaceAdapter;

    public ChatDaoImpl(RoomDatabase roomDatabase) {
        // The database is stored first, and each helper then receives that same instance directly.
        this.database = roomDatabase;
        this.insertAdapter = new UnsupportedInsertAdapter(roomDatabase);
        this.replaceAdapter = new UnsupportedMessageUpdater(roomDatabase);
        this.deleteQuery = new UnsupportedDeleteQuery(roomDatabase);
    }
}
