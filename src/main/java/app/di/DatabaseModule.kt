/*
 * Opens the Room database named analytics.db, which supplies the DAOs used by the other modules.
 */
package app.di

import android.content.Context
import androidx.room.Room
import ru.telvolin.analytics.sdk.datasources.local.database.AnalyticsDatabase

internal class DatabaseModule {
    internal fun provideDatabase(context: Context): AnalyticsDatabase {
        // On a schema version change with no migration, Room drops and recreates the tables,
        // losing stored data.
        return Room.databaseBuilder(context, AnalyticsDatabase::class.java, "analytics.db").fallbackToDestructiveMigration().build()
    }

    companion object
}
