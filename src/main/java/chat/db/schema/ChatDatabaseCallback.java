/*
 * Builds, drops, opens and checks a Room-managed SQLite schema for a chat store of 16 tables. The
 * tables cover dialogs, several kinds of message, surveys with answer options, bot buttons,
 * appeals and services. Room's open helper chooses which hook runs: createAllTables on a fresh
 * file, dropAllTables on a destructive migration, onValidateSchema after a migration, and onOpen
 * on every open. Each hook that notifies listeners hands the same SupportSQLiteDatabase to the
 * list fetched from the database field, skipping the loop if that list is null. The DDL in
 * createAllTables and the expectations in onValidateSchema describe one schema, so any change to a
 * table must be made in both.
 */
package chat.db.schema;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import ru.telvolin.support_chat.data.db.datasource.ChatDatabaseImpl_Impl;

/**
 * A Room open-helper delegate tied to one ChatDatabaseImpl_Impl instance. Each hook runs on the
 * connection Room passes in and keeps no state of its own beyond the database field.
 */
public final class ChatDatabaseCallback extends RoomOpenHelper.Delegate {
    /**
     * The owning database, used only through static helpers on ChatDatabaseImpl_Impl to fetch
     * callback lists and to hand over the opened connection.
     */
    public final ChatDatabaseImpl_Impl database;

    public ChatDatabaseCallback(ChatDatabaseImpl_Impl chatDatabaseImpl_Impl) {
        // Passes 35 to the Delegate as the schema version. Room compares it with the version
        // stored in the file to decide between creating, migrating or opening as is.
        super(35);
        this.database = chatDatabaseImpl_Impl;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Only runs for a brand-new file. IF NOT EXISTS makes a repeat run leave existing tables
        // and rows untouched. The dialog key is the triple user_key, id, slave_id, which nearly
        // every table shares.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `dialog` (`user_key` TEXT NOT NULL, `id` TEXT NOT NULL, `slave_id` TEXT NOT NULL, `start_at` INTEGER NOT NULL, `is_closed` INTEGER NOT NULL, `is_valuated` INTEGER NOT NULL, `name` TEXT, `photo_url` TEXT, PRIMARY KEY(`user_key`, `id`, `slave_id`))");
        // The foreign key names common_message, which is created further down. SQLite checks
        // foreign keys only when rows change, not at CREATE time, so this order works. ON DELETE
        // CASCADE removes this row when its common_message row goes, and ON UPDATE CASCADE
        // rewrites its key when that row's key changes.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `client_text_message` (`user_key` TEXT NOT NULL, `id` TEXT NOT NULL, `slave_id` TEXT NOT NULL, `dialog_id` TEXT, `text` TEXT, `send_at` INTEGER NOT NULL, `status` TEXT NOT NULL, `is_new` INTEGER NOT NULL, PRIMARY KEY(`user_key`, `id`, `slave_id`), FOREIGN KEY(`user_key`, `id`, `slave_id`) REFERENCES `common_message`(`user_key`, `id`, `slave_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // A plain index over the same three columns the foreign key uses, so that cascades from
        // common_message can find child rows quickly.
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_client_text_message_user_key_id_slave_id` ON `client_text_message` (`user_key`, `id`, `slave_id`)");
        // Unlike the text, image and file message tables, system_message has no foreign key.
        // Deleting a common_message row leaves its system_message row in place.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `system_message` (`user_key` TEXT NOT NULL, `id` TEXT NOT NULL, `slave_id` TEXT NOT NULL, `dialog_id` TEXT, `send_at` INTEGER NOT NULL, `command_type` TEXT NOT NULL, `is_new` INTEGER NOT NULL, PRIMARY KEY(`user_key`, `id`, `slave_id`))");
        // The operator variant puts dialog_id before slave_id in column order. The primary key
        // still lists user_key, id, slave_id, which is what onValidateSchema checks.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `operator_text_message` (`user_key` TEXT NOT NULL, `id` TEXT NOT NULL, `dialog_id` TEXT, `slave_id` TEXT NOT NULL, `text` TEXT NOT NULL, `send_at` INTEGER NOT NULL, `is_new` INTEGER NOT NULL, `status` TEXT NOT NULL, `operator_id` TEXT, `avatar_url` TEXT, `operator_name` TEXT, PRIMARY KEY(`user_key`, `id`, `slave_id`), FOREIGN KEY(`user_key`, `id`, `slave_id`) REFERENCES `common_message`(`user_key`, `id`, `slave_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_operator_text_message_user_key_id_slave_id` ON `operator_text_message` (`user_key`, `id`, `slave_id`)");
        // The client image and client file tables have identical columns, keys and cascades and
        // differ only by table and index name.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `client_image_message` (`user_key` TEXT NOT NULL, `id` TEXT NOT NULL, `slave_id` TEXT NOT NULL, `dialog_id` TEXT, `file_url` TEXT, `file_name` TEXT NOT NULL, `file_size_in_bytes` INTEGER NOT NULL, `send_at` INTEGER NOT NULL, `status` TEXT NOT NULL, `progress` INTEGER NOT NULL, `is_new` INTEGER NOT NULL, PRIMARY KEY(`user_key`, `id`, `slave_id`), FOREIGN KEY(`user_key`, `id`, `slave_id`) REFERENCES `common_message`(`user_key`, `id`, `slave_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_client_image_message_user_key_id_slave_id` ON `client_image_message` (`user_key`, `id`, `slave_id`)");
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `client_file_message` (`user_key` TEXT NOT NULL, `id` TEXT NOT NULL, `slave_id` TEXT NOT NULL, `dialog_id` TEXT, `file_url` TEXT, `file_name` TEXT NOT NULL, `file_size_in_bytes` INTEGER NOT NULL, `send_at` INTEGER NOT NULL, `status` TEXT NOT NULL, `progress` INTEGER NOT NULL, `is_new` INTEGER NOT NULL, PRIMARY KEY(`user_key`, `id`, `slave_id`), FOREIGN KEY(`user_key`, `id`, `slave_id`) REFERENCES `common_message`(`user_key`, `id`, `slave_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_client_file_message_user_key_id_slave_id` ON `client_file_message` (`user_key`, `id`, `slave_id`)");
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `operator_image_message` (`user_key` TEXT NOT NULL, `id` TEXT NOT NULL, `dialog_id` TEXT, `slave_id` TEXT NOT NULL, `file_url` TEXT, `file_name` TEXT NOT NULL, `file_size_in_bytes` INTEGER NOT NULL, `send_at` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `is_new` INTEGER NOT NULL, `status` TEXT NOT NULL, `operator_id` TEXT, `avatar_url` TEXT, `operator_name` TEXT, PRIMARY KEY(`user_key`, `id`, `slave_id`), FOREIGN KEY(`user_key`, `id`, `slave_id`) REFERENCES `common_message`(`user_key`, `id`, `slave_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_operator_image_message_user_key_id_slave_id` ON `operator_image_message` (`user_key`, `id`, `slave_id`)");
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `operator_file_message` (`user_key` TEXT NOT NULL, `id` TEXT NOT NULL, `dialog_id` TEXT, `slave_id` TEXT NOT NULL, `file_url` TEXT, `file_name` TEXT NOT NULL, `file_size_in_bytes` INTEGER NOT NULL, `send_at` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `is_new` INTEGER NOT NULL, `status` TEXT NOT NULL, `operator_id` TEXT, `avatar_url` TEXT, `operator_name` TEXT, PRIMARY KEY(`user_key`, `id`, `slave_id`), FOREIGN KEY(`user_key`, `id`, `slave_id`) REFERENCES `common_message`(`user_key`, `id`, `slave_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_operator_file_message_user_key_id_slave_id` ON `operator_file_message` (`user_key`, `id`, `slave_id`)");
        // date_end is stored as TEXT, while send_at is an INTEGER. question_number and
        // question_quantity are the only nullable INTEGER columns of this table.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `survey` (`user_key` TEXT NOT NULL, `id` TEXT NOT NULL, `slave_id` TEXT NOT NULL, `question_type` TEXT NOT NULL, `question` TEXT NOT NULL, `date_end` TEXT NOT NULL, `question_number` INTEGER, `question_quantity` INTEGER, `send_at` INTEGER NOT NULL, `is_new` INTEGER NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`user_key`, `id`, `slave_id`))");
        // answer_option has its own autoincrement id and no NOT NULL on it. It links to a survey
        // only through survey_id, with no foreign key, so rows are not removed with their survey.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `answer_option` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `survey_id` TEXT NOT NULL, `user_key` TEXT NOT NULL, `slave_id` TEXT NOT NULL, `answer_number` TEXT NOT NULL, `description` TEXT NOT NULL)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_answer_option_survey_id` ON `answer_option` (`survey_id`)");
        // The key adds an index column: one payload_id can hold several rows numbered by index.
        // The foreign key maps payload_id onto common_message.id, so all parts of one payload
        // cascade together.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `bot_text_message` (`index` INTEGER NOT NULL, `user_key` TEXT NOT NULL, `payload_id` TEXT NOT NULL, `slave_id` TEXT NOT NULL, `dialog_id` TEXT, `text` TEXT NOT NULL, `send_at` INTEGER NOT NULL, `is_new` INTEGER NOT NULL, `status` TEXT NOT NULL, `bot_id` TEXT, `avatar_url` TEXT, `bot_name` TEXT, PRIMARY KEY(`user_key`, `payload_id`, `index`, `slave_id`), FOREIGN KEY(`user_key`, `payload_id`, `slave_id`) REFERENCES `common_message`(`user_key`, `id`, `slave_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_bot_text_message_user_key_payload_id_slave_id` ON `bot_text_message` (`user_key`, `payload_id`, `slave_id`)");
        // buttons uses the same four-column key shape as bot_text_message but has no foreign key,
        // so deleting the common_message row does not remove buttons.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `buttons` (`index` INTEGER NOT NULL, `user_key` TEXT NOT NULL, `payload_id` TEXT NOT NULL, `slave_id` TEXT NOT NULL, `dialog_id` TEXT, `text` TEXT NOT NULL, `link` TEXT, `send_at` INTEGER NOT NULL, `is_new` INTEGER NOT NULL, PRIMARY KEY(`user_key`, `payload_id`, `index`, `slave_id`))");
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `unsupported` (`user_key` TEXT NOT NULL, `id` TEXT NOT NULL, `dialog_id` TEXT, `slave_id` TEXT NOT NULL, `send_at` INTEGER NOT NULL, PRIMARY KEY(`user_key`, `id`, `slave_id`))");
        // close_date, termination_reason_code, description and the two incident flags are the
        // nullable columns. order_index is required.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `appeal` (`user_key` TEXT NOT NULL, `id` TEXT NOT NULL, `slave_id` TEXT NOT NULL, `number` TEXT NOT NULL, `theme` TEXT NOT NULL, `create_date` INTEGER NOT NULL, `estimation_date` INTEGER NOT NULL, `status` TEXT NOT NULL, `service_name` TEXT NOT NULL, `close_date` INTEGER, `termination_reason_code` TEXT, `order_index` INTEGER NOT NULL, `description` TEXT, `single_incident` INTEGER, `mass_incident` INTEGER, PRIMARY KEY(`user_key`, `id`, `slave_id`))");
        // service is the only table whose key is a NOT NULL autoincrement integer.
        // groupWithFeatures keeps its camel-case name in SQL.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `service` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `service_name` TEXT NOT NULL, `groupWithFeatures` TEXT)");
        // common_message is the parent of the cascading message tables. message_type is required
        // on every row.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `common_message` (`user_key` TEXT NOT NULL, `id` TEXT NOT NULL, `slave_id` TEXT NOT NULL, `message_type` TEXT NOT NULL, `send_at` INTEGER NOT NULL, PRIMARY KEY(`user_key`, `id`, `slave_id`))");
        // Room's own bookkeeping table. Room reads the identity hash stored in it on open and
        // compares it with the one it was built with.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row under the fixed id, so re-running creation
        // overwrites the hash instead of failing on a duplicate key.
        supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '33cc6791198e2d966cb353b82b091ceb')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Runs when Room discards the old schema instead of migrating it. IF EXISTS lets this
        // succeed even when some tables were never created.
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `dialog`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `client_text_message`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `system_message`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `operator_text_message`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `client_image_message`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `client_file_message`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `operator_image_message`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `operator_file_message`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `survey`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `answer_option`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `bot_text_message`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `buttons`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `unsupported`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `appeal`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `service`");
        // common_message is dropped last, after every table that references it. When foreign keys
        // are on, dropping a parent first would run its implicit delete against child rows that
        // still exist.
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `common_message`");
        // Listeners learn of the wipe only after all 16 drops have run. A null list means no one
        // is told.
        List callbacks = ChatDatabaseImpl_Impl.getCallbacks(this.database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                callback.onDestructiveMigration(supportSQLiteDatabase);
            }
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Called after createAllTables on a fresh file. Each registered callback gets the new
        // connection in list order. A null list skips the loop.
        List callbackList = ChatDatabaseImpl_Impl.getCallbackList(this.database);
        if (callbackList != null) {
            for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbackList) {
                callback.onCreate(supportSQLiteDatabase);
            }
        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
        // The database object is given the connection before anything else runs, so later steps
        // and callbacks can rely on it being set.
        ChatDatabaseImpl_Impl.setDatabase(this.database, supportSQLiteDatabase);
        supportSQLiteDatabase.execSQL("PRAGMA foreign_keys = ON");
        // Runs after foreign keys are switched on, so any work it does on the connection already
        // sees the cascade rules enforced.
        ChatDatabaseImpl_Impl.initDatabase(this.database, supportSQLiteDatabase);
        List callbackItems = ChatDatabaseImpl_Impl.getCallbackItems(this.database);
        if (callbackItems != null) {
            for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbackItems) {
                callback.onOpen(supportSQLiteDatabase);
            }
        }
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
    }

    @Override
    public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // After a migration, Room's sync triggers for FTS tables are removed through DBUtil. None
        // of the tables built in this class is an FTS table.
        DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Validation checks tables one by one in a fixed order and returns on the first mismatch.
        // A true result comes only when all 16 tables match. The HashMap size of 8 matches the
        // dialog table's column count.
        HashMap hashMap = new HashMap(8);
        // Column arguments are name, SQL type, not-null flag, position in the primary key (0 when
        // not part of it), default value (null here) and a source marker. Here user_key is first
        // in PRIMARY KEY(user_key, id, slave_id), so it gets 1.
        hashMap.put("user_key", new TableInfo.Column("user_key", "TEXT", true, 1, null, 1));
        hashMap.put("id", new TableInfo.Column("id", "TEXT", true, 2, null, 1));
        hashMap.put("slave_id", new TableInfo.Column("slave_id", "TEXT", true, 3, null, 1));
        hashMap.put("start_at", new TableInfo.Column("start_at", "INTEGER", true, 0, null, 1));
        hashMap.put("is_closed", new TableInfo.Column("is_closed", "INTEGER", true, 0, null, 1));
        hashMap.put("is_valuated", new TableInfo.Column("is_valuated", "INTEGER", true, 0, null, 1));
        hashMap.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        hashMap.put("photo_url", new TableInfo.Column("photo_url", "TEXT", false, 0, null, 1));
        // The two empty sets say dialog must have no foreign keys and no indices. The table read
        // from disk must match on these as well as on columns.
        TableInfo tableInfo = new TableInfo("dialog", hashMap, new HashSet(0), new HashSet(0));
        // Reads the live table's columns, foreign keys and indices from the open connection so
        // they can be compared with the expected description.
        TableInfo read = TableInfo.read(supportSQLiteDatabase, "dialog");
        if (!tableInfo.equals(read)) {
            // The failure message names the table, prints the expected and the found descriptions,
            // and stops validation. Room reports a false result as a failed migration.
            return new RoomOpenHelper.ValidationResult(false, "dialog(ru.telvolin.support_chat.data.db.entity.DialogEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
        }
        HashMap hashMap2 = new HashMap(8);
        hashMap2.put("user_key", new TableInfo.Column("user_key", "TEXT", true, 1, null, 1));
        hashMap2.put("id", new TableInfo.Column("id", "TEXT", true, 2, null, 1));
        hashMap2.put("slave_id", new TableInfo.Column("slave_id", "TEXT", true, 3, null, 1));
        hashMap2.put("dialog_id", new TableInfo.Column("dialog_id", "TEXT", false, 0, null, 1));
        hashMap2.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
        hashMap2.put("send_at", new TableInfo.Column("send_at", "INTEGER", true, 0, null, 1));
        hashMap2.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        hashMap2.put("is_new", new TableInfo.Column("is_new", "INTEGER", true, 0, null, 1));
        // One foreign key is expected, pointing at common_message with CASCADE for both update and
        // delete. Local columns and referenced columns are paired by position: user_key to
        // user_key, id to id, slave_id to slave_id.
        HashSet hashSet = new HashSet(1);
        hashSet.add(new TableInfo.ForeignKey("common_message", "CASCADE", "CASCADE", Arrays.asList("user_key", "id", "slave_id"), Arrays.asList("user_key", "id", "slave_id")));
        HashSet hashSet2 = new HashSet(1);
        // The index must be non-unique, cover exactly these three columns in this order, and sort
        // each ascending, as the CREATE INDEX statement above builds it.
        hashSet2.add(new TableInfo.Index("index_client_text_message_user_key_id_slave_id", false, Arrays.asList("user_key", "id", "slave_id"), Arrays.asList("ASC", "ASC", "ASC")));
        TableInfo tableInfo2 = new TableInfo("client_text_message", hashMap2, hashSet, hashSet2);
        TableInfo read2 = TableInfo.read(supportSQLiteDatabase, "client_text_message");
        if (!tableInfo2.equals(read2)) {
            return new RoomOpenHelper.ValidationResult(false, "client_text_message(ru.telvolin.support_chat.data.db.entity.ClientTextMessageEntity).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
        }
        // system_message expects 7 columns and empty foreign-key and index sets, matching its DDL,
        // which declares neither.
        HashMap hashMap3 = new HashMap(7);
        hashMap3.put("user_key", new TableInfo.Column("user_key", "TEXT", true, 1, null, 1));
        hashMap3.put("id", new TableInfo.Column("id", "TEXT", true, 2, null, 1));
        hashMap3.put("slave_id", new TableInfo.Column("slave_id", "TEXT", true, 3, null, 1));
        hashMap3.put("dialog_id", new TableInfo.Column("dialog_id", "TEXT", false, 0, null, 1));
        hashMap3.put("send_at", new TableInfo.Column("send_at", "INTEGER", true, 0, null, 1));
        hashMap3.put("command_type", new TableInfo.Column("command_type", "TEXT", true, 0, null, 1));
        hashMap3.put("is_new", new TableInfo.Column("is_new", "INTEGER", true, 0, null, 1));
        TableInfo tableInfo3 = new TableInfo("system_message", hashMap3, new HashSet(0), new HashSet(0));
        TableInfo read3 = TableInfo.read(supportSQLiteDatabase, "system_message");
        if (!tableInfo3.equals(read3)) {
            return new RoomOpenHelper.ValidationResult(false, "system_message(ru.telvolin.support_chat.data.db.entity.SystemMessageEntity).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3);
        }
        // operator_text_message expects 11 columns. Unlike in client_text_message, text is
        // required here.
        HashMap hashMap4 = new HashMap(11);
        hashMap4.put("user_key", new TableInfo.Column("user_key", "TEXT", true, 1, null, 1));
        hashMap4.put("id", new TableInfo.Column("id", "TEXT", true, 2, null, 1));
        hashMap4.put("dialog_id", new TableInfo.Column("dialog_id", "TEXT", false, 0, null, 1));
        // slave_id is listed after dialog_id here, but its key position is still 3, taken from the
        // PRIMARY KEY clause and not from the column order.
        hashMap4.put("slave_id", new TableInfo.Column("slave_id", "TEXT", true, 3, null, 1));
        hashMap4.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
        hashMap4.put("send_at", new TableInfo.Column("send_at", "INTEGER", true, 0, null, 1));
        hashMap4.put("is_new", new TableInfo.Column("is_new", "INTEGER", true, 0, null, 1));
        hashMap4.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        hashMap4.put("operator_id", new TableInfo.Column("operator_id", "TEXT", false, 0, null, 1));
        hashMap4.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0, null, 1));
        hashMap4.put("operator_name", new TableInfo.Column("operator_name", "TEXT", false, 0, null, 1));
        HashSet hashSet3 = new HashSet(1);
        hashSet3.add(new TableInfo.ForeignKey("common_message", "CASCADE", "CASCADE", Arrays.asList("user_key", "id", "slave_id"), Arrays.asList("user_key", "id", "slave_id")));
        HashSet hashSet4 = new HashSet(1);
        hashSet4.add(new TableInfo.Index("index_operator_text_message_user_key_id_slave_id", false, Arrays.asList("user_key", "id", "slave_id"), Arrays.asList("ASC", "ASC", "ASC")));
        TableInfo tableInfo4 = new TableInfo("operator_text_message", hashMap4, hashSet3, hashSet4);
        TableInfo read4 = TableInfo.read(supportSQLiteDatabase, "operator_text_message");
        if (!tableInfo4.equals(read4)) {
            return new RoomOpenHelper.ValidationResult(false, "operator_text_message(ru.telvolin.support_chat.data.db.entity.OperatorTextMessageEntity).\n Expected:\n" + tableInfo4 + "\n Found:\n" + read4);
        }
        // The client image table expects 11 columns, with file_url nullable and file_name, size,
        // progress and status required, plus the common_message foreign key and its index.
        HashMap hashMap5 = new HashMap(11);
        hashMap5.put("user_key", new TableInfo.Column("user_key", "TEXT", true, 1, null, 1));
        hashMap5.put("id", new TableInfo.Column("id", "TEXT", true, 2, null, 1));
        hashMap5.put("slave_id", new TableInfo.Column("slave_id", "TEXT", true, 3, null, 1));
        hashMap5.put("dialog_id", new TableInfo.Column("dialog_id", "TEXT", false, 0, null, 1));
        hashMap5.put("file_url", new TableInfo.Column("file_url", "TEXT", false, 0, null, 1));
        hashMap5.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, 1));
        hashMap5.put("file_size_in_bytes", new TableInfo.Column("file_size_in_bytes", "INTEGER", true, 0, null, 1));
        hashMap5.put("send_at", new TableInfo.Column("send_at", "INTEGER", true, 0, null, 1));
        hashMap5.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        hashMap5.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, 1));
        hashMap5.put("is_new", new TableInfo.Column("is_new", "INTEGER", true, 0, null, 1));
        HashSet hashSet5 = new HashSet(1);
        hashSet5.add(new TableInfo.ForeignKey("common_message", "CASCADE", "CASCADE", Arrays.asList("user_key", "id", "slave_id"), Arrays.asList("user_key", "id", "slave_id")));
        HashSet hashSet6 = new HashSet(1);
        hashSet6.add(new TableInfo.Index("index_client_image_message_user_key_id_slave_id", false, Arrays.asList("user_key", "id", "slave_id"), Arrays.asList("ASC", "ASC", "ASC")));
        TableInfo tableInfo5 = new TableInfo("client_image_message", hashMap5, hashSet5, hashSet6);
        TableInfo read5 = TableInfo.read(supportSQLiteDatabase, "client_image_message");
        if (!tableInfo5.equals(read5)) {
            return new RoomOpenHelper.ValidationResult(false, "client_image_message(ru.telvolin.support_chat.data.db.entity.ClientImageMessageEntity).\n Expected:\n" + tableInfo5 + "\n Found:\n" + read5);
        }
        // Same expected shape as the client image table, checked under the client_file_message
        // name and its own index name.
        HashMap hashMap6 = new HashMap(11);
        hashMap6.put("user_key", new TableInfo.Column("user_key", "TEXT", true, 1, null, 1));
        hashMap6.put("id", new TableInfo.Column("id", "TEXT", true, 2, null, 1));
        hashMap6.put("slave_id", new TableInfo.Column("slave_id", "TEXT", true, 3, null, 1));
        hashMap6.put("dialog_id", new TableInfo.Column("dialog_id", "TEXT", false, 0, null, 1));
        hashMap6.put("file_url", new TableInfo.Column("file_url", "TEXT", false, 0, null, 1));
        hashMap6.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, 1));
        hashMap6.put("file_size_in_bytes", new TableInfo.Column("file_size_in_bytes", "INTEGER", true, 0, null, 1));
        hashMap6.put("send_at", new TableInfo.Column("send_at", "INTEGER", true, 0, null, 1));
        hashMap6.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        hashMap6.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, 1));
        hashMap6.put("is_new", new TableInfo.Column("is_new", "INTEGER", true, 0, null, 1));
        HashSet hashSet7 = new HashSet(1);
        hashSet7.add(new TableInfo.ForeignKey("common_message", "CASCADE", "CASCADE", Arrays.asList("user_key", "id", "slave_id"), Arrays.asList("user_key", "id", "slave_id")));
        HashSet hashSet8 = new HashSet(1);
        hashSet8.add(new TableInfo.Index("index_client_file_message_user_key_id_slave_id", false, Arrays.asList("user_key", "id", "slave_id"), Arrays.asList("ASC", "ASC", "ASC")));
        TableInfo tableInfo6 = new TableInfo("client_file_message", hashMap6, hashSet7, hashSet8);
        TableInfo read6 = TableInfo.read(supportSQLiteDatabase, "client_file_message");
        if (!tableInfo6.equals(read6)) {
            return new RoomOpenHelper.ValidationResult(false, "client_file_message(ru.telvolin.support_chat.data.db.entity.ClientFileMessageEntity).\n Expected:\n" + tableInfo6 + "\n Found:\n" + read6);
        }
        // The operator image table expects 14 columns: the client file columns plus the three
        // nullable operator fields, with dialog_id ahead of slave_id.
        HashMap hashMap7 = new HashMap(14);
        hashMap7.put("user_key", new TableInfo.Column("user_key", "TEXT", true, 1, null, 1));
        hashMap7.put("id", new TableInfo.Column("id", "TEXT", true, 2, null, 1));
        hashMap7.put("dialog_id", new TableInfo.Column("dialog_id", "TEXT", false, 0, null, 1));
        hashMap7.put("slave_id", new TableInfo.Column("slave_id", "TEXT", true, 3, null, 1));
        hashMap7.put("file_url", new TableInfo.Column("file_url", "TEXT", false, 0, null, 1));
        hashMap7.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, 1));
        hashMap7.put("file_size_in_bytes", new TableInfo.Column("file_size_in_bytes", "INTEGER", true, 0, null, 1));
        hashMap7.put("send_at", new TableInfo.Column("send_at", "INTEGER", true, 0, null, 1));
        hashMap7.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, 1));
        hashMap7.put("is_new", new TableInfo.Column("is_new", "INTEGER", true, 0, null, 1));
        hashMap7.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        hashMap7.put("operator_id", new TableInfo.Column("operator_id", "TEXT", false, 0, null, 1));
        hashMap7.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0, null, 1));
        hashMap7.put("operator_name", new TableInfo.Column("operator_name", "TEXT", false, 0, null, 1));
        HashSet hashSet9 = new HashSet(1);
        hashSet9.add(new TableInfo.ForeignKey("common_message", "CASCADE", "CASCADE", Arrays.asList("user_key", "id", "slave_id"), Arrays.asList("user_key", "id", "slave_id")));
        HashSet hashSet10 = new HashSet(1);
        hashSet10.add(new TableInfo.Index("index_operator_image_message_user_key_id_slave_id", false, Arrays.asList("user_key", "id", "slave_id"), Arrays.asList("ASC", "ASC", "ASC")));
        TableInfo tableInfo7 = new TableInfo("operator_image_message", hashMap7, hashSet9, hashSet10);
        TableInfo read7 = TableInfo.read(supportSQLiteDatabase, "operator_image_message");
        if (!tableInfo7.equals(read7)) {
            return new RoomOpenHelper.ValidationResult(false, "operator_image_message(ru.telvolin.support_chat.data.db.entity.OperatorImageMessageEntity).\n Expected:\n" + tableInfo7 + "\n Found:\n" + read7);
        }
        // Same expected shape as the operator image table, checked under operator_file_message and
        // its own index name.
        HashMap hashMap8 = new HashMap(14);
        hashMap8.put("user_key", new TableInfo.Column("user_key", "TEXT", true, 1, null, 1));
        hashMap8.put("id", new TableInfo.Column("id", "TEXT", true, 2, null, 1));
        hashMap8.put("dialog_id", new TableInfo.Column("dialog_id", "TEXT", false, 0, null, 1));
        hashMap8.put("slave_id", new TableInfo.Column("slave_id", "TEXT", true, 3, null, 1));
        hashMap8.put("file_url", new TableInfo.Column("file_url", "TEXT", false, 0, null, 1));
        hashMap8.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, 1));
        hashMap8.put("file_size_in_bytes", new TableInfo.Column("file_size_in_bytes", "INTEGER", true, 0, null, 1));
        hashMap8.put("send_at", new TableInfo.Column("send_at", "INTEGER", true, 0, null, 1));
        hashMap8.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, 1));
        hashMap8.put("is_new", new TableInfo.Column("is_new", "INTEGER", true, 0, null, 1));
        hashMap8.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        hashMap8.put("operator_id", new TableInfo.Column("operator_id", "TEXT", false, 0, null, 1));
        hashMap8.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0, null, 1));
        hashMap8.put("operator_name", new TableInfo.Column("operator_name", "TEXT", false, 0, null, 1));
        HashSet hashSet11 = new HashSet(1);
        hashSet11.add(new TableInfo.ForeignKey("common_message", "CASCADE", "CASCADE", Arrays.asList("user_key", "id", "slave_id"), Arrays.asList("user_key", "id", "slave_id")));
        HashSet hashSet12 = new HashSet(1);
        hashSet12.add(new TableInfo.Index("index_operator_file_message_user_key_id_slave_id", false, Arrays.asList("user_key", "id", "slave_id"), Arrays.asList("ASC", "ASC", "ASC")));
        TableInfo tableInfo8 = new TableInfo("operator_file_message", hashMap8, hashSet11, hashSet12);
        TableInfo read8 = TableInfo.read(supportSQLiteDatabase, "operator_file_message");
        if (!tableInfo8.equals(read8)) {
            return new RoomOpenHelper.ValidationResult(false, "operator_file_message(ru.telvolin.support_chat.data.db.entity.OperatorFileMessageEntity).\n Expected:\n" + tableInfo8 + "\n Found:\n" + read8);
        }
        // survey expects 11 columns and no foreign keys or indices. A mismatch in nullability of
        // question_number or question_quantity alone would fail validation.
        HashMap hashMap9 = new HashMap(11);
        hashMap9.put("user_key", new TableInfo.Column("user_key", "TEXT", true, 1, null, 1));
        hashMap9.put("id", new TableInfo.Column("id", "TEXT", true, 2, null, 1));
        hashMap9.put("slave_id", new TableInfo.Column("slave_id", "TEXT", true, 3, null, 1));
        hashMap9.put("question_type", new TableInfo.Column("question_type", "TEXT", true, 0, null, 1));
        hashMap9.put("question", new TableInfo.Column("question", "TEXT", true, 0, null, 1));
        hashMap9.put("date_end", new TableInfo.Column("date_end", "TEXT", true, 0, null, 1));
        hashMap9.put("question_number", new TableInfo.Column("question_number", "INTEGER", false, 0, null, 1));
        hashMap9.put("question_quantity", new TableInfo.Column("question_quantity", "INTEGER", false, 0, null, 1));
        hashMap9.put("send_at", new TableInfo.Column("send_at", "INTEGER", true, 0, null, 1));
        hashMap9.put("is_new", new TableInfo.Column("is_new", "INTEGER", true, 0, null, 1));
        hashMap9.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        TableInfo tableInfo9 = new TableInfo("survey", hashMap9, new HashSet(0), new HashSet(0));
        TableInfo read9 = TableInfo.read(supportSQLiteDatabase, "survey");
        if (!tableInfo9.equals(read9)) {
            return new RoomOpenHelper.ValidationResult(false, "survey(ru.telvolin.support_chat.data.db.entity.SurveyEntity).\n Expected:\n" + tableInfo9 + "\n Found:\n" + read9);
        }
        // answer_option expects six columns, no foreign keys, and a single ascending index on
        // survey_id.
        HashMap hashMap10 = new HashMap(6);
        // Not-null is false because the DDL declares this id as INTEGER PRIMARY KEY AUTOINCREMENT
        // without NOT NULL. By contrast, service declares NOT NULL and expects true.
        hashMap10.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        hashMap10.put("survey_id", new TableInfo.Column("survey_id", "TEXT", true, 0, null, 1));
        hashMap10.put("user_key", new TableInfo.Column("user_key", "TEXT", true, 0, null, 1));
        hashMap10.put("slave_id", new TableInfo.Column("slave_id", "TEXT", true, 0, null, 1));
        hashMap10.put("answer_number", new TableInfo.Column("answer_number", "TEXT", true, 0, null, 1));
        hashMap10.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        // An explicitly empty foreign-key set: survey_id is indexed but not constrained.
        HashSet hashSet13 = new HashSet(0);
        HashSet hashSet14 = new HashSet(1);
        hashSet14.add(new TableInfo.Index("index_answer_option_survey_id", false, Arrays.asList("survey_id"), Arrays.asList("ASC")));
        TableInfo tableInfo10 = new TableInfo("answer_option", hashMap10, hashSet13, hashSet14);
        TableInfo read10 = TableInfo.read(supportSQLiteDatabase, "answer_option");
        if (!tableInfo10.equals(read10)) {
            return new RoomOpenHelper.ValidationResult(false, "answer_option(ru.telvolin.support_chat.data.db.entity.AnswerOptionEntity).\n Expected:\n" + tableInfo10 + "\n Found:\n" + read10);
        }
        HashMap hashMap11 = new HashMap(12);
        // Key positions follow PRIMARY KEY(user_key, payload_id, index, slave_id). That gives
        // user_key 1, payload_id 2, index 3 and slave_id 4, even though index is the first column
        // in the table.
        hashMap11.put("index", new TableInfo.Column("index", "INTEGER", true, 3, null, 1));
        hashMap11.put("user_key", new TableInfo.Column("user_key", "TEXT", true, 1, null, 1));
        hashMap11.put("payload_id", new TableInfo.Column("payload_id", "TEXT", true, 2, null, 1));
        hashMap11.put("slave_id", new TableInfo.Column("slave_id", "TEXT", true, 4, null, 1));
        hashMap11.put("dialog_id", new TableInfo.Column("dialog_id", "TEXT", false, 0, null, 1));
        hashMap11.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
        hashMap11.put("send_at", new TableInfo.Column("send_at", "INTEGER", true, 0, null, 1));
        hashMap11.put("is_new", new TableInfo.Column("is_new", "INTEGER", true, 0, null, 1));
        hashMap11.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        hashMap11.put("bot_id", new TableInfo.Column("bot_id", "TEXT", false, 0, null, 1));
        hashMap11.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0, null, 1));
        hashMap11.put("bot_name", new TableInfo.Column("bot_name", "TEXT", false, 0, null, 1));
        HashSet hashSet15 = new HashSet(1);
        // The only foreign key whose local and referenced column names differ: payload_id on this
        // side pairs with id on common_message.
        hashSet15.add(new TableInfo.ForeignKey("common_message", "CASCADE", "CASCADE", Arrays.asList("user_key", "payload_id", "slave_id"), Arrays.asList("user_key", "id", "slave_id")));
        HashSet hashSet16 = new HashSet(1);
        hashSet16.add(new TableInfo.Index("index_bot_text_message_user_key_payload_id_slave_id", false, Arrays.asList("user_key", "payload_id", "slave_id"), Arrays.asList("ASC", "ASC", "ASC")));
        TableInfo tableInfo11 = new TableInfo("bot_text_message", hashMap11, hashSet15, hashSet16);
        TableInfo read11 = TableInfo.read(supportSQLiteDatabase, "bot_text_message");
        if (!tableInfo11.equals(read11)) {
            return new RoomOpenHelper.ValidationResult(false, "bot_text_message(ru.telvolin.support_chat.data.db.entity.BotTextMessageEntity).\n Expected:\n" + tableInfo11 + "\n Found:\n" + read11);
        }
        // buttons expects 9 columns with the same four-part key positions as bot_text_message, and
        // empty foreign-key and index sets.
        HashMap hashMap12 = new HashMap(9);
        hashMap12.put("index", new TableInfo.Column("index", "INTEGER", true, 3, null, 1));
        hashMap12.put("user_key", new TableInfo.Column("user_key", "TEXT", true, 1, null, 1));
        hashMap12.put("payload_id", new TableInfo.Column("payload_id", "TEXT", true, 2, null, 1));
        hashMap12.put("slave_id", new TableInfo.Column("slave_id", "TEXT", true, 4, null, 1));
        hashMap12.put("dialog_id", new TableInfo.Column("dialog_id", "TEXT", false, 0, null, 1));
        hashMap12.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
        hashMap12.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, 1));
        hashMap12.put("send_at", new TableInfo.Column("send_at", "INTEGER", true, 0, null, 1));
        hashMap12.put("is_new", new TableInfo.Column("is_new", "INTEGER", true, 0, null, 1));
        TableInfo tableInfo12 = new TableInfo("buttons", hashMap12, new HashSet(0), new HashSet(0));
        TableInfo read12 = TableInfo.read(supportSQLiteDatabase, "buttons");
        if (!tableInfo12.equals(read12)) {
            return new RoomOpenHelper.ValidationResult(false, "buttons(ru.telvolin.support_chat.data.db.entity.ButtonEntity).\n Expected:\n" + tableInfo12 + "\n Found:\n" + read12);
        }
        // unsupported expects just the shared key, a nullable dialog_id and a required send_at.
        HashMap hashMap13 = new HashMap(5);
        hashMap13.put("user_key", new TableInfo.Column("user_key", "TEXT", true, 1, null, 1));
        hashMap13.put("id", new TableInfo.Column("id", "TEXT", true, 2, null, 1));
        hashMap13.put("dialog_id", new TableInfo.Column("dialog_id", "TEXT", false, 0, null, 1));
        hashMap13.put("slave_id", new TableInfo.Column("slave_id", "TEXT", true, 3, null, 1));
        hashMap13.put("send_at", new TableInfo.Column("send_at", "INTEGER", true, 0, null, 1));
        TableInfo tableInfo13 = new TableInfo("unsupported", hashMap13, new HashSet(0), new HashSet(0));
        TableInfo read13 = TableInfo.read(supportSQLiteDatabase, "unsupported");
        if (!tableInfo13.equals(read13)) {
            return new RoomOpenHelper.ValidationResult(false, "unsupported(ru.telvolin.support_chat.data.db.entity.UnsupportedEntity).\n Expected:\n" + tableInfo13 + "\n Found:\n" + read13);
        }
        // appeal expects 15 columns and no foreign keys or indices. The three date columns are
        // INTEGER, with only close_date nullable.
        HashMap hashMap14 = new HashMap(15);
        hashMap14.put("user_key", new TableInfo.Column("user_key", "TEXT", true, 1, null, 1));
        hashMap14.put("id", new TableInfo.Column("id", "TEXT", true, 2, null, 1));
        hashMap14.put("slave_id", new TableInfo.Column("slave_id", "TEXT", true, 3, null, 1));
        hashMap14.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, 1));
        hashMap14.put("theme", new TableInfo.Column("theme", "TEXT", true, 0, null, 1));
        hashMap14.put("create_date", new TableInfo.Column("create_date", "INTEGER", true, 0, null, 1));
        hashMap14.put("estimation_date", new TableInfo.Column("estimation_date", "INTEGER", true, 0, null, 1));
        hashMap14.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        hashMap14.put("service_name", new TableInfo.Column("service_name", "TEXT", true, 0, null, 1));
        hashMap14.put("close_date", new TableInfo.Column("close_date", "INTEGER", false, 0, null, 1));
        hashMap14.put("termination_reason_code", new TableInfo.Column("termination_reason_code", "TEXT", false, 0, null, 1));
        hashMap14.put("order_index", new TableInfo.Column("order_index", "INTEGER", true, 0, null, 1));
        hashMap14.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        hashMap14.put("single_incident", new TableInfo.Column("single_incident", "INTEGER", false, 0, null, 1));
        hashMap14.put("mass_incident", new TableInfo.Column("mass_incident", "INTEGER", false, 0, null, 1));
        TableInfo tableInfo14 = new TableInfo("appeal", hashMap14, new HashSet(0), new HashSet(0));
        TableInfo read14 = TableInfo.read(supportSQLiteDatabase, "appeal");
        if (!tableInfo14.equals(read14)) {
            return new RoomOpenHelper.ValidationResult(false, "appeal(ru.telvolin.support_chat.data.db.entity.AppealEntity).\n Expected:\n" + tableInfo14 + "\n Found:\n" + read14);
        }
        // service expects 3 columns, with id as the sole key column at position 1.
        HashMap hashMap15 = new HashMap(3);
        // Not-null is true because the DDL declares the id NOT NULL.
        hashMap15.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap15.put("service_name", new TableInfo.Column("service_name", "TEXT", true, 0, null, 1));
        hashMap15.put("groupWithFeatures", new TableInfo.Column("groupWithFeatures", "TEXT", false, 0, null, 1));
        TableInfo tableInfo15 = new TableInfo("service", hashMap15, new HashSet(0), new HashSet(0));
        TableInfo read15 = TableInfo.read(supportSQLiteDatabase, "service");
        if (!tableInfo15.equals(read15)) {
            return new RoomOpenHelper.ValidationResult(false, "service(ru.telvolin.support_chat.data.db.entity.ServiceEntity).\n Expected:\n" + tableInfo15 + "\n Found:\n" + read15);
        }
        // common_message is checked last. If every earlier table has passed, its result decides
        // the outcome.
        HashMap hashMap16 = new HashMap(5);
        hashMap16.put("user_key", new TableInfo.Column("user_key", "TEXT", true, 1, null, 1));
        hashMap16.put("id", new TableInfo.Column("id", "TEXT", true, 2, null, 1));
        hashMap16.put("slave_id", new TableInfo.Column("slave_id", "TEXT", true, 3, null, 1));
        hashMap16.put("message_type", new TableInfo.Column("message_type", "TEXT", true, 0, null, 1));
        hashMap16.put("send_at", new TableInfo.Column("send_at", "INTEGER", true, 0, null, 1));
        TableInfo tableInfo16 = new TableInfo("common_message", hashMap16, new HashSet(0), new HashSet(0));
        TableInfo read16 = TableInfo.read(supportSQLiteDatabase, "common_message");
        // The condition is reversed compared with the earlier tables: a match here means every
        // table passed, so a success result with no message is returned.
        if (tableInfo16.equals(read16)) {
            return new RoomOpenHelper.ValidationResult(true, null);
        }
        // Reached only when common_message alone differs, after all 15 other tables have matched.
        return new RoomOpenHelper.ValidationResult(false, "common_message(ru.telvolin.support_chat.data.db.entity.CommonMessageEntity).\n Expected:\n" + tableInfo16 + "\n Found:\n" + read16);
    }
}
