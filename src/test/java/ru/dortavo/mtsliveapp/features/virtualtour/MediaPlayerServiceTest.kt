/*
 * Starts Koin with the app's virtual tour module plus a recording logger, a record DAO that throws
 * on any call, and an image loader. It then builds the media player service under Robolectric. One
 * test configures the player feature with three items and reads the player through the service's
 * binder. The other destroys the service and checks that nothing stays scheduled on the main
 * looper. Koin is stopped after each test.
 */
package ru.dortavo.mtsliveapp.features.virtualtour

import analytics.DebugLogger
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.Observer
import androidx.test.core.app.ApplicationProvider
import app.content.MediaPlayerItem
import app.data.api.RecordDao
import coil.ImageLoader
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.RecordingLogger

/** The audio guide's player service: built from the app's module, it plays the playlist the player feature is configured with. */
@RunWith(RobolectricTestRunner::class)
class MediaPlayerServiceTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * Items are not cached and have no artwork; the tests check only the playlist, not the audio.
     */
    private fun item(n: Int) = MediaPlayerItem(
        mediaId = "part-$n", isCached = false, audioUrl = "http://127.0.0.1:9/a$n.wav", audioPath = null,
        artworkUrl = null, artworkPath = null, title = "Part $n", text = null, isAutoSwitching = false,
    )

    private fun startPlayerKoin(errors: MutableList<Throwable>) {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        startKoin {
            androidContext(context)
            modules(app.virtualtour.module, module {
                single<DebugLogger> {
                    RecordingLogger(errors)
                }
                // The guide's records are not read while a playlist is only configured.
                single<RecordDao> {
                    Proxy.newProxyInstance(RecordDao::class.java.classLoader, arrayOf(RecordDao::class.java)) { _, m, _ ->
                        error("${m.name} was not expected")
                    } as RecordDao
                }
                single { ImageLoader(context) }
            })
        }
    }

    @Test
    fun theConfiguredPlaylistReachesThePlayer() {
        val errors = mutableListOf<Throwable>()
        startPlayerKoin(errors)
        val service = Robolectric.buildService(MediaPlayerService::class.java).create().get()
        // The local binder hands out the service's player, the one the feature is expected to
        // fill.
        val player = (service.onBind(Intent()) as MediaPlayerService.LocalBinder).player
        @Suppress("UNCHECKED_CAST")
        val feature = GlobalContext.get().getScope("player").get<Any>(
            Class.forName("flower.LifecycleAwareFlower").kotlin, TypeQualifier(MediaPlayerFeature::class),
        ) as Observer<Any>

        // Three items with start index 1 and position 0, so the current item must be part-2.
        feature.onChanged(MediaPlayerFeature.MediaPlayerIntention.ConfigurePlayer("c-1", listOf(item(1), item(2), item(3)), null, 1, 0L))
        // Runs the configuration posted to the main looper before the player is read.
        ShadowLooper.idleMainLooper()

        assertEquals(3, player.mediaItemCount)
        assertEquals(1, player.currentMediaItemIndex)
        assertEquals("part-2", player.currentMediaItem?.mediaId)
        assertEquals(emptyList<Throwable>(), errors)
    }

    @Test
    fun aDestroyedServiceStopsPollingItsReleasedPlayersPosition() {
        startPlayerKoin(mutableListOf())
        Robolectric.buildService(MediaPlayerService::class.java).create().destroy()
        // Runs what destroy posted, so only a poll that is still scheduled would be left on the
        // looper.
        ShadowLooper.idleMainLooper()
        // The position poll posts itself every second on the main looper while it runs.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).nextScheduledTaskTime)
    }
}
