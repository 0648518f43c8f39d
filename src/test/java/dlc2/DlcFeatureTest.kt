/*
 * Builds DlcFeature directly from Koin's repository and app modules plus hand-written RecordDao
 * and CacheScheduler objects. Those objects record which guides are taken and which cache removals
 * are scheduled. Each wish goes in through onChanged, and the main looper is idled after it, so
 * all news it causes is listed before the next wish. Tests set up the device with onDisk and
 * DownloadDao, then check the last news and the state's completion status. JUnit creates a fresh
 * instance per test, so Koin starts again for each test and is stopped in tearDown.
 */
package dlc2

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Parcel
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.content.Dlc
import app.content.DlcMedia
import app.data.api.CacheScheduler
import app.data.api.DownloadDao
import app.data.api.ItemStore
import app.data.api.RecordDao
import app.data.di.repositoryModule
import app.data.repo.GraphQlRepositoriesTest.TestAuth
import app.di4.appModules
import app.domain.event.CompletionStatus
import app.dto.DlcDto
import app.event.DlcGqlModel
import app.event.EntityEvent
import java.io.File
import java.time.ZonedDateTime
import java.util.Base64
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.RecordingLogger

/** The audio guide card's rules: what listening, downloading and deleting lead to, by what the device and the customer hold. */
@RunWith(RobolectricTestRunner::class)
class DlcFeatureTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Koin starts in a field initialiser, ahead of each test body; without stopKoin in tearDown,
     * the next instance's startKoin would fail because a Koin application is already running.
     */
    private val koin: Koin = startKoin {
        modules(repositoryModule, appModules, module {
            // The modules need SharedPreferences; a file name of its own keeps this class's stored
            // download state apart from the other tests' preferences.
            single<SharedPreferences> { context.getSharedPreferences("dlc-feature", Context.MODE_PRIVATE) }
        })
    }.koin
    private val expires = ZonedDateTime.parse("2030-01-01T00:00Z")
    /**
     * Part one has audio and an image, part two only audio, which gives the three media URLs that
     * onDisk saves.
     */
    private val manifest = EntityEvent.parse(
        """{"version":"1","entity_type":"audio_guide","entity_id":"g","data":{"parts":[
        {"order":1,"title":"One","audio":{"url":"https://m.example/1.mp3"},"images":[{"url":"https://m.example/1.png"}],"location":{"latitude":1.0,"longitude":2.0}},
        {"order":2,"title":"Two","audio":{"url":"https://m.example/2.mp3"},"location":{"latitude":1.0,"longitude":2.0}}]}}"""
    )
    /**
     * guide has no customerDlcId; the copies that set one represent the customer's own copy, the
     * same shape updateRecord returns.
     */
    private val guide = DlcGqlModel("g", null, "Guide", "About", null, expires, null, null, manifest, "Read first", "Info", null)
    /**
     * Holds the ids passed to updateRecord, in call order; a Start that has to take the guide adds
     * g.
     */
    private val taken = mutableListOf<String>()
    /**
     * Holds each scheduleCacheRemoving call as its URL and time; a null time and the guide's
     * expiry time are told apart in the second test.
     */
    private val removals = mutableListOf<Pair<String?, ZonedDateTime?>>()
    /**
     * TestAuth reads this var through a lambda on every check, so setting it to null later signs
     * the customer out for the following wishes.
     */
    private var token: String? = customer()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun listeningTakesTheGuideOffersTheRestOfTheDownloadThenOpensTheInfoPageOnceThenThePlayerWhereItStopped() {
        onDisk(2)
        // Two of three files exist, and the stored download is at part 2, position 4200, status
        // Partial, with false as its info-page flag.
        koin.get<DownloadDao>().apply { updateDownload(createDownload("g", false, 4200L, 2, CompletionStatus.Partial)) }
        val (feature, news) = feature()

        feature.send(DlcFeature.Wish.Refresh, DlcFeature.Wish.Start)
        assertEquals(listOf("g"), taken)
        // The progress is 2 of 3 because onDisk wrote two of the three saved files, and the same
        // Start also took the guide.
        assertEquals(listOf(2, 3), (news.last() as DlcFeature.News.ShowProgress).let { listOf(it.progress, it.total) })
        assertEquals(CompletionStatus.Partial, feature.state.value!!.completionStatus)

        feature.send(DlcFeature.Wish.Start)
        // The second Start shows the info page, because the stored flag says it hasn't been shown;
        // its id c-g is the copy that updateRecord returned.
        val info = news.last() as DlcFeature.News.ShowInfoNews
        assertEquals(listOf("c-g", "Info", "Read first"), listOf(info.idOrHack, info.title, info.subtitle))

        feature.send(DlcFeature.Wish.Start)
        // The third Start goes to the player at the stored part 2 and position 4200, so the info
        // page is shown only once.
        val player = news.last() as DlcFeature.News.ShowDownload
        assertEquals(listOf<Any?>("c-g", 2, 4200L), listOf(player.dlcIdOrNull, player.progress, player.totalBytes))

        // A link's part starts the player there, from its beginning.
        val (linked, linkedNews) = feature(index = 1, dlc = guide.copy(customerDlcId = "c-g"))
        // With a linked index and a guide already held, Refresh and two Starts reach the player
        // with part 1 and position 0 instead of the stored 2 and 4200.
        linked.send(DlcFeature.Wish.Refresh, DlcFeature.Wish.Start, DlcFeature.Wish.Start)
        assertEquals(listOf<Any>(1, 0L), (linkedNews.last() as DlcFeature.News.ShowDownload).let { listOf(it.progress, it.totalBytes) })
    }

    @Test
    fun aDownloadedGuideOffersDeletionAndItsFilesExpireWithItWhileSignedOutListeningAsksToSignIn() {
        onDisk(3)
        // All three files are on disk and the guide is already the customer's, so Download offers
        // deletion instead of fetching.
        val (feature, news) = feature(dlc = guide.copy(customerDlcId = "c-g"))

        feature.send(DlcFeature.Wish.Refresh, DlcFeature.Wish.Download)
        assertEquals(DlcFeature.News.ShowDeleteConfirmation, news.last())
        feature.send(DlcFeature.Wish.Delete)
        // Deleting schedules removal of g with a null time, and the status falls back to Not.
        assertEquals(listOf<Pair<String?, ZonedDateTime?>>("g" to null), removals)
        assertEquals(listOf<Any?>(DlcFeature.News.DownloadDeleted, CompletionStatus.Not), listOf(news.last(), feature.state.value!!.completionStatus))

        // The download sheet closed after the download: the files expire with the guide.
        feature.send(DlcFeature.Wish.Retry)
        // Retry finishes the download and schedules the files' removal for the same expires value
        // that built the guide.
        assertEquals(listOf<Any?>(DlcFeature.News.DownloadFinished, "g" to expires), listOf(news.last(), removals.last()))
        feature.send(DlcFeature.Wish.Cancel)
        // Cancel at this point yields ShowNoConnection, and the test fixes that outcome.
        assertEquals(DlcFeature.News.ShowNoConnection, news.last())

        token = null
        // With no token, Start asks for sign-in instead of playing.
        feature.send(DlcFeature.Wish.Start)
        assertEquals(DlcFeature.News.ShowLogin, news.last())
        feature.send(DlcFeature.Wish.Close)
        assertEquals(DlcFeature.News.CloseScreen, news.last())
    }

    @Test
    fun theGuideHandedToItsScreenComesBackFromItsParcelEqualWithItsManifest() {
        val dto = DlcDto(guide)
        // setDataPosition(0) rewinds the parcel, so createFromParcel reads from the first written
        // byte.
        val parcel = Parcel.obtain().apply { dto.writeToParcel(this, 0); setDataPosition(0) }
        val copy = DlcDto.CREATOR.createFromParcel(parcel)
        assertEquals(dto, copy)
        // Matching hash codes show that equality, manifest included, survives the round trip
        // consistently.
        assertEquals(dto.hashCode(), copy.hashCode())
    }

    /**
     * index is the part a link opens, null when there is none; dlc is what every RecordDao read
     * returns.
     */
    private fun feature(index: Int? = null, dlc: Dlc = guide): Pair<DlcFeature, List<DlcFeature.News>> {
        val records = object : RecordDao {
            override suspend fun getAllRecords() = listOf(dlc)
            override suspend fun findRecord(id: String) = dlc
            override fun deleteRecord(id: String) = Unit
            override suspend fun queryRecords(query: String?) = listOf(dlc)
            override suspend fun getRecord(id: String) = dlc
            // updateRecord builds from guide rather than dlc, records the id, and gives the copy
            // the customerDlcId c-<id>, which is why the news carries c-g.
            override suspend fun updateRecord(id: String): Dlc = guide.copy(customerDlcId = "c-$id").also { taken += id }
        }
        val scheduler = object : CacheScheduler {
            override fun removeCache(url: String) = Unit
            // The flow emits nothing, so no media is fetched; only what onDisk wrote counts as
            // present.
            override fun downloadDlcMedia(mediaToDownload: List<DlcMedia>): Flow<DlcMedia> = emptyFlow()
            override fun scheduleCacheRemoving(url: String?, scheduledTime: ZonedDateTime?) { removals += url to scheduledTime }
        }
        // The state starts with id g and the given dlc; the three koin.get() arguments are
        // resolved by their parameter types from the started modules.
        val feature = DlcFeature(
            DlcFeature.State("g", dlc, null, false), index, TestAuth { token }, records, scheduler,
            koin.get(), koin.get(), koin.get(), RecordingLogger(),
        )
        val news = mutableListOf<DlcFeature.News>()
        // observeForever needs no lifecycle owner; each news item is appended in the order it is
        // posted.
        feature.news.observeForever { news += it }
        return feature to news
    }

    private fun DlcFeature.send(vararg wishes: DlcFeature.Wish) = wishes.forEach {
        // Wishes go straight to onChanged, as a LiveData observer would deliver them; idling runs
        // whatever they posted before the next wish.
        onChanged(it)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The guide's three files, [count] of them on the device. */
    private fun onDisk(count: Int) {
        // The file names match the manifest URLs, so each saved item maps a manifest URL to a
        // local file.
        val files = listOf("1.mp3", "1.png", "2.mp3").map { File(context.filesDir, it) }
        // All three items are saved, but only the first count files exist, so the rest are known
        // yet missing on disk.
        files.take(count).forEach { it.writeText("media") }
        koin.get<ItemStore>().saveItems(files.map { file ->
            object : DlcMedia {
                override val url = "https://m.example/${file.name}"
                override val dlcId = "g"
                override val path = Uri.fromFile(file).toString()
            }
        })
    }

    /**
     * Three dot-separated parts, with the middle one a Base64 JSON payload that carries subject
     * u-1 and a customer role.
     */
    private fun customer(): String =
        "e30." + Base64.getEncoder().encodeToString("""{"sub":"u-1","customer_role":"customer"}""".toByteArray()) + ".sig"
}
