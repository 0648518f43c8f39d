/*
 * Checks that a value set on SingleEventLiveData reaches the observer registered when it was set.
 * It is not replayed to an observer added afterwards, even though both owners are resumed.
 */
package ru.telvolin.sso.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SingleEventLiveDataTest {
    private class Owner : LifecycleOwner {
        /**
         * Starting in RESUMED makes each observer active as soon as it is registered.
         */
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun anEventReachesOneObserverOnce() {
        val events = SingleEventLiveData()
        val first = mutableListOf<Any?>()
        val second = mutableListOf<Any?>()
        events.observe(Owner()) { first += it }
        events.value = "login"
        events.observe(Owner()) { second += it }
        assertEquals(listOf("login"), first)
        assertEquals(emptyList<Any?>(), second)
    }
}
