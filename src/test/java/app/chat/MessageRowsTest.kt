/*
 * Checks, under Robolectric, how the outgoing client message row shows each delivery status and
 * how LinkFormatter turns URLs, phone numbers and HTML anchors into click spans. sentRow inflates
 * the sent-message layout into a MessageSentViewHolder and also returns the holder's retry-click
 * flow, so a test can read what the error icon emitted without collecting it. message builds the
 * same client text message each time, changing only the status, so successive bind calls on one
 * holder show the status alone deciding what is visible. The link tests render into a bare
 * TextView, fire every span's onClick and compare the collected targets.
 */
package app.chat

import android.text.Spanned
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.dortavo.mtsliveapp.R

/** The client's message row and the links of a message, as the chat list shows them. */
@RunWith(RobolectricTestRunner::class)
class MessageRowsTest {
    /**
     * The application context is wrapped in the app theme so that the row layout's themed
     * attributes resolve when it is inflated.
     */
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
    private val formatter = DateFormatter()

    private fun sentRow(): Pair<MessageSentViewHolder, MutableSharedFlow<Any>> {
        // Inflating against a throwaway FrameLayout with attachToRoot false gives the root layout
        // params from a parent while leaving the view unattached.
        val view = LayoutInflater.from(context).inflate(R.layout.sc_sdk_item_chat_message_sent, FrameLayout(context), false)
        // replay = 1 keeps the last emitted click in replayCache even though nothing collects the
        // flow, and the retry check reads it from there.
        val clicks = MutableSharedFlow<Any>(replay = 1)
        // The holder's other two flows get spare buffer and are never read in these tests.
        return MessageSentViewHolder(view, formatter, clicks, MutableSharedFlow(extraBufferCapacity = 10), LinkFormatter(null), null, MutableSharedFlow(extraBufferCapacity = 10)) to clicks
    }

    /**
     * Id, timestamp, date parts and text are fixed and all derive from one timestamp, so two calls
     * with the same status give messages with equal fields. The retry assertion depends on this,
     * because it compares a freshly built message with the emitted one.
     */
    private fun message(status: MessageStatus) =
        ClientTextMessage("m1", 1_700_000_000_000L, formatter.dateParts(1_700_000_000_000L), false, "Здравствуйте", status, false)

    @Test
    fun statusDecidesSpinnerErrorIconAndTime() {
        val (holder, clicks) = sentRow()
        val binding = OutgoingMessageBinding.bind(holder.itemView)

        // PENDING shows the spinner and hides both the error icon and the time text.
        holder.bind(message(MessageStatus.PENDING))
        assertEquals(View.VISIBLE, binding.loader.visibility)
        assertEquals(View.GONE, binding.ivErrorIcon.visibility)
        assertEquals(View.GONE, binding.messageView.findViewById<View>(R.id.second_text).visibility)

        // NOT_DELIVERED swaps the spinner for the error icon, which takes a click.
        holder.bind(message(MessageStatus.NOT_DELIVERED))
        assertEquals(View.GONE, binding.loader.visibility)
        assertEquals(View.VISIBLE, binding.ivErrorIcon.visibility)
        binding.ivErrorIcon.performClick()
        // The icon's click emits the bound message paired with true, and single() fails if nothing
        // was emitted.
        assertEquals(message(MessageStatus.NOT_DELIVERED) to true, clicks.replayCache.single())

        // DELIVERED hides the whole icon container and shows the send time, formatted by the same
        // DateFormatter the message was built with.
        holder.bind(message(MessageStatus.DELIVERED))
        assertEquals(View.GONE, binding.iconContainer.visibility)
        val time = binding.messageView.findViewById<TextView>(R.id.second_text)
        assertEquals(View.VISIBLE, time.visibility)
        assertEquals(formatter.formatTime(1_700_000_000_000L), time.text.toString())
    }

    @Test
    fun linksAndPhoneNumbersBecomeClickableAndReportTheirTarget() {
        val opened = mutableListOf<String>()
        val view = TextView(context)
        // With the last argument false the text is read as plain text. The formatter finds both
        // the URL and the phone number, and the phone's target is a tel: URI of its digits alone,
        // so "8 800 000-00-00" opens tel:88000000000.
        LinkFormatter(null).setLinkedText(view, "Смотрите https://support.example/faq или звоните 8 800 000-00-00", { opened += it }, false)

        val spans = (view.text as Spanned).getSpans(0, view.text.length, UrlClickSpan::class.java)
        // Every span is clicked once, and comparing as sets ignores the order in which they fire.
        spans.forEach { it.onClick(view) }
        assertEquals(setOf("https://support.example/faq", "tel:88000000000"), opened.toSet())
    }

    @Test
    fun anAnchorWhoseTextEndsInAQuestionMarkOpensItsLink() {
        val opened = mutableListOf<String>()
        val view = TextView(context)
        // With the last argument true the text is read as HTML, so the anchor becomes its visible
        // text with its href as the target.
        LinkFormatter(null).setLinkedText(view, "<a href=\"https://support.example/refund\">Как вернуть билет?</a>", { opened += it }, true)

        (view.text as Spanned).getSpans(0, view.text.length, UrlClickSpan::class.java).forEach { it.onClick(view) }
        // The tags are gone from the shown text, and the trailing question mark stays in it.
        assertEquals("Как вернуть билет?", view.text.toString())
        // Exactly one span fires, and it opens the href unchanged, so the closing "?" adds no
        // second link and does not alter the target.
        assertEquals(listOf("https://support.example/refund"), opened)
    }
}
