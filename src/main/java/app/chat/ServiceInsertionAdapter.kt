/*
 * Room insertion adapter that writes ServiceEntity rows into the service table. bind fills the
 * three placeholders of createQuery in order: the numeric id, the service name as text, and
 * groupWithFeatures as JSON text or NULL.
 */
package app.chat

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.google.gson.Gson

internal class ServiceInsertionAdapter(
    private val store: ConversationStore,
    database: RoomDatabase,
) : EntityInsertionAdapter<ServiceEntity>(database) {
    /**
     * nullif(?, 0) stores an id of 0 as NULL. INSERT OR REPLACE overwrites an existing row that
     * has the same key instead of failing.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `service` (`id`,`service_name`,`groupWithFeatures`) VALUES (nullif(?, 0),?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: ServiceEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindString(
            2,
            when (entity.serviceName) {
                ServiceName.APPEALS -> "APPEALS"
                ServiceName.CALLS -> "CALLS"
                ServiceName.CHAT -> "CHAT"
                ServiceName.SUPPORT -> "SUPPORT"
                else -> throw IllegalArgumentException(
                    "Can't convert enum to string, unknown enum value: ${entity.serviceName}"
                )
            },
        )
        val value = entity.groupWithFeatures
        // A null groupWithFeatures binds SQL NULL. Otherwise Gson serializes it to JSON using the
        // groupType taken from the store.
        val fromObject = if (value == null) null else {
            val gson = store.lock
            Gson().toJson(value, gson.groupType)
        }
        if (fromObject == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, fromObject)
        }
    }
}
