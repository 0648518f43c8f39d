package app.chat;

import androidx.room.RoomDatabase;

/**
 * Holds the Room adapters and statements for appeals, all on one database.
 */
public final class ConversationDaoImpl implements ChatActionMarker {
   public final RoomDatabase database;
   public final AppealInsertAdapter dialogDao;
   public final AppealUpdateAdapter messageDao;
   public final DeleteAppealStatement statusDao;

   public ConversationDaoImpl(RoomDatabase database) {
      this.database = database;
      this.dialogDao = new AppealInsertAdapter(this, database);
      this.messageDao = new AppealUpdateAdapter(this, database);
      new DeleteAppealsStatement(database);
      this.statusDao = new DeleteAppealStatement(database);
   }

   /**
    * Maps a stored name back to AppealStatus, exact and case-sensitive. A null value throws
    * NullPointerException and an unknown name throws IllegalArgumentException.
    */
   public static AppealStatus parseStatus(String value) {
      value.getClass();
      switch(value) {
      case "IN_PROGRESS":
         return AppealStatus.IN_PROGRESS;
      case "NEED_CHECK":
         return AppealStatus.NEED_CHECK;
      case "RESOLVED":
         return AppealStatus.RESOLVED;
      default:
         StringBuilder message = new StringBuilder();
         message.append("Can't convert value to enum, unknown value: ");
         message.append(value);
         throw new IllegalArgumentException(message.toString());
      }
   }
}
