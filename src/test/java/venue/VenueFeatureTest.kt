/*
 * Tests VenueFeature by calling onChanged directly with a wish, idling the main looper and reading
 * the outputs collected from its news. The photo-zone test checks that a repeated Open yields one
 * URL carrying the customer id from the token. The Bartello test checks that the service opens
 * only after Load has stored the fetched token.
 */
package venue

import android.net.Uri
import app.data.api.TokenSource
import app.data.repo.GraphQlRepositoriesTest.TestAuth
import app.deeplink.ApplyCodeLink
import app.domain.event.PromoKind
import app.dto.CustomerVenueDto
import java.time.ZonedDateTime
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testing.RecordingLogger

/** The venue screen's store: the photo zone opens with the user's id, Bartello with a fetched token. */
@RunWith(RobolectricTestRunner::class)
class VenueFeatureTest {
    /**
     * The token's middle part is Base64 JSON with customer_id "user-5", the id expected in the
     * photo zone URL.
     */
    private val auth = TestAuth { "e30." + Base64.getEncoder().encodeToString("""{"customer_id":"user-5"}""".toByteArray()) + ".sig" }
    private val logger = RecordingLogger()
    /**
     * Every fetch returns "tok-1".
     */
    private val tokens = object : TokenSource {
        override suspend fun fetchToken() = "tok-1"
    }

    /**
     * Venue "42", with its photo zone URL, places "A" and "B", the given promo kinds and an end
     * date one day ahead.
     */
    private fun venue(kinds: List<PromoKind>) = CustomerVenueDto(
        "42", emptyList(), ZonedDateTime.now().plusDays(1), "Парк", null, "Тверская, 1", "Описание",
        "https://photo.example/zone", listOf("A", "B"), kinds, ZonedDateTime.now(),
    )

    /**
     * observeForever appends every Output the feature posts to the returned list for the rest of
     * the test.
     */
    private fun VenueFeature.outputs(): MutableList<VenueFeature.Output> =
        mutableListOf<VenueFeature.Output>().also { list -> news.observeForever { list += it } }

    /**
     * Idling the main looper lets work the wish posted run before the test checks anything.
     */
    private fun VenueFeature.send(wish: VenueFeature.Wish) {
        onChanged(wish)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun anEventCodeLinkOpensThePhotoZoneOnceWithTheUserId() {
        val feature = VenueFeature(VenueFeature.State(venue(listOf(PromoKind.PhotoZone))), ApplyCodeLink("1234"), auth, tokens, logger)
        val outputs = feature.outputs()

        feature.send(VenueFeature.Wish.Open)
        feature.send(VenueFeature.Wish.Open)

        val open = outputs.single() as VenueFeature.Output.OpenPhotoZoneOutput
        // The id from the token is added to the zone's URL as the "id" query parameter.
        assertEquals("https://photo.example/zone?id=user-5", open.photoZoneUrl.toString())
    }

    @Test
    fun bartelloOpensOnlyOnceItsTokenArrived() {
        val state = VenueFeature.State(venue(listOf(PromoKind.Bartello)), bartelloUrl = "https://bartello.example/menu")
        val feature = VenueFeature(state, null, auth, tokens, logger)
        val outputs = feature.outputs()

        // The first layout asks for the token; before it the service can't open.
        assertTrue(!feature.state.value!!.canOpenBartello())
        feature.send(VenueFeature.Wish.Load)
        assertEquals("tok-1", feature.state.value!!.bartelloToken)

        feature.send(VenueFeature.Wish.Deeplink)
        val uri = (outputs.single() as VenueFeature.Output.OpenBartelloOutput).bartelloFullUri
        // The token is passed as "token", and the venue's places are joined with a comma as
        // "availablePlaces".
        assertEquals("tok-1" to "A,B", uri.getQueryParameter("token") to uri.getQueryParameter("availablePlaces"))
        // The URI keeps the path of the configured Bartello URL.
        assertEquals(Uri.parse("https://bartello.example/menu").path, uri.path)
    }
}
