/*
 * Room insertion adapter that writes CommonMessageEntity rows into common_message and replaces any
 * row that conflicts on a unique key. bind fills the five placeholders in the query's column order
 * and stores the message type by name.
 */
package app.chat;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CommonMessageInsertAdapter2 extends EntityInsertionAdapter {
   public final ChatRepositoryImpl3 repository;

   public CommonMessageInsertAdapter2(ChatRepositoryImpl3 repository, RoomDatabase database) {
      super(database);
      this.repository = repository;
   }

   @Override
   public final String createQuery() {
      return "INSERT OR REPLACE INTO `common_message` (`user_key`,`id`,`slave_id`,`message_type`,`send_at`) VALUES (?,?,?,?,?)";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object item) {
      CommonMessageEntity entity = (CommonMessageEntity)item;
      statement.bindString(1, entity.userKey);
      statement.bindString(2, entity.id);
      statement.bindString(3, entity.slaveId);
      ChatRepositoryImpl3 owner = this.repository;
      MessageKind messageType = entity.messageType;
      // Dereferences the repository, so a null owner fails here with NullPointerException before
      // the type is converted.
      owner.getClass();
      String typeName;
      // The type is stored as its name, but the switch uses the ordinal. Reordering MessageKind
      // constants would write the wrong names. A new constant throws here when the row is
      // inserted.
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
      default:
         throw new IllegalArgumentException(StringUtils.concatValue("Can't convert enum to string, unknown enum value: ", messageType));
      }

      // Example: a message type with ordinal 3 binds CLIENT_TEXT at position 4.
      statement.bindString(4, typeName);
      // The send time is stored as the raw long, with no conversion.
      statement.bindLong(5, entity.sendAt);
   }
}
