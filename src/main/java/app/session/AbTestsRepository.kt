/*
 * Fetches the user's A/B test assignments with a GraphQL query and maps them to AbTest objects
 * that the ToggleManager sources recognise. Network, GraphQL and parsing failures are logged
 * through DebugLogger and returned in the Result, not thrown. A clean response first clears every
 * toggle source, then stores the server's split value, then asks each source to match each test.
 * When the flag preference is set, the stored count is sent as the query's second argument.
 */
package app.session

import android.content.SharedPreferences
import analytics.DebugLogger
import androidx.core.content.edit
import app.data.api.ContentRepository
import app.graphql.AbTestsQuery
import app.toggles.ToggleManager
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Optional
import app.abtest.AbTest
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class AbTestsRepository(
    private val apolloClient: ApolloClient,
    private val prefs: SharedPreferences,
    private val ioDispatcher: CoroutineDispatcher,
    private val analyticsService: DebugLogger,
    private val remoteTogglesProvider: ToggleManager,
) : ContentRepository {

    // The query runs in its own scope on ioDispatcher; the caller is resumed with its result.
    override suspend fun getAbTests(userId: String): Result<List<AbTest>> = suspendCancellableCoroutine { continuation ->
        CoroutineScope(ioDispatcher).launch {
            // Optional.Absent leaves the variable out of the request entirely, which differs from
            // sending 0, so with the flag off the stored count is ignored.
            val value = if (isEnabled) Optional.present(count) else Optional.Absent
            runCatching {
                apolloClient
                    .query(AbTestsQuery(userId, value))
                    .execute()
            }.mapCatching {
                // A response with GraphQL errors becomes a failure: error() throws
                // IllegalStateException with the messages joined by newline-tab, mapCatching
                // catches it, and toggles are neither cleared nor parsed.
                if (it.hasErrors()) error(it.errors?.joinToString("\n\t").orEmpty())
                // Runs before parsing, so if parsing throws, the sources stay cleared.
                dispatchToggleUpdates()
                parseAbTests(it)
            }.fold(
                onSuccess = { continuation.resume(Result.success(it)) },
                onFailure = {
                    analyticsService.logError(it)
                    continuation.resume(Result.failure(it))
                },
            )
        }
    }

    override val isEnabled: Boolean
        get() = prefs.getBoolean("pref_key:should_override_split_value", false)

    override val count: Int
        get() = prefs.getInt("pref_key:override\u0442_split_value", 0)

    private fun dispatchToggleUpdates() {
        remoteTogglesProvider.getSources().forEach { it.setValue(null) }
    }

    private fun parseAbTests(r: ApolloResponse<AbTestsQuery.Data>): List<AbTest> {
        // Missing data or splitTestData gives an empty list and leaves the saved split value
        // untouched.
        val split = r.data?.splitTestData ?: return emptyList()
        saveSplitValue(split.splitValue)

        // One test can yield several results, one per source whose findAbTest matches: with tests
        // A and B and three sources, two knowing A and none knowing B, the list has two entries.
        return split.tests?.filterNotNull()?.flatMap { ab ->
            remoteTogglesProvider.getSources()
                .map { it.findAbTest(ab.name, ab.branchName) }
                .filterNotNull()
        } ?: emptyList()
    }

    private fun saveSplitValue(value: Int) {
        // The core-ktx edit block applies asynchronously by default, so the value may not be on
        // disk yet.
        prefs.edit {
            putInt("pref_key:split_value", value)
        }
    }

    companion object
}
