/*
 * Runs the given Room query and turns each row into a SystemMessageEntity. Along the way it reads
 * the nullable dialog_id, converts the command_type text into a SystemEventType and turns the
 * is_new integer into a boolean. The cursor is closed on every exit. The query object goes back to
 * Room only when this task is finalized.
 */
package app.chat;

import android.database.Cursor;

import app.chat.model.SystemEventType;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class GetCommonMessagesTask implements Callable {
   public final ChatDaoHolder dao;
   public final RoomSQLiteQuery query;

   public GetCommonMessagesTask(ChatDaoHolder dao, RoomSQLiteQuery query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   public final Object call() {
      Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);

      try {
         // Columns are found by name, so the query must select all seven; otherwise this throws
         // IllegalArgumentException before any row is read.
         int userKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_key");
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int slaveIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "slave_id");
         int dialogIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dialog_id");
         int sendAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "send_at");
         int commandTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "command_type");
         int isNewIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_new");
         ArrayList list = new ArrayList(cursor.getCount());

         while(cursor.moveToNext()) {
            String userKey = cursor.getString(userKeyIndex);
            String id = cursor.getString(idIndex);
            String slaveId = cursor.getString(slaveIdIndex);
            String dialogId;
            if(cursor.isNull(dialogIdIndex)) {
               dialogId = null;
            } else {
               dialogId = cursor.getString(dialogIdIndex);
            }

            long sendAt = cursor.getLong(sendAtIndex);
            String commandTypeName = cursor.getString(commandTypeIndex);
            SystemEventType commandType;
            // An unknown name throws and fails the whole call, so no partial list is returned. A
            // NULL column yields a null string, and switching on it throws NullPointerException.
            switch(commandTypeName) {
            case "DEBUG_MODE_OFF":
               commandType = SystemEventType.DEBUG_MODE_OFF;
               break;
            case "DEBUG_MODE_ON":
               commandType = SystemEventType.DEBUG_MODE_ON;
               break;
            case "OPERATOR_CONNECTED_TO_THE_CHAT":
               commandType = SystemEventType.OPERATOR_CONNECTED_TO_THE_CHAT;
               break;
            case "SWITCHING_YOUR_DIALOG_TO_THE_OPERATOR":
               commandType = SystemEventType.SWITCHING_YOUR_DIALOG_TO_THE_OPERATOR;
               break;
            default:
               throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(commandTypeName));
            }

            boolean isNew;
            // Any nonzero value counts as new, so 1 and 2 both give true.
            if(cursor.getInt(isNewIndex) != 0) {
               isNew = true;
            } else {
               isNew = false;
            }

            list.add(new SystemMessageEntity(userKey, id, slaveId, dialogId, sendAt, commandType, isNew));
         }

         return list;
      } finally {
         cursor.close();
      }
   }

   /**
    * RoomSQLiteQuery.release returns the query to Room's shared pool. Tying the release to
    * finalization keeps the query valid for as long as this task can still be called.
    */
   @Override
   public final void finalize() {
      this.query.release();
   }
}
