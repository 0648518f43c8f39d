/*
 * Builds a SurveyView, binds it through SurveyViewHolder to a shared flow, and checks which step's
 * group is visible and what the view emits. Everything the view sends lands in the flow's replay
 * cache, so each test reads all emissions so far, in order, without a collector. Items differ only
 * in question kind and answer options; the id, timestamp, title and question position are fixed.
 */
package ru.telvolin.support_chat.ui.survey

import android.os.SystemClock
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.chat.AnswerOption
import app.chat.CloseSurvey
import app.chat.DateFormatter
import app.chat.FcrAnswer
import app.chat.NpsAnswer
import app.chat.QuestionKind
import app.chat.SurveyItem
import app.chat.SurveyViewHolder
import app.menu.ChipState
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.dortavo.mtsliveapp.R
import ru.telvolin.design.Chip

/** The chat's survey card: which step it shows, and what a score, an answer or the close button sends. */
@RunWith(RobolectricTestRunner::class)
class SurveyViewTest {
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
    /**
     * With replay = 10, up to ten emissions are kept with no collector attached; an eleventh would
     * push out the oldest and break the list comparisons below.
     */
    private val clicks = MutableSharedFlow<Any>(replay = 10)

    private fun surveyRow(item: SurveyItem): SurveyView {
        val view = SurveyView(context)
        val holder = SurveyViewHolder(view, clicks)
        // The item goes both to the holder's adapter property and to setState. Measuring at 1080
        // wide with an unspecified height, then laying out, gives nested lists such as the answers
        // list their rows.
        holder.adapter = item
        view.setState(item)
        view.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, 1080, view.measuredHeight)
        return view
    }

    private fun item(kind: QuestionKind, answers: List<AnswerOption>? = null) =
        SurveyItem("s1", 1_700_000_000_000L, DateFormatter().dateParts(1_700_000_000_000L), true, kind, "Как вам помогли?", answers, 1, 2)

    private fun touch(view: View, action: Int) {
        val now = SystemClock.uptimeMillis()
        // A single event at (1, 1) with equal down and event times is a touch inside the view with
        // no movement.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1f, 1f, 0))
    }

    private fun visibility(view: View, id: Int) = view.findViewById<View>(id).visibility

    /** Of the three steps' views (scores, answers, thanks), only [shown] is visible. */
    private fun assertStep(view: View, shown: Int) =
        listOf(R.id.ratingGroup, R.id.answerList, R.id.commentGroup).forEach {
            // Hidden steps must be GONE, not INVISIBLE.
            assertEquals(if (it == shown) View.VISIBLE else View.GONE, visibility(view, it))
        }

    @Test
    fun npsScoreIsSentOnReleaseAndOnlyOneChipStaysActive() {
        val view = surveyRow(item(QuestionKind.NPS))
        assertStep(view, R.id.ratingGroup)
        assertEquals("Question 1 of 2", view.findViewById<TextView>(R.id.subtitle).text.toString())

        val seven = view.findViewById<Chip>(R.id.chip_eight)
        // The score is sent only on ACTION_UP. After the down the chip is already ACTIVE but the
        // cache is empty; the up on chip_eight then adds NpsAnswer("7").
        touch(seven, MotionEvent.ACTION_DOWN)
        assertEquals(ChipState.ACTIVE, seven.state)
        assertEquals(emptyList<Any>(), clicks.replayCache)
        touch(seven, MotionEvent.ACTION_UP)
        assertEquals(listOf<Any>(NpsAnswer("7")), clicks.replayCache)

        val three = view.findViewById<Chip>(R.id.chip_four)
        // A down on another chip makes the earlier one INACTIVE at once, so only the latest
        // touched chip stays active.
        touch(three, MotionEvent.ACTION_DOWN)
        assertEquals(ChipState.INACTIVE, seven.state)
        assertEquals(ChipState.ACTIVE, three.state)

        // Closing sends CloseSurvey with the current question kind as the newest emission.
        view.findViewById<View>(R.id.closeButton).performClick()
        assertEquals(CloseSurvey(QuestionKind.NPS), clicks.replayCache.last())
    }

    @Test
    fun fcrAnswerIsSentOnceAndClosesTheSurvey() {
        val yes = AnswerOption("1", "Да")
        val view = surveyRow(item(QuestionKind.FCR, listOf(yes, AnswerOption("2", "Нет"))))
        assertStep(view, R.id.answerList)

        val list = view.findViewById<RecyclerView>(R.id.answersList)
        assertEquals(2, list.adapter!!.itemCount)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<Chip>(R.id.chip)
        assertEquals("Да", first.title)
        // The second click adds nothing. The cache holds exactly one FcrAnswer followed by
        // CloseSurvey, and the chip stays ACTIVE.
        first.performClick()
        first.performClick()
        assertEquals(listOf<Any>(FcrAnswer(yes), CloseSurvey(QuestionKind.FCR)), clicks.replayCache)
        assertEquals(ChipState.ACTIVE, first.state)
    }

    @Test
    fun gratitudeStepHidesTheQuestionAndShowsTheThanks() {
        val view = surveyRow(item(QuestionKind.GRATITUDE))
        assertStep(view, R.id.commentGroup)
        // In the thanks step the question title is GONE as well.
        assertEquals(View.GONE, visibility(view, R.id.title))
    }
}
