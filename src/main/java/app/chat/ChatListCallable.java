/*
 * Room callable that reads every row of its bound query into a list of AppealEntity objects.
 * Column indexes are resolved once by name before the loop and then read for each row. The owning
 * ConversationDaoImpl supplies the database and the status parser. call does not release the
 * query, so the same query can be run again; it is released only in finalize.
 */
package app.chat;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class ChatListCallable
        implements Callable {

    public final ConversationDaoImpl owner;
    public final RoomSQLiteQuery query;

    public ChatListCallable(ConversationDaoImpl conversationDaoImpl, RoomSQLiteQuery query) {
        this.owner = conversationDaoImpl;
        this.query = query;
    }

    /**
     * The query goes back to Room's pool only when this callable is garbage-collected; call leaves
     * the query bound.
     */
    @Override
    public final void finalize() {
        this.query.release();
    }

    @Override
    public final Object call() {
        // The cursor is closed in finally even if a column is missing or a row fails to convert,
        // and the partly filled list is then discarded with the exception.
        final Cursor cursor = DBUtil.query(this.owner.database, this.query, false, null);
        final ArrayList arrayList;
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException when the result lacks a
            // column, so a schema mismatch fails before any row is read.
            final int row = CursorUtil.getColumnIndexOrThrow(cursor, "user_key");
            final int row2 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int row3 = CursorUtil.getColumnIndexOrThrow(cursor, "slave_id");
            final int row4 = CursorUtil.getColumnIndexOrThrow(cursor, "number");
            final int row5 = CursorUtil.getColumnIndexOrThrow(cursor, "theme");
            final int row6 = CursorUtil.getColumnIndexOrThrow(cursor, "create_date");
            final int row7 = CursorUtil.getColumnIndexOrThrow(cursor, "estimation_date");
            final int row8 = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            final int row9 = CursorUtil.getColumnIndexOrThrow(cursor, "service_name");
            final int row10 = CursorUtil.getColumnIndexOrThrow(cursor, "close_date");
            final int row11 = CursorUtil.getColumnIndexOrThrow(cursor, "termination_reason_code");
            final int row12 = CursorUtil.getColumnIndexOrThrow(cursor, "order_index");
            final int row13 = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            final int row14 = CursorUtil.getColumnIndexOrThrow(cursor, "single_incident");
            final int row15 = CursorUtil.getColumnIndexOrThrow(cursor, "mass_incident");
            // The initial capacity equals the row count, so adding rows never resizes the list.
            arrayList = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                final String string3 = cursor.getString(row);
                final String string4 = cursor.getString(row2);
                final String string5 = cursor.getString(row3);
                final String string6 = cursor.getString(row4);
                final String string7 = cursor.getString(row5);
                // The create and estimation dates are read without a null check and are treated as
                // always present.
                final long long3 = cursor.getLong(row6);
                final long long4 = cursor.getLong(row7);
                final ConversationDaoImpl conversationDaoImpl = this.owner;
                final String statusName = cursor.getString(row8);
                conversationDaoImpl.getClass();
                // The stored status text is converted by ConversationDaoImpl.parseStatus. The
                // getClass call before it throws only if the owner is null.
                final AppealStatus status = ConversationDaoImpl.parseStatus(statusName);
                final String string8 = cursor.getString(row9);
                // Nullable columns are tested with isNull first because getLong and getInt cannot
                // report SQL NULL, so absent values stay null instead of becoming numbers.
                final Long n3 = cursor.isNull(row10) ? null : Long.valueOf(cursor.getLong(row10));
                final String string9 = cursor.isNull(row11) ? null : cursor.getString(row11);
                final int value = cursor.getInt(row12);
                final String string10 = cursor.isNull(row13) ? null : cursor.getString(row13);
                final Integer singleValue = cursor.isNull(row14) ? null : Integer.valueOf(cursor.getInt(row14));
                // Integer flags become Boolean: NULL stays null, 0 becomes false, and any other
                // value, such as 1 or 2, becomes true.
                final Boolean singleIncident = singleValue == null ? null : Boolean.valueOf(singleValue.intValue() != 0);
                final Integer massValue = cursor.isNull(row15) ? null : Integer.valueOf(cursor.getInt(row15));
                final Boolean massIncident = massValue == null ? null : Boolean.valueOf(massValue.intValue() != 0);
                arrayList.add(new AppealEntity(string3, string4, string5, string6, string7, long3, long4, status, string8, n3, string9, value, string10, singleIncident, massIncident));
            }
        } finally {
            cursor.close();
        }
        return arrayList;
    }
}
