/*
 * Drives the new-review form's store through FeedStandIn. A review offered to a signed-in user is
 * recast as a theatre event, and intentions are sent and states awaited through FeedStandIn's
 * send, run and await helpers. The test checks which form errors a submit raises with only an
 * impression text and overall rating, that each error goes once its field is set, and that an
 * anonymous submit emits ReviewSubmitted with the server's review id.
 */
package contentrating2

import app.domain.event.EventCategory
import contentrating2.ContentRatingFeature.Intention
import contentrating2.ContentRatingFeature.News
import feed2.FeedStandIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The new-review form's rules, through its store and the GraphQL stand-in. */
@RunWith(RobolectricTestRunner::class)
class ContentRatingFeatureTest {
    private val app = FeedStandIn()

    @After
    fun tearDown() = app.close()

    @Test
    fun `a theatre review with text needs a name and all four ratings, each error clears with its field, and anonymity sends it`() {
        app.signIn("fan")
        val repo = ContentRatingRepository(app.koin.get()) { true }
        val offered = runBlocking { repo.observeReview().first().getOrThrow()!! }
        // The same offered event with its category set to Theater, so the theatre ratings become
        // part of the form.
        val theatre = NewEventContentDto(offered.id.value, offered.liveId, EventCategory.Theater, null, offered.title, null)
        val store = ContentRatingFeature(theatre, SendReviewInteractor(repo, app.koin.get(), app.logger)) { "Anonymous" }
        // news gathers the store's News as they are emitted and is read again after the final
        // submit.
        val news = app.run(store)

        app.send(store, Intention.ImpressionSet("Great cast"))
        app.send(store, Intention.ImpressionRatingSet(5))
        app.send(store, Intention.Submit)
        // Submit with only text and the overall rating fails with four errors: name, actors' game,
        // story and venue.
        val failed = app.await(store) { it.formErrors.isNotEmpty() }
        assertEquals(
            setOf(NameException::class, ActorsGameRatingException::class, StoryRatingException::class, VenueRatingException::class),
            failed.formErrors.map { it::class }.toSet(),
        )
        // A failed validation leaves the store not loading.
        assertFalse(failed.isLoading)

        app.send(store, Intention.ActorsGameRatingSet(4))
        app.send(store, Intention.StoryRatingSet(3))
        // Waiting on storyRating makes sure both ratings were applied before the errors are read;
        // only the errors of the two unset fields remain.
        val left = app.await(store) { it.storyRating == 3 }
        assertEquals(setOf(NameException::class, VenueRatingException::class), left.formErrors.map { it::class }.toSet())

        app.send(store, Intention.VenueRatingSet(2))
        app.send(store, Intention.AnonymousToggled(true))
        // With anonymity on, the submit goes through although no name was entered.
        app.send(store, Intention.Submit)
        app.await(store) { news.any { it is News.ReviewSubmitted } }
        assertTrue(app.errors.isEmpty())
        // The review id FeedStandIn's backend returns for this submit is 5, and exactly one
        // ReviewSubmitted is emitted.
        assertEquals(5, (news.single { it is News.ReviewSubmitted } as News.ReviewSubmitted).reviewId)
    }
}
