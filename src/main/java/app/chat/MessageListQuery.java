/*
 * Runs a prepared query and maps each row into a BotTextMessageEntity, returning them in cursor
 * order. Column positions are looked up by name once, before the loop. Nullable columns are
 * checked with isNull, so they become null rather than a default value. The held RoomSQLiteQuery
 * is released only in finalize, not at the end of call.
 */
package app.chat;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class MessageListQuery implements Callable {
   public final DialogDao database;
   public final RoomSQLiteQuery query;

   public MessageListQuery(DialogDao database, RoomSQLiteQuery query) {
      this.database = database;
      this.query = query;
   }

   @Override
   public Object call() {
      // false means the cursor is not copied into memory first, and null means no cancellation
      // signal is used.
      Cursor cursor = DBUtil.query(this.database.database, this.query, false, null);

      ArrayList messages;
      try {
         // getColumnIndexOrThrow throws IllegalArgumentException when a named column is absent, so
         // the query must return all twelve columns read here.
         int indexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "index");
         int userKeyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "user_key");
         int payloadIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "payload_id");
         int slaveIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "slave_id");
         int dialogIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "dialog_id");
         int textColumn = CursorUtil.getColumnIndexOrThrow(cursor, "text");
         int sendAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "send_at");
         int isNewColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_new");
         int statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status");
         int botIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "bot_id");
         int avatarUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "avatar_url");
         int botNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "bot_name");
         // The list is pre-sized to the row count, so adding rows never grows it.
         messages = new ArrayList(cursor.getCount());

         while(cursor.moveToNext()) {
            int index = cursor.getInt(indexColumn);
            String userKey = cursor.getString(userKeyColumn);
            String payloadId = cursor.getString(payloadIdColumn);
            String slaveId = cursor.getString(slaveIdColumn);
            String dialogId;
            // dialog_id, bot_id, avatar_url and bot_name may be SQL NULL; the other text columns
            // are read directly.
            if (cursor.isNull(dialogIdColumn)) {
               dialogId = null;
            } else {
               dialogId = cursor.getString(dialogIdColumn);
            }

            String text = cursor.getString(textColumn);
            long sendAt = cursor.getLong(sendAtColumn);
            boolean isNew;
            // is_new is stored as an integer, and any non-zero value reads as true; for example 2
            // gives true.
            if (cursor.getInt(isNewColumn) != 0) {
               isNew = true;
            } else {
               isNew = false;
            }

            String statusValue = cursor.getString(statusColumn);
            // Status text is turned into a MessageStatus by DialogDao.statusFromString.
            MessageStatus status = DialogDao.statusFromString(statusValue);
            String botId;
            if (cursor.isNull(botIdColumn)) {
               botId = null;
            } else {
               botId = cursor.getString(botIdColumn);
            }

            String avatarUrl;
            if (cursor.isNull(avatarUrlColumn)) {
               avatarUrl = null;
            } else {
               avatarUrl = cursor.getString(avatarUrlColumn);
            }

            String botName;
            if (cursor.isNull(botNameColumn)) {
               botName = null;
            } else {
               botName = cursor.getString(botNameColumn);
            }

            messages.add(new BotTextMessageEntity(index, userKey, payloadId, slaveId, dialogId, text, sendAt, isNew, status, botId, avatarUrl, botName));
         }
      } finally {
         // The cursor is closed even if mapping a row throws.
         cursor.close();
      }

      return messages;
   }

   @Override
   public void finalize() {
      // The pooled query is returned only when this callable is finalized by the garbage
      // collector.
      this.query.release();
   }
}
