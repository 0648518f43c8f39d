package app.di

import android.content.Context
import f2.q_2
import ru.telvolin.analytics.sdk.datasources.local.database.AnalyticsDatabase

internal class DatabaseModule {
    internal fun provideDatabase(context: Context): AnalyticsDatabase {
        // Changing this file name opens a new, empty database, and earlier stored data is no
        // longer read.
        return q_2.a(context, AnalyticsDatabase::class.java, "analytics.db").f().e().d()
    }

    companion object
}
