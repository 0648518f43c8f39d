/*
 * Room access for the service table. Deletes run as suspending transactional calls.
 * getServiceWithMessagesAndFeedback reads a single service row on the calling thread and blocks.
 * The groupWithFeatures column holds JSON that Gson turns back into a GroupWithFeatures, using the
 * type held by lock.
 */
package app.chat;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.google.gson.Gson;

import kotlin.coroutines.Continuation;

import androidx.room.RoomDatabase;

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

   @Override
   public final Object deleteAll(Continuation continuation) {
      return CoroutinesRoom.execute(database, true, new DeleteAllCall(this), continuation);
   }

   @Override
   public final Object deleteTypeWithMessageWithImages(ServiceEntity service, Continuation continuation) {
      return CoroutinesRoom.execute(database, true, new LastMessageTimeTask(this, service), continuation);
   }

   @Override
   public final ServiceEntity getServiceWithMessagesAndFeedback(ServiceName serviceName) {
      RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM service WHERE service_name = ?", 1);
      // Service names are matched by the enum constant's name() text.
      statement.bindString(1, serviceName.name());
      // The read blocks, so Room asserts it is not running inside a suspending transaction.
      database.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(database, statement, false, null);
      try {
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int serviceNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "service_name");
         int groupIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groupWithFeatures");
         ServiceEntity result = null;
         // Only the first row is read: extra rows are ignored, and no rows gives null.
         if (cursor.moveToFirst()) {
            // A null column leaves groupWithFeatures null and skips JSON parsing.
            String group = cursor.isNull(groupIndex) ? null : cursor.getString(groupIndex);
            GroupWithFeatures groupWithFeatures = group == null ? null : new Gson().fromJson(group, lock.getGroupType());
            // ServiceName.valueOf throws IllegalArgumentException if the stored name matches no
            // constant.
            result = new ServiceEntity(cursor.getInt(idIndex), ServiceName.valueOf(cursor.getString(serviceNameIndex)), groupWithFeatures);
         }
         return result;
      } finally {
         // Closing the cursor and releasing the pooled query in finally happens even when parsing
         // throws.
         cursor.close();
         statement.release();
      }
   }
}
