/*
 * Drives EventDetailRenderer directly, with no screen or Koin around it. A FragmentActivity gets a
 * ComposeView as its content, and the renderer's events are collected into a list. The test emits
 * an error render, then finds the design system's Button by its text in the view tree and clicks
 * it. After each step, Compose and the main looper are idled, so the error screen is drawn and any
 * event reaches the list before the assertion runs.
 */
package eventdetail

import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.telvolin.design.Button

/** Event detail: an event that failed to load shows the error screen, and its button asks again. */
@RunWith(RobolectricTestRunner::class)
class EventDetailRendererTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * With the unconfined dispatcher, the launched collector starts running in the test's thread
     * right away, so it is already collecting when the first render is emitted.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    /**
     * Cancelling the scope stops the collector launched by the test, which would otherwise keep
     * collecting after the test ends.
     */
    @After
    fun tearDown() = scope.cancel()

    @Test
    fun `the error screen retries on its button only`() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = ComposeView(activity)
        activity.setContentView(view)
        val renderer = EventDetailRenderer(activity, view, activity.supportFragmentManager)
        val reactions = mutableListOf<EventDetailRenderer.Event>()
        scope.launch { renderer.collect { reactions += it } }

        // emit suspends, so the test blocks on it. The collector is already running by this point.
        runBlocking { renderer.emit(ErrorRender(false, null)) }
        compose.waitForIdle()
        shadowOf(Looper.getMainLooper()).idle()
        // Only RetryClicked events are kept, so other events the renderer sends while drawing
        // can't fail the check. The list must be empty before any click.
        assertEquals(emptyList<EventDetailRenderer.Event>(), reactions.filter { it == EventDetailRenderer.Event.RetryClicked })

        // The design system's primary button is a classic view inside the composition.
        fun buttons(v: View): List<Button> =
            if (v is Button) listOf(v) else (v as? ViewGroup)?.children?.flatMap { buttons(it) }?.toList().orEmpty()
        // single throws if no button, or more than one, carries that text.
        val retry = buttons(view).single { it.buttonText == "Обновить" }
        retry.performClick()
        compose.waitForIdle()
        shadowOf(Looper.getMainLooper()).idle()
        // One click must give exactly one RetryClicked.
        assertEquals(listOf(EventDetailRenderer.Event.RetryClicked), reactions.filter { it == EventDetailRenderer.Event.RetryClicked })
    }
}
