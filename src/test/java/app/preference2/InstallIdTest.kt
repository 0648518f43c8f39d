/*
 * Checks that the preference repository creates an install id once and keeps it, using an
 * in-memory Room database. PreferenceDb_Impl is written by hand and only creates the preference
 * table through the DAO's CREATE_TABLE statement. The first repository is polled until its id
 * appears; a second repository over the same database must then report the same id.
 */
package app.preference2

import android.content.Context
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.test.core.app.ApplicationProvider
import app.coroutine2.DispatcherProvider
import app.preference.dao.PreferenceDaoImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InstallIdTest {
    /**
     * Main-thread queries are allowed so DAO calls made from the test thread don't throw.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), PreferenceDb::class.java)
        .allowMainThreadQueries()
        .build()
    private val dispatchers = object : DispatcherProvider {
        override val dispatcher = Dispatchers.IO
    }

    @Test
    fun theInstallIdIsMadeOnceAndKept() = runBlocking {
        val first = PreferenceRepositoryImpl(dispatchers, PreferenceDaoImpl(db))
        // Polls every 10 ms; withTimeout fails the test after 2 s if no id is ever stored.
        val id = withTimeout(2_000) {
            var stored = first.getPreference().installId
            while (stored == null) {
                delay(10)
                stored = first.getPreference().installId
            }
            stored
        }
        // The id is 30 characters, all letters or digits.
        assertEquals(30, id.length)
        assertEquals(true, id.all(Char::isLetterOrDigit))

        val later = PreferenceRepositoryImpl(dispatchers, PreferenceDaoImpl(db))
        // Gives the second repository time to run any startup work, so an overwrite of the stored
        // id would be seen.
        delay(100)
        assertEquals(id, later.getPreference().installId)
    }
}

/** The preference table alone, as the analytics database holds it. */
abstract class PreferenceDb : RoomDatabase()

/**
 * Room finds the implementation by appending _Impl to the database class name, which is why the
 * name keeps its underscore and the lint warning is suppressed.
 */
@Suppress("ClassName")
class PreferenceDb_Impl : PreferenceDb() {
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper =
        config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                    override fun onCreate(db: SupportSQLiteDatabase) = db.execSQL(PreferenceDaoImpl.CREATE_TABLE)
                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
                })
                .build()
        )

    /**
     * Tracks only the "preference" table.
     */
    override fun createInvalidationTracker() = InvalidationTracker(this, "preference")

    override fun clearAllTables() = Unit
}
