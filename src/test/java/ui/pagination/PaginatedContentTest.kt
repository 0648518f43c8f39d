/*
 * Checks that PaginatedContent's footer follows the paging flags, and that PaginationControl asks
 * for a further page as the list grows.
 */
package ui.pagination

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.badge2.DesignSystemTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.loadstate.LoadMoreState

@RunWith(RobolectricTestRunner::class)
class PaginatedContentTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun footerFollowsThePagingFlagsWithTheErrorFirst() {
        // Kept in snapshot state so that changing it recomposes the content.
        var error by mutableStateOf(true)
        compose.setContent {
            DesignSystemTheme {
                // Loading, error and no-internet are all set at first, and only the error text is
                // expected.
                PaginatedContent(
                    content = { item { Text("Событие 1") } },
                    isLoading = true,
                    isError = error,
                    isNoInternet = true,
                    listState = rememberLazyListState(),
                    onRetryMore = {},
                )
            }
        }

        compose.onNodeWithText("Событие 1").assertExists()
        compose.onNodeWithText("Что-то пошло не так").assertExists()
        error = false
        compose.onNodeWithText("Что-то пошло не так").assertDoesNotExist()
        // Once the error flag is cleared, the no-internet message is not shown either, even though
        // its flag stays set.
        compose.onNodeWithText("Нет подключения к интернету. Проверьте соединение и попробуйте снова").assertDoesNotExist()
    }

    @Test
    fun theNextPageIsAskedForOnceTheLastOneArrived() {
        var events by mutableStateOf(listOf("Событие 1"))
        // A plain counter, not state, so counting calls does not recompose anything.
        var loads = 0
        compose.setContent {
            val listState = rememberLazyListState()
            // most follows the list's size, so it changes from 1 to 2 when the second event
            // arrives.
            PaginationControl(LoadMoreState.MoreAvailable, listState, most = events.size, threshold = 5) { loads++ }
            LazyColumn(state = listState) { items(events) { Text(it) } }
        }

        compose.waitForIdle()
        events = events + "Событие 2"
        compose.waitForIdle()
        // One request came after the one-event list composed and one more after it grew to two
        // events, giving 2.
        assertEquals(2, loads)
    }
}
