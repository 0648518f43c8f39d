/*
 * Binds an AppealEntity to a Room update on the appeal table and rewrites all fifteen columns of
 * the row whose user_key, id and slave_id equal the entity's own. Room compiles createQuery once
 * and calls bind for each entity, so the bind order must follow the placeholder order of that SQL.
 * Enum and Boolean fields are turned into the text and integer forms the table stores.
 */
package app.chat;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class AppealUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public final ConversationDaoImpl converter;

    public AppealUpdateAdapter(ConversationDaoImpl conversationDaoImpl, RoomDatabase database) {
        super(database);
        this.converter = conversationDaoImpl;
    }

    @Override // EntityDeletionOrUpdateAdapter
    public final String createQuery() {
        // Placeholders 1 to 15 are the SET values in column order, and 16 to 18 are the WHERE key.
        // OR ABORT makes a constraint conflict fail only this statement and undo its own changes.
        return "UPDATE OR ABORT `appeal` SET `user_key` = ?,`id` = ?,`slave_id` = ?,`number` = ?,`theme` = ?,`create_date` = ?,`estimation_date` = ?,`status` = ?,`service_name` = ?,`close_date` = ?,`termination_reason_code` = ?,`order_index` = ?,`description` = ?,`single_incident` = ?,`mass_incident` = ? WHERE `user_key` = ? AND `id` = ? AND `slave_id` = ?";
    }

    @Override // EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // Room passes the entity as Object, so anything other than an AppealEntity fails here with
        // ClassCastException.
        AppealEntity appealEntity = (AppealEntity) obj;
        statement.bindString(1, appealEntity.userKey);
        statement.bindString(2, appealEntity.id);
        statement.bindString(3, appealEntity.slaveId);
        statement.bindString(4, appealEntity.number);
        statement.bindString(5, appealEntity.theme);
        statement.bindLong(6, appealEntity.createDate);
        statement.bindLong(7, appealEntity.estimationDate);
        AppealStatus status = appealEntity.status;
        // Status is stored by name but chosen by ordinal, so this chain must follow AppealStatus
        // declaration order: 0 gives NEED_CHECK, 1 IN_PROGRESS, 2 RESOLVED, and a higher ordinal
        // throws.
        int ordinal = status.ordinal();
        String strStatus;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + status);
                }
                strStatus = "RESOLVED";
            } else {
                strStatus = "IN_PROGRESS";
            }
        } else {
            strStatus = "NEED_CHECK";
        }
        statement.bindString(8, strStatus);
        statement.bindString(9, appealEntity.serviceName);
        Long l = appealEntity.closeDate;
        if (l == null) {
            statement.bindNull(10);
        } else {
            statement.bindLong(10, l.longValue());
        }
        String str = appealEntity.terminationReasonCode;
        if (str == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, str);
        }
        statement.bindLong(12, appealEntity.orderIndex);
        String str2 = appealEntity.description;
        if (str2 == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, str2);
        }
        Boolean bool = appealEntity.singleIncident;
        // A TRUE flag binds 1, FALSE binds 0 and null binds SQL NULL; massIncident below works the
        // same way.
        Integer numValueOf = bool == null ? null : Integer.valueOf(bool.booleanValue() ? 1 : 0);
        if (numValueOf == null) {
            statement.bindNull(14);
        } else {
            statement.bindLong(14, numValueOf.intValue());
        }
        Boolean bool2 = appealEntity.massIncident;
        Integer numValueOf2 = bool2 != null ? Integer.valueOf(bool2.booleanValue() ? 1 : 0) : null;
        if (numValueOf2 == null) {
            statement.bindNull(15);
        } else {
            statement.bindLong(15, numValueOf2.intValue());
        }
        // The WHERE key comes from the same entity, so the key columns are rewritten unchanged,
        // and an entity whose key has no row updates nothing.
        statement.bindString(16, appealEntity.userKey);
        statement.bindString(17, appealEntity.id);
        statement.bindString(18, appealEntity.slaveId);
    }
}
