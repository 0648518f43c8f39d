/*
 * Starts Koin with the app's modules and stores a download record for g1. It then saves two media
 * items for g1, of which only one file exists, and loads the info through the DlcInfoProvider
 * those modules build. The result keeps the stored flag, part and position but takes its status
 * from the files. That status is also written back to DownloadDao. An id with nothing stored
 * yields default values.
 */
package dlc2

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.content.DlcMedia
import app.data.api.DownloadDao
import app.data.api.ItemStore
import app.data.di.repositoryModule
import app.di4.appModules
import app.domain.event.CompletionStatus
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/** An audio guide's state, as the app's modules build its provider: the stored progress plus how many of its files are on disk. */
@RunWith(RobolectricTestRunner::class)
class DlcInfoProviderTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aGuideWithOneOfTwoFilesOnDiskIsPartlyDownloadedAndKeepsItsProgress() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Koin is started inside the test and stopped in tearDown; the extra module supplies the
        // SharedPreferences the app modules require.
        val koin = startKoin {
            modules(repositoryModule, appModules, module {
                single<SharedPreferences> { context.getSharedPreferences("dlc", Context.MODE_PRIVATE) }
            })
        }.koin
        val states = koin.get<DownloadDao>()
        // The record is stored with status Not, and loading must raise it to Partial, since one of
        // the two files exists.
        states.updateDownload(states.createDownload("g1", true, 4200L, 2, CompletionStatus.Not))
        // part2.mp3 is never written, so only one of the two saved items has a file behind it.
        val onDisk = File(context.filesDir, "part1.mp3").apply { writeText("audio") }
        koin.get<ItemStore>().saveItems(listOf(media("g1", onDisk), media("g1", File(context.filesDir, "part2.mp3"))))

        val info = koin.get<DlcInfoProvider>().loadDlcInfo("g1")
        assertEquals(listOf(true, 2, 4200L, CompletionStatus.Partial),
            listOf(info.wasInfoPageShown, info.currentPart, info.playbackPosition, info.downloadStatus))
        // The recomputed status is persisted in DownloadDao, not only returned.
        assertEquals(CompletionStatus.Partial, states.findDownload("g1")!!.downloadStatus)

        val unknown = koin.get<DlcInfoProvider>().loadDlcInfo("g2")
        // For g2 there is no record: the flag is false, part and position are 0, and the status is
        // Not.
        assertEquals(listOf(false, 0, 0L, CompletionStatus.Not),
            listOf(unknown.wasInfoPageShown, unknown.currentPart, unknown.playbackPosition, unknown.downloadStatus))
    }

    private fun media(dlcId: String, file: File) = object : DlcMedia {
        override val url = "https://media.example/${file.name}"
        override val dlcId = dlcId
        override val path = Uri.fromFile(file).toString()
    }
}
