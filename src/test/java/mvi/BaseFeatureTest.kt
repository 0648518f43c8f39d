/*
 * Checks BaseFeature's pipeline with a counter. A wish becomes an action through its length, the
 * actor returns the action as the effect, and the reducer adds it or resets to zero on a negative
 * effect. When the state reaches 3 the store publishes news and posts a follow-up of -1.
 */
package mvi

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseFeatureTest {
    /** Counts clicks; the bootstrapper clicks once; every third click also resets (a follow-up action). */
    private class Counter : BaseFeature<String, Int, Int, Int, String>(
        initialState = 0,
        mapWishToAction = { it.length },
        bootstrapper = { MutableLiveData(1) },
        actor = { _, action, _ -> MutableLiveData(action) as LiveData<Int> },
        reduceState = { state, effect -> if (effect < 0) 0 else state + effect },
        newsPublisher = { _, _, state -> "three".takeIf { state == 3 } },
        postProcessor = { _, _, state -> (-1).takeIf { state == 3 } },
    )

    @Test
    fun wishesBecomeEffectsStateNewsAndFollowUps() {
        val feature = Counter()
        val news = mutableListOf<String>()
        feature.news.observeForever { news += it }
        assertEquals(1, feature.state.value)
        // Trace: the bootstrap click gives 1, "ab" maps to 2 so the state is 3, the news is
        // "three", and the follow-up -1 resets the state to 0.
        feature.onChanged("ab")
        assertEquals(listOf("three"), news)
        assertEquals(0, feature.state.value)
    }
}
