/*
 * Shows a map whose markers and walking routes follow MVI state, and posts location status and
 * marker taps back as intents. When render assigns a different MapView, the mapView setter wires
 * it once: it clears the map objects, reads the route style, creates the pedestrian router, the
 * user-location layer and the location manager, and starts three state subscriptions. Route-item
 * changes redraw numbered placemarks and may request routes in chunks, and each RouteDrawer adds
 * one polyline when its result arrives. render must run before onStart or onStop, since reading
 * mapView throws until it has been set.
 */
package app.gallery

import analytics.DebugLogger
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.binding.main.CaptionFrameBinding
import app.binding.main.MainScreenBinding
import app.binding.main.SubtitleFrameBinding
import app.binding.main.TitleFrameBinding
import app.flow.util.elementsEqual
import app.media.AppScreen
import app.media.ButtonType
import app.media.ContentRating2Render
import app.media.DlcInfoView
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.RequestPoint
import com.yandex.mapkit.RequestPointType
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.layers.ObjectEvent
import com.yandex.mapkit.location.FilteringMode
import com.yandex.mapkit.location.Location
import com.yandex.mapkit.location.LocationListener
import com.yandex.mapkit.location.LocationManager
import com.yandex.mapkit.location.LocationStatus
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.MapObject
import com.yandex.mapkit.map.MapObjectCollection
import com.yandex.mapkit.map.MapObjectTapListener
import com.yandex.mapkit.mapview.MapView
import com.yandex.mapkit.transport.TransportFactory
import com.yandex.mapkit.transport.masstransit.PedestrianRouter
import com.yandex.mapkit.transport.masstransit.Route
import com.yandex.mapkit.transport.masstransit.Session
import com.yandex.mapkit.transport.masstransit.TimeOptions
import com.yandex.mapkit.user_location.UserLocationLayer
import com.yandex.mapkit.user_location.UserLocationObjectListener
import com.yandex.mapkit.user_location.UserLocationView
import com.yandex.runtime.Error
import com.yandex.runtime.image.ImageProvider
import com.yandex.runtime.ui_view.ViewProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import mvi.MviUi
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The lateinit and notNull fields below are only set inside the mapView setter, so any code that
 * reads them before the first render throws.
 */
class MapUi(
    private val analyticsService: DebugLogger
) : MviUi<MapUi.MapUiIntent, MapUi.UiState, MainScreenBinding>(UiState()),
    DefaultLifecycleObserver {

    /** MviUi's state subscription under the form this ui calls it by. */
    @JvmName("subscribeUiTo")
    private fun <T : Any> subscribeUi(flow: Flow<T>, block: suspend (T) -> Unit) = collectState(flow, block)


    /**
     * The defaults describe a gallery screen with no location, no markers and no route, so the map
     * starts out noninteractive.
     */
    data class UiState(
        val isLocationAvailable: Boolean = false,
        val mode: AppScreen = AppScreen.Gallery,
        val routeItems: List<RouteItem> = emptyList(),
        val showRoute: Boolean = false
    )

    /**
     * LocationAvailable and LocationUnavailable are posted from locationListener, and
     * RouteSelected is posted from marker taps.
     */
    sealed interface MapUiIntent {
        class RouteSelected(val routeItem: RouteItem) : MapUiIntent
        object LocationAvailable : MapUiIntent
        object LocationUnavailable : MapUiIntent
    }

    /**
     * Receives the result of one pedestrian routing request and stays in routeListeners from the
     * request until either callback runs; session keeps the Session that requestRoutes returned.
     */
    inner class RouteDrawer : Session.RouteListener {
        var session: Session? = null

        override fun onMasstransitRoutes(routes: List<Route>) {
            // Only the first route is drawn; an empty result draws nothing, but the drawer is
            // still removed below.
            routes.firstOrNull()?.apply {
                mapObjectCollection.addPolyline(this.geometry).apply {
                    strokeWidth = routePathWidth
                    strokeColor = routePathColor
                }
            }
            // Removing itself once handled leaves routeListeners holding only requests that have
            // no answer yet.
            routeListeners.remove(this)
        }

        override fun onMasstransitRoutesError(error: Error) {
            // The runtime Error is turned into a Throwable through its toString so the logger can
            // take it.
            analyticsService.logError(Throwable(error.toString()))
            routeListeners.remove(this)
        }
    }

    /**
     * Keeps a reference to each pending RouteDrawer until its result or error arrives.
     */
    private val routeListeners = ArrayList<Session.RouteListener>()

    /**
     * Assigned and cleared in the mapView setter; placemarks and route polylines are all added to
     * this collection.
     */
    private lateinit var mapObjectCollection: MapObjectCollection

    private lateinit var pedestrianRouter: PedestrianRouter

    private lateinit var userLocationIconProvider: ImageProvider

    private lateinit var userLocationLayer: UserLocationLayer

    private lateinit var locationManager: LocationManager

    /**
     * Gives the arrow its icon when the location object appears; the setter creates
     * userLocationIconProvider before it creates the layer that calls this.
     */
    private val userLocationListener = object : UserLocationObjectListener {
        override fun onObjectAdded(locationView: UserLocationView) {
            locationView.arrow.setIcon(userLocationIconProvider)
        }

        override fun onObjectRemoved(locationView: UserLocationView) {
        }

        override fun onObjectUpdated(
            locationView: UserLocationView,
            event: ObjectEvent
        ) {
        }
    }

    private val locationListener = object : LocationListener {

        override fun onLocationUpdated(location: Location) {
        }

        // The layer is visible only for AVAILABLE; RESET is handled the same as NOT_AVAILABLE,
        // hiding it and posting LocationUnavailable.
        override fun onLocationStatusUpdated(locationStatus: LocationStatus) {
            userLocationLayer.isVisible = locationStatus == LocationStatus.AVAILABLE
            postInteraction(
                when (locationStatus) {
                    LocationStatus.AVAILABLE -> MapUiIntent.LocationAvailable
                    LocationStatus.NOT_AVAILABLE -> MapUiIntent.LocationUnavailable
                    LocationStatus.RESET -> MapUiIntent.LocationUnavailable
                }
            )
        }
    }

    /**
     * MapObjectTapListener returns whether the tap was handled, and that result comes from
     * onRouteMarkerTapped.
     */
    private val tapListener = MapObjectTapListener { mapObject, _ ->
        onRouteMarkerTapped(mapObject)
    }

    /**
     * Holds the placemarks currently shown so the next route update can remove them before adding
     * new ones.
     */
    private val routeMarkers = ArrayList<MapObject>()

    /**
     * Delegates.notNull throws if this is read before the mapView setter assigns it.
     */
    private var routePathColor: Int by Delegates.notNull()

    private var routePathWidth: Float by Delegates.notNull()

    // Sets up the map and its subscriptions each time a different view is assigned.
    private var mapView: MapView by object : ReadWriteProperty<Any?, MapView> {
        // Starts as null, so the getter throws until render has assigned a view.
        private var current: MapView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): MapView =
            current ?: throw IllegalStateException(
                "Property ${property.name} should be initialized before get."
            )

        override fun setValue(thisRef: Any?, property: KProperty<*>, new: MapView) {
        // The inequality check makes reassigning the same view a no-op, so the subscriptions and
        // the router are not created twice.
        if (current != new) {
            current = new
            // clear() drops any objects that are already on the map before markers are drawn into
            // it.
            mapObjectCollection = new.map.mapObjects.apply { clear() }
            routePathColor = ContextCompat.getColor(new.context, ButtonType.routePath)
            routePathWidth = new.resources.getDimensionPixelOffset(ContentRating2Render.routePathWidth)
                .toFloat()
            userLocationIconProvider = ImageProvider.fromResource(
                new.context,
                DlcInfoView.userLocation
            )

            // TransportFactory is initialized with the context before getInstance is used to
            // create the router.
            TransportFactory.initialize(new.context)
            pedestrianRouter =
                TransportFactory.getInstance().createPedestrianRouter()


            // The layer starts visible; the first status update from locationListener then sets
            // its visibility.
            userLocationLayer = MapKitFactory.getInstance().createUserLocationLayer(
                new.mapWindow
            ).apply {
                setObjectListener(userLocationListener)
                isVisible = true
            }

            locationManager = MapKitFactory.getInstance().createLocationManager()
                .apply {
                    // Status updates from this subscription reach locationListener, which turns
                    // them into intents.
                    subscribeForLocationUpdates(
                        0.0,
                        300L,
                        0.0,
                        false,
                        FilteringMode.OFF,
                        locationListener
                    )
                }

            // Runs when mode changes, including the first emission, and moves the camera to the
            // current item, if there is one, at zoom 17.
            subscribeUi(
                stateFlow.distinctUntilChanged(ModeChangeCheck)
            ) {
                // In Gallery mode the map ignores gestures.
                new.isNoninteractive = it.mode == AppScreen.Gallery

                it.routeItems.firstOrNull {
                    listItem -> listItem is RouteItem.CurrentRouteItem
                }?.let { routeItem ->
                    new.map.move(
                        CameraPosition(
                            Point(routeItem.latitude, routeItem.longitude),
                            17f, 0.0f, 0.0f
                        )
                    )
                }

            }

            // Redraws when the route list changes; an empty list is filtered out, so the old
            // markers stay on the map.
            subscribeUi(
                stateFlow.distinctUntilChanged(RouteItemsChangeCheck).filter { it.routeItems.isNotEmpty() }
            ) {

                // runCatching swallows any exception from remove, so the loop goes on and the list
                // is still cleared.
                routeMarkers.forEach {
                    runCatching {
                        mapObjectCollection.remove(it)
                    }
                }
                routeMarkers.clear()

                // Each item keeps its original index, which becomes its marker label as index + 1.
                it.routeItems.mapIndexed { index, routeItem ->
                    Triple(
                        index,
                        routeItem,
                        Point(
                            routeItem.latitude,
                            routeItem.longitude
                        )
                    )
                }.sortedWith { o1, o2 ->
                    // The current item is always placed last.
                    val order1 = if (o1.second is RouteItem.CurrentRouteItem) {
                        // Example: for [Played, Current, Unplayed] the keys are 0, MAX and 2, so
                        // the order becomes Played(label 1), Unplayed(label 3), Current(label 2),
                        // and waypoints follow that order; two current items compare equal and
                        // keep their input order.
                        Int.MAX_VALUE
                    } else o1.first

                    val order2 = if (o2.second is RouteItem.CurrentRouteItem) {
                        Int.MAX_VALUE
                    } else o2.first

                    order1 compareTo order2
                }.map{ (i, routeItem, point) ->
                    addRouteMarker(
                        new,
                        routeItem, point,
                        i
                    )

                    // When the current marker is added, the camera is centered on it at zoom 17.
                    if (routeItem is RouteItem.CurrentRouteItem) {
                        new.map.move(
                            CameraPosition(
                                point,
                                17f, 0.0f, 0.0f
                            )
                        )
                    }

                    // Each sorted item becomes a waypoint, so the route ends at the current item.
                    RequestPoint(
                        point,
                        RequestPointType.WAYPOINT, null, null
                    )
                }.also { requestPoints ->
                    if (requestPoints.size < 2 || !it.showRoute) {
                        return@subscribeUi
                    }
                    // Suspends for 500 ms before any route request is sent.
                    delay(500L)
                }.windowed(25, 24, true).filter {
                    // Routes are requested in overlapping chunks of at most 25 waypoints.
                    it.size > 1
                }.forEach {
                    // One drawer per chunk. Example: 50 waypoints give chunks 0–24, 24–48 and
                    // 48–49, which share end points so the polylines join; with 49 waypoints the
                    // last chunk is the single point 48 and is filtered out.
                    val drawer = RouteDrawer()
                    // The drawer is added before the request is sent, so a callback that calls
                    // remove always finds it in the list.
                    routeListeners.add(drawer)
                    drawer.session = pedestrianRouter.requestRoutes(it, TimeOptions(), drawer)
                }
            }

            // Restarts the map view on the first emission and whenever isLocationAvailable flips.
            subscribeUi(stateFlow.distinctUntilChangedBy(ShowRouteFilter)) {
                new.onStop()
                new.onStart()
            }
        }
        }
    }

    /**
     * Called on each render; the mapView setter ignores a view it already holds.
     */
    override fun render(view: MainScreenBinding) {
        mapView = view.mapView
    }

    /**
     * Reads mapView, which throws if render has not run yet.
     */
    override fun onStart(owner: LifecycleOwner) {
        mapView.onStart()
        MapKitFactory.getInstance().onStart()
    }


    /**
     * Stops in the reverse order of onStart: MapKit first, then the view.
     */
    override fun onStop(owner: LifecycleOwner) {
        MapKitFactory.getInstance().onStop()
        mapView.onStop()
    }

    /**
     * Picks the marker layout by route item type and sets the label in it; the when covers all
     * three subclasses.
     */
    private fun inflateMarkerView(view: View, routeItem: RouteItem, label: String): View {
        return when (routeItem) {
            is RouteItem.CurrentRouteItem -> TitleFrameBinding.inflate(
                LayoutInflater.from(view.context)
            ).apply {
                this.label.text = label
            }
            is RouteItem.PlayedRouteItem -> SubtitleFrameBinding.inflate(
                LayoutInflater.from(view.context)
            ).apply {
                this.label.text = label
            }
            is RouteItem.UnplayedRouteItem -> CaptionFrameBinding.inflate(
                LayoutInflater.from(view.context)
            ).apply {
                this.label.text = label
            }
        }.root
    }

    /**
     * userData stores the route item so that a tap can find it again, and the marker is tracked in
     * routeMarkers so it can be removed later.
     */
    private fun addRouteMarker(view: MapView, routeItem: RouteItem, position: Point, index: Int) {
        mapObjectCollection.addPlacemark(
            position,
            ViewProvider(inflateMarkerView(view, routeItem, (index + 1).toString()))
        ).also {
            it.userData = routeItem
            it.addTapListener(tapListener)
            routeMarkers.add(it)
        }
    }

    /**
     * A tap is consumed and posted as RouteSelected only if userData holds a RouteItem; otherwise
     * it is left unhandled.
     */
    private fun onRouteMarkerTapped(mapObject: MapObject): Boolean {
        return when (val routeItem = mapObject.userData) {
            is RouteItem -> {
                postInteraction(MapUiIntent.RouteSelected(routeItem))
                true
            }
            else -> false
        }
    }

    /**
     * Returning true means the two states count as equal, so distinctUntilChanged skips the new
     * state unless mode differs.
     */
    private object ModeChangeCheck: Function2<UiState, UiState, Boolean> {
        override fun invoke(old: UiState, new: UiState): Boolean = old.mode == new.mode
    }

    /**
     * When elementsEqual returns true, the route update is skipped and the markers are not
     * redrawn.
     */
    private object RouteItemsChangeCheck: Function2<UiState, UiState, Boolean> {
        override fun invoke(old: UiState, new: UiState): Boolean =
            old.routeItems.elementsEqual(new.routeItems)
    }

    /**
     * It is used as the distinctUntilChangedBy key, so only isLocationAvailable changes get
     * through.
     */
    private object ShowRouteFilter: Function1<UiState, Boolean> {
        override fun invoke(it: UiState): Boolean = it.isLocationAvailable
    }

    /**
     * Equality is per subclass: the same coordinates in two different subclasses are not equal,
     * and the coordinates are compared with Double.compareTo.
     */
    sealed class RouteItem(open val latitude: Double, open val longitude: Double) {
        class UnplayedRouteItem(
            override val latitude: Double,
            override val longitude: Double
        ): RouteItem(latitude, longitude) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is UnplayedRouteItem) return false

                // With compareTo, NaN equals NaN while 0.0 and -0.0 differ; Double.hashCode treats
                // these cases the same way, so equals and hashCode agree.
                if (latitude.compareTo(other.latitude) != 0) return false
                if (longitude.compareTo(other.longitude) != 0) return false

                return true
            }

            override fun hashCode(): Int {
                // The hash combines latitude and longitude with the usual multiplier of 31.
                var result = latitude.hashCode()
                result = 31 * result + longitude.hashCode()
                return result
            }

            override fun toString(): String {
                return "Unplayed(latitude=$latitude, longitude=$longitude)"
            }
        }
        class CurrentRouteItem(
            override val latitude: Double,
            override val longitude: Double
        ): RouteItem(latitude, longitude) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is CurrentRouteItem) return false

                if (latitude.compareTo(other.latitude) != 0) return false
                if (longitude.compareTo(other.longitude) != 0) return false

                return true
            }

            override fun hashCode(): Int {
                var result = latitude.hashCode()
                result = 31 * result + longitude.hashCode()
                return result
            }

            override fun toString(): String {
                return "Current(latitude=$latitude, longitude=$longitude)"
            }
        }
        class PlayedRouteItem(
            override val latitude: Double,
            override val longitude: Double
        ): RouteItem(latitude, longitude) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is PlayedRouteItem) return false

                if (latitude.compareTo(other.latitude) != 0) return false
                if (longitude.compareTo(other.longitude) != 0) return false

                return true
            }

            override fun hashCode(): Int {
                var result = latitude.hashCode()
                result = 31 * result + longitude.hashCode()
                return result
            }

            override fun toString(): String {
                return "Played(latitude=$latitude, longitude=$longitude)"
            }
        }
    }

    private companion object
}
