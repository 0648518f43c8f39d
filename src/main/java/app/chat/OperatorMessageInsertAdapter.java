/*
 * Room insertion adapter, owned by a DialogDao, that writes CommonMessageEntity rows into
 * common_message and replaces any row that conflicts on a unique key. bind fills the five
 * placeholders in the query's column order and stores the message type by name.
 */
package app.chat;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class OperatorMessageInsertAdapter extends EntityInsertionAdapter {
   public final DialogDao dao;

   public OperatorMessageInsertAdapter(DialogDao dao, RoomDatabase database) {
      super(database);
      this.dao = dao;
   }

   @Override
   public final String createQuery() {
      return "INSERT OR REPLACE INTO `common_message` (`user_key`,`id`,`slave_id`,`message_type`,`send_at`) VALUES (?,?,?,?,?)";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object item) {
      // Any item other than a CommonMessageEntity fails this cast with ClassCastException.
      CommonMessageEntity entity = (CommonMessageEntity)item;
      statement.bindString(1, entity.userKey);
      statement.bindString(2, entity.id);
      statement.bindString(3, entity.slaveId);
      DialogDao owner = this.dao;
      MessageKind messageType = entity.messageType;
      // A null DialogDao makes this throw NullPointerException before the type is converted.
      owner.getClass();
      String typeName;
      // The switch uses the ordinal, so the MessageKind declaration order must match these
      // cases. An unknown value throws and fails the insert.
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

      // Example: ordinal 7 binds SURVEY at position 4.
      statement.bindString(4, typeName);
      // send_at takes the raw long time value, unconverted.
      statement.bindLong(5, entity.sendAt);
   }
}
