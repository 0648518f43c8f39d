/*
 * Inflates every layout file found in src/main/res/layout into a throwaway FrameLayout under the
 * themed activity. It collects one line per failing layout, giving the root cause, so a single
 * assertion reports all broken layouts together.
 */
package ru.telvolin.design

import android.view.LayoutInflater
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.themedActivity
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LayoutsTest {
    @Test
    fun everyLayoutOfTheAppInflatesUnderTheAppTheme() {
        val activity = themedActivity()
        // The path is resolved against the directory the tests run from; list() returns null when
        // the folder is missing, and !! then fails the test.
        val names = File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }.sorted()
        val failures = names.mapNotNull { name ->
            val id = activity.resources.getIdentifier(name, "layout", activity.packageName)
            runCatching { LayoutInflater.from(activity).inflate(id, FrameLayout(activity), true) }
                .exceptionOrNull()?.let { "$name: ${generateSequence(it) { e -> e.cause }.last()}" }
        }
        // Comparing with an empty string puts the full list of failures into the assertion
        // message.
        assertEquals("", failures.joinToString("\n"))
    }
}
