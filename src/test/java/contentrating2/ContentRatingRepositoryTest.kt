/*
 * Checks ContentRatingRepository and SendReviewInteractor against FeedStandIn's GraphQL backend
 * for a signed-in customer. An offered event can be reviewed or marked as not to be asked again,
 * and afterwards a different event or none is offered. It also checks that a null position emits
 * nothing, and that sending with an auth whose token is null fails with exactly one recorded
 * error.
 */
package contentrating2

import auth.AuthService
import feed2.FeedAuth
import feed2.FeedStandIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The new-review requests of a customer, through the GraphQL stand-in. */
@RunWith(RobolectricTestRunner::class)
class ContentRatingRepositoryTest {
    private val app = FeedStandIn()
    private val repo: ContentRatingRepositoryApi = ContentRatingRepository(app.koin.get()) { true }
    private val send = SendReviewInteractor(repo, app.koin.get<AuthService>(), app.logger)

    @After
    fun tearDown() = app.close()

    @Test
    fun `an attended event is offered, its review is sent, and then it is no longer offered`() = runBlocking {
        app.signIn("fan")
        val offered = repo.observeReview().first().getOrThrow()
        assertNotNull(offered)
        // position holds the announcement id as text; it is compared with the next offer after the
        // review is sent.
        val announcementId = offered!!.position!!.toInt()

        // first() takes the one result of the send flow; its value 5 is the review id returned by
        // FeedStandIn's backend.
        val sent = send.sendReviewRequest(ReviewContentBase(offered, 5, "Fan", "Wonderful")).first()
        assertEquals(5, sent.getOrThrow())

        val next = repo.observeReview().first().getOrThrow()
        // next is null when nothing else is offered; the safe calls then compare null with the old
        // id, which also passes.
        assertNotEquals(announcementId, next?.position?.toInt())
    }

    @Test
    fun `don't ask again takes the event off the list, and a review without a session is not sent`() = runBlocking {
        app.signIn("fan")
        val offered = repo.observeReview().first().getOrThrow()!!
        assertTrue(repo.markDoNotReview(offered.position).first().isSuccess)
        assertNotEquals(offered.position, repo.observeReview().first().getOrThrow()?.position)
        // With a null position the flow completes without emitting, instead of emitting a failure.
        assertTrue(repo.markDoNotReview(null).toList().isEmpty())

        val signedOut = SendReviewInteractor(repo, FeedAuth { null }, app.logger)
        // An auth that yields no token: the send emits a single failure and FeedStandIn records
        // exactly one error.
        val refused = signedOut.sendReviewRequest(ReviewContentBase(offered, 4, "Fan", null)).toList()
        assertTrue(refused.single().isFailure)
        assertEquals(1, app.errors.size)
    }
}
