/*
 * Starts SdkPlayerActivity from a push whose PushInfo carries a video uri. It checks that the
 * push's title shows with a progress bar, and that once the video surface is created the clip
 * plays and the bar is gone. Before each test WorkManager is rebuilt with a direct executor, and
 * after it the work is cancelled and the delegate cleared, so another test's WorkManager does not
 * carry over.
 */
package ru.telvolin.push.player

import testing.restartWorkManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.push2.PushSdkClient
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import push.helpers.savePushInfo
import ru.dortavo.mtsliveapp.R
import ru.telvolin.push.data.domain.PushInfo
import ru.telvolin.push.player.widgets.SdkVideoView
import ru.telvolin.push.sdk.PushSdk
import ru.telvolin.push.sdk.PushSdkClientStub

@RunWith(AndroidJUnit4::class)
class SdkPlayerActivityTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // Drops a WorkManager that another test left in WorkManager's statics.
        restartWorkManager(context) { setExecutor { it.run() } }
    }

    @After
    fun tearDown() {
        // result.get() blocks until the cancellation has finished, so no work is left running once
        // the delegate is cleared.
        WorkManager.getInstance(context).cancelAllWork().result.get()
        WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun videoPushLoadsThenPlaysItsVideoUnderItsTitle() {
        val client: PushSdkClient = PushSdkClientStub(context)
        PushSdk.create(client)
        val video = "https://media.example/clip.mp4"
        // Robolectric's media player prepares only data sources registered here; this one reports
        // a 60 000 ms clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(video)), ShadowMediaPlayer.MediaInfo(60_000, 0))
        val extras = android.os.Bundle()
        extras.savePushInfo(PushInfo(7, "", "inform-7", "https://site.example/event/7", "Трейлер", "Смотрите первыми", videoUri = video))
        val intent = Intent(context, SdkPlayerActivity::class.java).putExtras(extras)

        // setup() takes the activity through create, start, resume and becoming visible.
        val activity = Robolectric.buildActivity(SdkPlayerActivity::class.java, intent).setup().get()
        val title = activity.findViewById<TextView>(R.id.view_title)
        assertEquals("Трейлер", title.text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.progressBar).visibility)

        // The video's surface appears: the clip is prepared and plays.
        val videoView = activity.findViewById<SdkVideoView>(R.id.videoView)
        // Robolectric creates no surface by itself, so each callback on the view's holder is told
        // the surface exists, which lets the view prepare and start the clip.
        shadowOf(videoView).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(videoView.holder) }
        ShadowLooper.idleMainLooper()

        assertEquals(true, videoView.isPlaying)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)
    }
}
