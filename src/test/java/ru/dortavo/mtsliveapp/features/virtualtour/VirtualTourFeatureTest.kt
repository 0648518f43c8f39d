/*
 * Feeds location updates into a VirtualTourFeature over a five-part manifest and checks the news
 * each place gives. Parts 0 to 4 sit at latitude and longitude 55 to 59, and the current part is
 * 0. Each dependency the path should not use is a proxy that throws on any call.
 */
package ru.dortavo.mtsliveapp.features.virtualtour

import app.domain.event.GeoPoint
import app.dto.EntityEnvelope
import app.feed.GalleryPlaybackDetailsMapper
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class VirtualTourFeatureTest {

    /** A dependency this path must not touch. */
    private inline fun <reified T> untouched(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            error("${method.name} was not expected")
        } as T

    /**
     * Puts part order at latitude and longitude lat, so a single number places it.
     */
    private fun part(order: Int, lat: Double) = EntityEnvelope.Part(
        order, "Part $order", null, EntityEnvelope.Image("a$order", "https://cdn/a$order.wav", order),
        emptyList(), EntityEnvelope.GeoPoint(lat, lat), null,
    )

    @Test
    fun aPlaceNextToTheCurrentPartSelectsItAndAFarOneSeeks() {
        val manifest = EntityEnvelope(
            "1", "dlc", "dlc-1",
            EntityEnvelope.EntityPayload(null, (0..4).map { part(it, 55.0 + it) }, null, null, null),
        )
        val feature = VirtualTourFeature(
            initialState = VirtualTourFeature.State("Tour", manifest, 0, 0L),
            dlcId = "dlc-1",
            dlcTitle = "Tour",
            startPartId = null,
            locationService = untouched(),
            dlcStateRepository = untouched(),
            getGalleryPlaybackDetailsInteractor = GalleryPlaybackDetailsMapper(untouched()),
        )
        val news = mutableListOf<VirtualTourFeature.News>()
        feature.news.observeForever { news += it }

        fun at(lat: Double) {
            feature.onChanged(VirtualTourFeature.Wish.GeoLocationUpdated(GeoPoint(lat, lat)))
            ShadowLooper.idleMainLooper()
        }

        // 56.0 is part 1's place, next to current part 0, so it is selected.
        at(56.0)
        assertEquals(1, (news.single() as VirtualTourFeature.News.PartSelected).partIndex)
        // 58.0 is part 3's place, three parts from the current one, so the feature seeks to it.
        at(58.0)
        assertEquals(3, (news.last() as VirtualTourFeature.News.SeekToPart).partIndex)
        // A place between parts takes the nearest part.
        at(57.4)
        // 57.4 is 0.4 from part 2 at 57 and 0.6 from part 3 at 58, so part 2 wins.
        assertEquals(2, (news.last() as VirtualTourFeature.News.SeekToPart).partIndex)
        // Location news alone leaves the state's current part at 0.
        assertTrue(feature.state.value!!.currentPartIndex == 0)
    }
}
