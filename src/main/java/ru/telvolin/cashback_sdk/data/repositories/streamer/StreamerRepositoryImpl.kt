/*
 * Fetches the streamer through an Apollo GraphQL query that carries the device's local date-time,
 * and tracks which streamer ids were already shown. Shown ids are persisted in private
 * SharedPreferences under one int key per id and mirrored in an in-memory list that idIsShown and
 * setStreamerId create lazily. clear wipes both the preferences file and the cache.
 */
package ru.telvolin.cashback_sdk.data.repositories.streamer

import android.annotation.SuppressLint
import android.content.Context

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.coroutines.toDeferred

import app.graphql2.StreamerQuery

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import ru.telvolin.cashback_sdk.data.mappers.graphQlException
import ru.telvolin.cashback_sdk.domain.model.optional.Optional
import ru.telvolin.cashback_sdk.domain.model.optional.toOptional
import ru.telvolin.cashback_sdk.domain.model.streamer.Streamer
import ru.telvolin.cashback_sdk.domain.repositories.streamer.StreamerRepository

internal class StreamerRepositoryImpl(
    private val apolloClient: ApolloClient,
    context: Context
) : StreamerRepository {

    /**
     * Empty until an id is confirmed shown; afterwards holds a mutable list that both idIsShown
     * and setStreamerId append to.
     */
    private var cache: Optional<List<Int>> = Optional.toOptional(null)
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    override fun clear() {
        prefs.edit().clear().apply()
        cache = Optional.toOptional(null)
    }
    @SuppressLint("SimpleDateFormat")
    override suspend fun getStreamer(): Streamer? {
        // `+0300` => `+03:00`
        val time = Calendar.getInstance().let { calendar ->
            val timeZone = TimeZone.getDefault()
            val format = with(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZ", Locale.getDefault())) {
                this.timeZone = timeZone
                format(calendar.time)
            }
            var timeBuilder = StringBuilder(format)
            // The Z pattern yields an offset such as -0530 at the end, so inserting two characters
            // before the end gives -05:30.
            timeBuilder = timeBuilder.insert(timeBuilder.length - 2, ":")
            timeBuilder.toString()
        }

        val response = apolloClient.query(StreamerQuery.builder().setUserDateTime(time).build()).toDeferred()
        val result = response.await().data?.streamer?.toStreamer()
        val error = response.await().graphQlException()
        if (error != null) throw error
        return result
    }

    override fun idIsShown(id: Int): Boolean {
        // A cache hit answers without touching preferences; a miss falls through, since the cache
        // only ever holds ids already confirmed shown.
        if (cache.toNullable()?.contains(id) == true) return true
        // Any nonzero stored value counts as shown, and a positive answer is added to the cache so
        // later checks skip preferences.
        return (prefs.getInt(STREAMER_KEY + "_" + id, 0) != 0).also {
            if (it) {
                val list = cache.toNullable()
                if (list != null) {
                    (list as MutableList<Int>).add(id)
                } else {
                    cache = mutableListOf(id).toOptional()
                }
            }
        }
    }

    override fun setStreamerId(id: Int) {
        // The key is STREAMER_KEY, an underscore and the id, matching idIsShown; apply persists
        // asynchronously while the cache updates at once.
        prefs.edit().putInt(STREAMER_KEY + "_" + id, id).apply()
        if (cache.toNullable() != null) {
            (cache.toNullable() as MutableList<Int>?)?.add(id)
        } else {
            cache = mutableListOf(id).toOptional()
        }
    }
}
