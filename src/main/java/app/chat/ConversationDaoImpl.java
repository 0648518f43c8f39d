/*
 * Room data access for the appeal table. It builds parameterised queries and runs reads and writes
 * through CoroutinesRoom. Inserts, deletes and row mapping go to helper callables that receive
 * this object and reach its database and adapters. Reads filter by user key and slave id.
 * loadAppeal also matches the id, and observeAppeals returns a Flow that re-runs its query when
 * the appeal table changes. parseStatus turns stored status text back into AppealStatus.
 */
package app.chat;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import androidx.room.RoomDatabase;

public final class ConversationDaoImpl implements ChatActionMarker {
   public final RoomDatabase database;
   public final AppealInsertAdapter dialogDao;
   public final AppealUpdateAdapter messageDao;
   public final DeleteAppealStatement statusDao;

   public ConversationDaoImpl(RoomDatabase database) {
      this.database = database;
      // BatchInsertCallable reaches this insert adapter through the dialogDao field to write
      // appeal lists.
      this.dialogDao = new AppealInsertAdapter(this, database);
      this.messageDao = new AppealUpdateAdapter(this, database);
      new DeleteAppealsStatement(database);
      this.statusDao = new DeleteAppealStatement(database);
   }

   public static AppealStatus parseStatus(String value) {
      // getClass throws NullPointerException for a null value before the switch runs. Matching is
      // exact and case-sensitive: "resolved" falls to the default branch and throws
      // IllegalArgumentException.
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

   @Override
   public final Object loadAppeal(String userKey, String id, String slaveId, Continuation continuation) {
      // The three placeholders are bound in order: user key, id, slave id. The count given to
      // acquire must match them.
      RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM appeal WHERE user_key = ? AND id = ? AND slave_id = ?", 3);
      statement.bindString(1, userKey);
      statement.bindString(2, id);
      statement.bindString(3, slaveId);
      // The signal lets Room cancel the running query when the calling coroutine is cancelled.
      CancellationSignal signal = DBUtil.createCancellationSignal();
      // false runs this read outside a transaction.
      return CoroutinesRoom.execute(database, false, signal, new DialogLoader(this, statement), continuation);
   }

   @Override
   public final Flow<List<AppealEntity>> observeAppeals(String userKey, String slaveId) {
      RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM appeal WHERE user_key = ? AND slave_id = ? ORDER BY order_index", 2);
      statement.bindString(1, userKey);
      statement.bindString(2, slaveId);
      // Room's invalidation tracking on the "appeal" table re-runs the query, so collectors get a
      // fresh list ordered by order_index after each write.
      return CoroutinesRoom.createFlow(database, false, new String[]{"appeal"}, new ChatListCallable(this, statement));
   }

   @Override
   public final Object insertAppeals(List appeals, Continuation continuation) {
      // The list is copied before the callable runs later, so later changes to the caller's list
      // do not alter the batch. true runs the insert in a transaction.
      return CoroutinesRoom.execute(database, true, new BatchInsertCallable(this, new ArrayList<>(appeals)), continuation);
   }

   @Override
   public final Object deleteAppeals(String userKey, String slaveId, Continuation continuation) {
      // Deletes the rows for one user key and slave id, as a transactional call.
      return CoroutinesRoom.execute(database, true, new DeleteChatMessagesCall(this, userKey, slaveId), continuation);
   }
}
