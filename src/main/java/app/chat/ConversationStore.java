package app.chat;

import androidx.room.RoomDatabase;

/**
 * Holds a service insert adapter and a delete-all query for one Room database.
 */
public final class ConversationStore implements ChatStateHolderMarker {
   public final RoomDatabase database;
   public final ServiceInsertionAdapter messageDao;
   public final DeleteAllServicesQuery statusDao;
   public final GroupTypeHolder lock = new GroupTypeHolder();

   public ConversationStore(RoomDatabase database) {
      this.database = database;
      this.messageDao = new ServiceInsertionAdapter(this, database);
      this.statusDao = new DeleteAllServicesQuery(database);
   }
}
