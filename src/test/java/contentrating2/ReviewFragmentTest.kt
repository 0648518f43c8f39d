/*
 * Hosts ReviewFragment in a themed Robolectric activity against FeedStandIn and works it through
 * its view binding. openForm signs in and loads the feature module with extra Koin bindings for
 * the context, logger, send interactor and a ProfileReporter that records events. It then takes
 * the first offered review and adds the fragment, whose result listener stores the sent id in
 * sentId. Tests set radio buttons and text fields, idle the main looper so views and store catch
 * up, click submit and poll with idleUntil. They cover a full send read back through the event
 * reviews repository, the missing-name error, the rows shown per category and the submit button's
 * loader during a send that never ends.
 */
package contentrating2

import analytics.DebugLogger
import analytics.ProfileReporter.ProfileEditor
import analytics.ProfileReporter
import android.content.Context
import android.os.Looper
import android.view.View
import analytics.ParamsProvider
import app.content.ReviewContent
import app.domain.event.EventCategory
import app.ui.bindings.FeedbackFormBinding
import auth.AuthService
import eventreview.EventReviewRepositoryImpl
import feed2.FeedStandIn
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.addContent
import testing.themedScreen
import ru.dortavo.mtsliveapp.R
import ru.telvolin.design.EnabledState

/** The new-review form as the feed opens it: rated and written in its views, sent to the GraphQL stand-in. */
@RunWith(RobolectricTestRunner::class)
class ReviewFragmentTest {
    private val app = FeedStandIn()
    /**
     * Analytics events the fragment reports, filled by the ProfileReporter bound in openForm.
     */
    private val events = mutableListOf<ParamsProvider>()
    /**
     * Activity controller; openForm moves it up with setup, and tearDown takes it down through
     * pause, stop and destroy.
     */
    private val screen = themedScreen()

    @After
    fun tearDown() {
        screen.pause().stop().destroy()
        app.close()
    }

    /**
     * Idles the main looper every 20 ms for up to 30 s. Instead of throwing on timeout, it ends
     * with an assertion on the condition, using FeedStandIn's errors as the message.
     */
    private fun idleUntil(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!what() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("errors: ${app.errors}", what())
    }

    /**
     * Set by the fragment result listener; stays null while nothing has been sent.
     */
    private var sentId: Int? = null
    private lateinit var offered: ReviewContent.Review

    /** The form as the feed opens it, for a signed-in user, its sent review id kept in [sentId]; [unanswered]: the sending never ends. */
    private fun openForm(unanswered: Boolean = false): FeedbackFormBinding {
        app.signIn("fan")
        val repo = ContentRatingRepository(app.koin.get()) { true }
        // For unanswered, every member delegates to the real repository except send, whose flow
        // suspends until cancelled, so the send never completes.
        val sending = if (!unanswered) repo else object : ContentRatingRepositoryApi by repo {
            override fun send(id: Int, token: String, reviewContent: ReviewContentBase) = flow<Result<Unit>> { awaitCancellation() }
        }
        // Loaded into FeedStandIn's Koin after signIn; as a factory, each request for the
        // interactor gets a new one over the chosen repository.
        app.koin.loadModules(listOf(featureModule, module {
            single<Context> { screen.get().applicationContext }
            single<DebugLogger> { app.logger }
            factory { SendReviewInteractor(sending, get<AuthService>(), get()) }
            single<ProfileReporter> {
                object : ProfileReporter {
                    override fun reportEvent(event: ParamsProvider) { events += event }
                    override fun editProfile(builder: ProfileEditor.() -> Unit) = Unit
                }
            }
        }))
        // The first offered review; the category test reuses its fields with a different category.
        offered = runBlocking { repo.observeReview().first().getOrThrow()!! }
        val activity = screen.setup().get()
        // The request key "review" and result key "id" match the arguments given to ReviewFragment
        // below.
        activity.supportFragmentManager.setFragmentResultListener("review", activity) { _, result -> sentId = result.getInt("id") }
        val form = ReviewFragment(offered, "review", "id")
        activity.addContent(form)
        shadowOf(Looper.getMainLooper()).idle()
        return FeedbackFormBinding.bind(form.requireView())
    }

    /**
     * Checks the fourth answer in each of the four rating rows; the first test then expects the
     * stored estimate to be 4.
     */
    private fun rateAll(views: FeedbackFormBinding) =
        listOf(views.fourthOptionBlock, views.firstOptionBlock, views.secondOptionBlock, views.thirdOptionBlock)
            .forEach { it.radioButton4.isChecked = true }

    @Test
    fun `the form sends its ratings and text, and the event's reviews then hold them`() {
        val views = openForm()
        rateAll(views)
        views.messageTextarea.text = "Stunning staging"
        views.commentField.text = "Fan"
        // Lets the rating and text changes reach the store before the click.
        shadowOf(Looper.getMainLooper()).idle()
        views.submitButton.performClick()
        // The fragment result arriving marks the end of the send.
        idleUntil { sentId != null }

        // The event's reviews are read by the announcement id kept in position.
        val announcementId = offered.position!!.toLong()
        val reviews = runBlocking { EventReviewRepositoryImpl(app.koin.get()).getEventReviews(announcementId).first().getOrThrow() }
        // The review is found by the text put into commentField.
        val mine = reviews.reviews.single { it.userName == "Fan" }
        assertEquals("Stunning staging", mine.comment)
        assertEquals(4, mine.estimate)
        assertTrue(events.isNotEmpty())
    }

    @Test
    fun `a written review without a name shows the name field's error and is not sent`() {
        val views = openForm()
        views.fourthOptionBlock.radioButton4.isChecked = true
        views.messageTextarea.text = "Stunning staging"
        shadowOf(Looper.getMainLooper()).idle()
        // The expected error text comes from resources, so the check does not depend on its
        // wording.
        val error = screen.get().getString(R.string.rating_name_error)
        // Before submit no view carries the error text, so the check below shows that the submit
        // added it.
        assertTrue(views.commentField.labelsWith(error).isEmpty())
        views.submitButton.performClick()
        // isShown needs the label and all its parents to be visible, not only present in the tree.
        idleUntil { views.commentField.labelsWith(error).any { it.isShown } }
        // The result listener never fired, so nothing was sent.
        assertNull(sentId)
    }

    @Test
    fun `each rating is named above its answers, and the actors', story and venue rows show for a theatre event only`() {
        // A row counts as shown when its label and block are both visible and the label ends above
        // the block; the label texts come back in row order.
        fun shownRows(views: FeedbackFormBinding) = listOf(views.labelText to views.fourthOptionBlock, views.titleText to views.firstOptionBlock,
            views.counterText to views.secondOptionBlock, views.footerText to views.thirdOptionBlock)
            .filter { (label, row) -> label.isShown && row.root.isShown && label.bottom <= row.root.top }.map { it.first.text.toString() }
        val concert = openForm()
        // The offered event is a concert, so only the overall impression row is expected.
        assertEquals(EventCategory.Concerts, offered.category)
        assertEquals(listOf("Общее впечатление"), shownRows(concert))
        assertEquals("Отправить", concert.submitButton.text)

        // The same event recast as Theater; a second fragment is added to the same activity.
        val theatre = EventContentDto(offered.id, offered.title, offered.imageUrl, offered.liveId, EventCategory.Theater, offered.dateTime)
        val form = screen.get().addContent(ReviewFragment(theatre, "review", "id"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Общее впечатление", "Игра актёров", "Сюжет", "Площадка"), shownRows(FeedbackFormBinding.bind(form.requireView())))
    }

    @Test
    fun `the send button shows its loader while the review is being sent`() {
        val views = openForm(unanswered = true)
        rateAll(views)
        shadowOf(Looper.getMainLooper()).idle()
        // With ratings set and nothing sent, the loader is DISABLED; during the endless send it is
        // expected to turn ENABLED.
        assertEquals(EnabledState.DISABLED, views.submitButton.loaderState)
        views.submitButton.performClick()
        idleUntil { views.submitButton.loaderState == EnabledState.ENABLED }
    }

    /**
     * Collects descendant views whose text contains the given text, matched without regard to case
     * as View.findViewsWithText does.
     */
    private fun View.labelsWith(text: String) = ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
}
