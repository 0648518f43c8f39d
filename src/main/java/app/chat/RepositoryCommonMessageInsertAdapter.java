package app.chat;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room insert adapter for common_message. Columns are bound in the order listed in createQuery.
 */
public final class RepositoryCommonMessageInsertAdapter extends EntityInsertionAdapter {
   public final ChatRepository converters;

   public RepositoryCommonMessageInsertAdapter(ChatRepository converters, RoomDatabase database) {
      super(database);
      this.converters = converters;
   }

   @Override
   public String createQuery() {
      // OR REPLACE means a row that clashes on a unique key replaces the stored row instead of
      // failing the insert.
      return "INSERT OR REPLACE INTO `common_message` (`user_key`,`id`,`slave_id`,`message_type`,`send_at`) VALUES (?,?,?,?,?)";
   }

   @Override
   public void bind(SupportSQLiteStatement statement, Object item) {
      CommonMessageEntity entity = (CommonMessageEntity)item;
      statement.bindString(1, entity.userKey);
      statement.bindString(2, entity.id);
      statement.bindString(3, entity.slaveId);
      ChatRepository repository = this.converters;
      MessageKind messageType = entity.messageType;
      // Its only effect is a NullPointerException when converters is null.
      repository.getClass();
      String typeName;
      // The enum is stored by name, picked by ordinal. Reordering MessageKind constants breaks
      // this mapping. A null type throws here.
      switch(messageType.ordinal()) {
      case 0:
         typeName = "OPERATOR_TEXT";
         break;
      case 1:
         typeName = "OPERATOR_IMAGE";
         break;
      case 2:
         typeName = "OPERATOR_FILE";
         break;
      case 3:
         typeName = "CLIENT_TEXT";
         break;
      case 4:
         typeName = "CLIENT_IMAGE";
         break;
      case 5:
         typeName = "CLIENT_FILE";
         break;
      case 6:
         typeName = "BOT_TEXT";
         break;
      case 7:
         typeName = "SURVEY";
         break;
      // Ordinals above 7 throw, so each new constant needs its own case.
      default:
         StringBuilder message = new StringBuilder();
         message.append("Can't convert enum to string, unknown enum value: ");
         message.append(messageType);
         throw new IllegalArgumentException(message.toString());
      }

      statement.bindString(4, typeName);
      statement.bindLong(5, entity.sendAt);
   }
}
