/*
 * Backs the support chat's Room database. It builds the SQLite open helper with a schema identity
 * check, names the sixteen chat tables for change tracking and bulk clearing, declares which
 * classes need converters, and hands out fifteen DAO objects. Each DAO is made on first request
 * and then cached in a volatile field under double-checked locking on this instance, so all
 * threads share one per type. clearAllTables empties every table in one transaction, then
 * checkpoints the log and vacuums.
 */
package ru.telvolin.support_chat.data.db.datasource;

import androidx.room.DatabaseConfiguration;

import androidx.room.RoomOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.chat.ChatEntry;
import app.chat.ChatEvent;
import app.chat.ChatDialogDao;
import app.chat.ChatRepository;
import app.chat.OperatorTypeStore;
import app.chat.ChatStorageImpl;
import app.chat.ChatEvent2;
import app.chat.MessageRepository;
import app.chat.MessageDao;
import app.chat.ClientFileMessageDao;
import app.chat.MessageDao2;
import app.chat.CommonMessageDao;
import app.chat.MarkerInterfaceM5;
import app.chat.DialogDao;
import app.chat.ChatDaoHolder;
import app.chat.ChatUnitMarker;
import app.chat.ChatActionMarker;
import app.chat.ChatSettingsMarker;
import app.chat.ChatStateHolderMarker;
import app.chat.ConversationDaoImpl;
import app.chat.MarkerThree;
import app.chat.ConversationStore;
import app.chat.MarkerFive;
import app.chat.ChatCallback;
import app.chat.MessageDao3;
import app.chat.MessageDao4;
import app.chat.ChatRenderer;
import app.chat.ChatObserver;
import app.chat.ChatDaoImpl;
import app.chat.ChatMarker5;
import app.chat.ChatRepositoryImpl3;
import chat.db.schema.ChatDatabaseCallback;

public final class ChatDatabaseImpl_Impl extends ChatDatabaseImpl {

    /**
     * Every DAO field starts null and is written once, inside the lock, by its getter; volatile
     * lets the unlocked read in that getter see a fully built object.
     */
    public volatile ClientFileMessageDao userDao;

    /**
     * Field names, getter names and DAO types do not match one to one: getChatRepository, for
     * example, fills userDao with a ClientFileMessageDao. Trace each getter to see which field it
     * uses.
     */
    public volatile MessageRepository operatorDao;

    public volatile ChatDaoImpl commonDao;

    public volatile MessageDao dialogDao;

    public volatile ConversationStore serviceDao;

    public volatile MessageDao2 chatDao;

    public volatile CommonMessageDao imageDao;

    public volatile ChatRepository clientDao;

    public volatile ChatDaoHolder botDao;

    public volatile OperatorTypeStore uhDao;

    public volatile ChatStorageImpl fileDao;

    public volatile ConversationDaoImpl buttonDao;

    public volatile ChatRepositoryImpl3 appealDao;

    public volatile DialogDao answerDao;

    public volatile MessageDao4 messageDao;

    // Accessors to inherited protected state, used by the open-helper callback.
    public static List getCallbacks(ChatDatabaseImpl_Impl impl) {
        // The create, open and drop accessors all return the same inherited list mCallbacks.
        return impl.mCallbacks;
    }

    public static void setDatabase(ChatDatabaseImpl_Impl impl, SupportSQLiteDatabase database) {
        // Stores the opened database on the inherited field mDatabase.
        impl.mDatabase = database;
    }

    public static List getCallbackList(ChatDatabaseImpl_Impl impl) {
        return impl.mCallbacks;
    }

    /**
     * Hands the opened connection to the inherited invalidation tracker setup, which attaches the
     * tracker built by createInvalidationTracker to it.
     */
    public static void initDatabase(ChatDatabaseImpl_Impl impl, SupportSQLiteDatabase database) {
        impl.internalInitInvalidationTracker(database);
    }

    public static List getCallbackItems(ChatDatabaseImpl_Impl impl) {
        return impl.mCallbacks;
    }

    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // On open, RoomOpenHelper compares the identity stored in the database file with these two
        // hash strings and rejects a file that matches neither.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new ChatDatabaseCallback(this), "33cc6791198e2d966cb353b82b091ceb", "f8fb26319949954c0792a1a8f3d0a202");
        // The helper config takes the context and name from the configuration, then the open callback.
        SupportSQLiteOpenHelper.Configuration _helperConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        // The helper comes from the configuration's factory, so this class does not pick the
        // SQLite implementation.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_helperConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless main-thread queries were allowed, since the deletes,
        // checkpoint and VACUUM below block on disk I/O.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Foreign key checks wait until commit, so the delete order in the loop cannot fail on
            // a reference that a later delete would remove.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            // A table absent from this array keeps its rows after a clear; the array names the
            // same sixteen tables as the invalidation tracker.
            for (String table : new String[]{"dialog", "client_text_message", "system_message", "operator_text_message", "client_image_message", "client_file_message", "operator_image_message", "operator_file_message", "survey", "answer_option", "bot_text_message", "buttons", "unsupported", "appeal", "service", "common_message"}) {
                _db.execSQL("DELETE FROM `" + table + "`");
            }
            // Without this mark, endTransaction rolls back and every table stays as it was.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM fails inside a transaction. If the caller had opened an outer one,
            // endTransaction above only closes the nested level, so the file is not compacted this
            // time.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected final androidx.room.InvalidationTracker createInvalidationTracker() {
        // Both maps are empty: no table shadows another and no views are declared.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only changes to these sixteen tables notify observers; a table missing here sends no
        // notifications.
        return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "dialog","client_text_message","system_message","operator_text_message","client_image_message","client_file_message","operator_image_message","operator_file_message","survey","answer_option","bot_text_message","buttons","unsupported","appeal","service","common_message");
    }

    @Override
    protected final Map getRequiredTypeConverters() {
        // Each listed class maps to an empty list, so none of them needs a converter supplied by
        // the caller; a fresh map is built on each call.
        final HashMap<Class<?>, List<Class<?>>> _deps = new HashMap<Class<?>, List<Class<?>>>();
        _deps.put(ChatEvent.class, Collections.emptyList());
        _deps.put(ChatObserver.class, Collections.emptyList());
        _deps.put(ChatEvent2.class, Collections.emptyList());
        _deps.put(MessageDao3.class, Collections.emptyList());
        _deps.put(ChatEntry.class, Collections.emptyList());
        _deps.put(ChatSettingsMarker.class, Collections.emptyList());
        _deps.put(MarkerFive.class, Collections.emptyList());
        _deps.put(ChatCallback.class, Collections.emptyList());
        _deps.put(ChatUnitMarker.class, Collections.emptyList());
        _deps.put(MarkerInterfaceM5.class, Collections.emptyList());
        _deps.put(ChatRenderer.class, Collections.emptyList());
        _deps.put(MarkerThree.class, Collections.emptyList());
        _deps.put(ChatActionMarker.class, Collections.emptyList());
        _deps.put(ChatStateHolderMarker.class, Collections.emptyList());
        _deps.put(ChatMarker5.class, Collections.emptyList());
        return _deps;
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        // The schema declares no auto-migration specs, so a new empty set is returned.
        final HashSet _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        // No auto migrations exist, so the spec map passed in is ignored and an empty list comes
        // back.
        final List _autoMigrations = new ArrayList<>();
        return _autoMigrations;
    }

    @Override
    public final ChatEntry getChatRepository() {
        // Fast path: once the field is set, callers skip the lock entirely.
        if (userDao != null) {
            return userDao;
        } else {
            // The second null check stops two threads that both saw null outside the lock from
            // building two instances; the lock is this database object, shared by all fifteen
            // getters.
            synchronized(this) {
                if(userDao == null) {
                    userDao = new ClientFileMessageDao(this);
                }
                return userDao;
            }
        }
    }

    /**
     * Same pattern as above: caches a MessageRepository in operatorDao and returns it typed as
     * MarkerInterfaceM5.
     */
    @Override
    public final MarkerInterfaceM5 getOperatorDao() {
        if (operatorDao != null) {
            return operatorDao;
        } else {
            synchronized(this) {
                if(operatorDao == null) {
                    operatorDao = new MessageRepository(this);
                }
                return operatorDao;
            }
        }
    }

    /**
     * Caches a ChatDaoImpl in commonDao, returned as MarkerThree.
     */
    @Override
    public final MarkerThree getCommonDao() {
        if (commonDao != null) {
            return commonDao;
        } else {
            synchronized(this) {
                if(commonDao == null) {
                    commonDao = new ChatDaoImpl(this);
                }
                return commonDao;
            }
        }
    }

    /**
     * Caches a MessageDao in dialogDao, returned as ChatDialogDao.
     */
    @Override
    public final ChatDialogDao getDialogDao() {
        if (dialogDao != null) {
            return dialogDao;
        } else {
            synchronized(this) {
                if(dialogDao == null) {
                    dialogDao = new MessageDao(this);
                }
                return dialogDao;
            }
        }
    }

    /**
     * Caches a ConversationStore in serviceDao, returned as ChatStateHolderMarker.
     */
    @Override
    public final ChatStateHolderMarker getServiceDao() {
        if (serviceDao != null) {
            return serviceDao;
        } else {
            synchronized(this) {
                if(serviceDao == null) {
                    serviceDao = new ConversationStore(this);
                }
                return serviceDao;
            }
        }
    }

    /**
     * Caches a MessageDao2 in chatDao, returned as MessageDao3.
     */
    @Override
    public final MessageDao3 getChatDao() {
        if (chatDao != null) {
            return chatDao;
        } else {
            synchronized(this) {
                if(chatDao == null) {
                    chatDao = new MessageDao2(this);
                }
                return chatDao;
            }
        }
    }

    /**
     * Caches a CommonMessageDao in imageDao, returned as ChatCallback.
     */
    @Override
    public final ChatCallback getImageDao() {
        if (imageDao != null) {
            return imageDao;
        } else {
            synchronized(this) {
                if(imageDao == null) {
                    imageDao = new CommonMessageDao(this);
                }
                return imageDao;
            }
        }
    }

    /**
     * Caches a ChatRepository in clientDao, returned as ChatRenderer.
     */
    @Override
    public final ChatRenderer getClientDao() {
        if (clientDao != null) {
            return clientDao;
        } else {
            synchronized(this) {
                if(clientDao == null) {
                    clientDao = new ChatRepository(this);
                }
                return clientDao;
            }
        }
    }

    /**
     * Caches a ChatDaoHolder in botDao, returned as ChatEvent2.
     */
    @Override
    public final ChatEvent2 getChatDaoHolder() {
        if (botDao != null) {
            return botDao;
        } else {
            synchronized(this) {
                if(botDao == null) {
                    botDao = new ChatDaoHolder(this);
                }
                return botDao;
            }
        }
    }

    /**
     * Caches an OperatorTypeStore in uhDao, returned as ChatMarker5.
     */
    @Override
    public final ChatMarker5 getDatabaseProvider() {
        if (uhDao != null) {
            return uhDao;
        } else {
            synchronized(this) {
                if(uhDao == null) {
                    uhDao = new OperatorTypeStore(this);
                }
                return uhDao;
            }
        }
    }

    /**
     * Caches a ChatStorageImpl in fileDao, returned as MarkerFive.
     */
    @Override
    public final MarkerFive getFileDao() {
        if (fileDao != null) {
            return fileDao;
        } else {
            synchronized(this) {
                if(fileDao == null) {
                    fileDao = new ChatStorageImpl(this);
                }
                return fileDao;
            }
        }
    }

    /**
     * Caches a ConversationDaoImpl in buttonDao, returned as ChatActionMarker.
     */
    @Override
    public final ChatActionMarker getButtonDao() {
        if (buttonDao != null) {
            return buttonDao;
        } else {
            synchronized(this) {
                if(buttonDao == null) {
                    buttonDao = new ConversationDaoImpl(this);
                }
                return buttonDao;
            }
        }
    }

    /**
     * Caches a ChatRepositoryImpl3 in appealDao, returned as ChatSettingsMarker.
     */
    @Override
    public final ChatSettingsMarker getAppealDao() {
        if (appealDao != null) {
            return appealDao;
        } else {
            synchronized(this) {
                if(appealDao == null) {
                    appealDao = new ChatRepositoryImpl3(this);
                }
                return appealDao;
            }
        }
    }

    /**
     * Caches a DialogDao in answerDao, returned as ChatUnitMarker.
     */
    @Override
    public final ChatUnitMarker getAnswerDao() {
        if (answerDao != null) {
            return answerDao;
        } else {
            synchronized(this) {
                if(answerDao == null) {
                    answerDao = new DialogDao(this);
                }
                return answerDao;
            }
        }
    }

    /**
     * Caches a MessageDao4 in messageDao, returned as ChatObserver; like every DAO here, it
     * receives this database in its constructor.
     */
    @Override
    public final ChatObserver getMessageDao() {
        if (messageDao != null) {
            return messageDao;
        } else {
            synchronized(this) {
                if(messageDao == null) {
                    messageDao = new MessageDao4(this);
                }
                return messageDao;
            }
        }
    }
}
