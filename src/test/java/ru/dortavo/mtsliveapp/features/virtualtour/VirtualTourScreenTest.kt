package ru.dortavo.mtsliveapp.features.virtualtour

import android.content.ComponentName
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.binding.main.MainScreenBinding
import app.event.EntityEvent
import app.gallery.MapUi.RouteItem
import com.yandex.mapkit.map.PlacemarkMapObject
import navigation.NavLevel
import navigation.NavRouter
import navigation.settle
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.telvolin.design.ModalCardFragment
import ru.telvolin.design.databinding.ModalCardBinding
import ru.dortavo.mtsliveapp.lib.MineZoApp
import testing.LaunchedApp

/**
 * The virtual tour as the audio guide's card opens it (a VirtualTourDlcItem on the root router): the
 * map marks each part of the guide, the first as the current one; a tapped marker offers its part, which then plays.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MineZoApp::class)
class VirtualTourScreenTest {
    @get:Rule
    val app = LaunchedApp()

    private fun part(order: Int, title: String, latitude: Double, longitude: Double) = EntityEvent.EventPart(
        order, title, null, EntityEvent.AudioTrack("http://127.0.0.1:9/part-$order.wav", null), emptyList(),
        EntityEvent.GeoLocation(latitude, longitude), false,
    )

    private val manifest = EntityEvent(
        "1", "audio_guide", "tour-1",
        EntityEvent.EventData(null, listOf(part(1, "Gate", 55.7989, 49.1055), part(2, "Tower", 55.8001, 49.1062)), EntityEvent.PartSettings(), null, null),
    )

    @Test
    fun theMapMarksEachPartAndATappedMarkersPartPlaysOnceAccepted() {
        val activity = app.relaunch()
        // The player service the tour binds to: Robolectric hands a bound connection only the binder it is given.
        val service = Robolectric.buildService(MediaPlayerService::class.java).create()
        val component = ComponentName(activity, MediaPlayerService::class.java)
        shadowOf(activity.application).setComponentNameAndServiceForBindService(component, service.get().onBind(Intent().setComponent(component)))
        GlobalContext.get().get<NavRouter>(named(NavLevel.Root)).navigateTo(VirtualTourDlcItem("tour-1", "Kremlin walk", manifest, null, 0))

        fun markers(): List<PlacemarkMapObject> = find<VirtualTourFragment>(activity.supportFragmentManager)?.view
            ?.let { MainScreenBinding.bind(it).mapView.map.mapObjects.objects.filterIsInstance<PlacemarkMapObject>() }
            .orEmpty().filter { it.userData is RouteItem }
        fun current() = markers().map { it.userData }.filterIsInstance<RouteItem.CurrentRouteItem>().map { it.latitude }
        settle({ "markers: ${markers().map { it.userData }}" }) { markers().size == 2 && current() == listOf(55.7989) }

        // A tapped marker asks whether to go to its part; going there makes it the current part.
        markers().first { (it.userData as RouteItem).latitude == 55.8001 }.tap()
        var ask: ModalCardBinding? = null
        settle({ "no question" }) {
            ask = find<ModalCardFragment>(activity.supportFragmentManager)?.view?.let(ModalCardBinding::bind)
            ask != null
        }
        assertEquals(setOf("Рядом часть 2", "Перейти к ней?"), setOf(ask!!.subtitle.text.toString(), ask!!.title.text.toString()))
        ask!!.mtsModalCardPrimaryButton.performClick()
        settle({ "markers: ${markers().map { it.userData }}" }) { current() == listOf(55.8001) }
        assertEquals(2, markers().size)
        service.destroy()
    }

    private inline fun <reified F : Fragment> find(fm: FragmentManager): F? = all(fm).filterIsInstance<F>().firstOrNull()

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
}
