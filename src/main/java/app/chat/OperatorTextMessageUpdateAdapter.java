/*
 * Room update adapter that rewrites every column of the operator_text_message row matching the
 * entity's user key, id and slave id. Placeholders 1 to 11 carry the new values, and 12 to 14
 * repeat the same keys for the WHERE clause, so the key columns are set to what they already were.
 * OR ABORT makes a constraint violation abort the statement.
 */
package app.chat;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class OperatorTextMessageUpdateAdapter extends EntityDeletionOrUpdateAdapter {
   public final MessageDao2 dao;

   public OperatorTextMessageUpdateAdapter(MessageDao2 dao, RoomDatabase database) {
      super(database);
      this.dao = dao;
   }

   @Override
   public final String createQuery() {
      return "UPDATE OR ABORT `operator_text_message` SET `user_key` = ?,`id` = ?,`dialog_id` = ?,`slave_id` = ?,`text` = ?,`send_at` = ?,`is_new` = ?,`status` = ?,`operator_id` = ?,`avatar_url` = ?,`operator_name` = ? WHERE `user_key` = ? AND `id` = ? AND `slave_id` = ?";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object item) {
      OperatorTextMessageEntity entity = (OperatorTextMessageEntity)item;
      statement.bindString(1, entity.userKey);
      statement.bindString(2, entity.id);
      String dialogId = entity.dialogId;
      // dialog_id, operator_id, avatar_url and operator_name are nullable and bind SQL NULL when
      // absent; the other strings are bound unconditionally.
      if(dialogId == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, dialogId);
      }

      statement.bindString(4, entity.slaveId);
      statement.bindString(5, entity.text);
      statement.bindLong(6, entity.sendAt);
      long isNewValue;
      // Stored as 1 or 0.
      if(entity.isNew) {
         isNewValue = 1L;
      } else {
         isNewValue = 0L;
      }

      statement.bindLong(7, isNewValue);
      MessageDao2 owner = this.dao;
      MessageStatus status = entity.status;
      owner.getClass();
      String statusName;
      // Status is stored by name, chosen through its ordinal: 0 PENDING, 1 DELIVERED, 2
      // NOT_DELIVERED, 3 RETRYING. Any other ordinal throws, and the update is not written.
      switch(status.ordinal()) {
      case 0:
         statusName = "PENDING";
         break;
      case 1:
         statusName = "DELIVERED";
         break;
      case 2:
         statusName = "NOT_DELIVERED";
         break;
      case 3:
         statusName = "RETRYING";
         break;
      default:
         throw new IllegalArgumentException(ChatStrings.concatWithEnum("Can't convert enum to string, unknown enum value: ", status));
      }

      statement.bindString(8, statusName);
      String operatorId = entity.operatorId;
      if(operatorId == null) {
         statement.bindNull(9);
      } else {
         statement.bindString(9, operatorId);
      }

      String avatarUrl = entity.avatarUrl;
      if(avatarUrl == null) {
         statement.bindNull(10);
      } else {
         statement.bindString(10, avatarUrl);
      }

      String operatorName = entity.operatorName;
      if(operatorName == null) {
         statement.bindNull(11);
      } else {
         statement.bindString(11, operatorName);
      }

      // The WHERE keys come from the same entity, so only an existing row with these keys changes;
      // if none matches, nothing is updated.
      statement.bindString(12, entity.userKey);
      statement.bindString(13, entity.id);
      statement.bindString(14, entity.slaveId);
   }
}
