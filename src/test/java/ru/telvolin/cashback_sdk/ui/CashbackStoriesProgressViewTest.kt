/*
 * Checks that setting itemCount again replaces the segments rather than adding to them: 3, then 2,
 * leaves exactly two child views.
 */
package ru.telvolin.cashback_sdk.ui

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CashbackStoriesProgressViewTest {
    @Test
    fun aCountSetAgainLeavesThatManySegments() {
        val view = CashbackStoriesProgressView(ApplicationProvider.getApplicationContext())
        view.itemCount = 3
        view.itemCount = 2
        assertEquals(2, view.childCount)
    }
}
