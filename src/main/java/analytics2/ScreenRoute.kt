package analytics2

/**
 * Типобезопасный декларативный список экранов приложения для аналитики.
 *
 * Все пути соответствуют логическим "адресам" экранов (например: "/afisha/persona/...").
 *
 * Можно создавать экземпляры специальных маршрутов через конструктор с параметрами (название + id).
 * Дополнительно можно использовать UrlRoute для произвольных путей.
 */
sealed class ScreenRoute(value: String
) : BaseParam(
    paramName = "screenName",
    paramValue = value,
) {
    // Список всех основных экранов приложения с их путями
    object ProfileRoute : ScreenRoute(value = "/profil")
    object MyOrdersRoute : ScreenRoute(value = "/moi_zakazy")
    object Onboarding1Route : ScreenRoute(value = "/onboarding_1")
    object Onboarding2Route : ScreenRoute(value = "/onboarding_2")
    object Onboarding3Route : ScreenRoute(value = "/onboarding_3")
    object Onboarding4Route : ScreenRoute(value = "/onboarding_4")
    object AboutAppRoute : ScreenRoute(value = "/profil/o_prilozhenii")
    object AuthRoute : ScreenRoute(value = "/avtorizaciya")
    object TicketsDocumentsRoute : ScreenRoute(value = "/moi_bilety/moi_bilety/kartochka_sobytiya/bilety/bilety_i_dokumenty")
    object AnnouncementRoute : ScreenRoute(value = "/afisha/product_card/announcement")
    object GalleryRoute : ScreenRoute(value = "/afisha/product_card/galereya")
    object ScheduleRoute : ScreenRoute(value = "/afisha/product_card/raspisanie")
    object AfishaRoute : ScreenRoute(value = "/afisha")
    object ProductCardRoute : ScreenRoute(value = "/afisha/product_card")
    object FiltersRoute : ScreenRoute(value = "/afisha/filtry")
    object PersonsRoute : ScreenRoute(value = "/afisha/personi")
    object AppFeaturesRoute : ScreenRoute(value = "/profil/vozmozhnosti_prilozheniya")
    /**
     * Shares the slug "/afisha/product_card" with ProductCardRoute, so the two report identical
     * page info.
     */
    object ProductCardDefaultRoute : ScreenRoute(value = "/afisha/product_card")
    object SearchRoute : ScreenRoute(value = "/afisha/poisk")
    /**
     * Shares the slug "/afisha/poisk" with SearchRoute.
     */
    object SearchAltRoute : ScreenRoute(value = "/afisha/poisk")
    object ProfileServicesRoute : ScreenRoute(value = "/profil/servisy")
    object MyTicketsRoute : ScreenRoute(value = "/moi_bilety/moi_bilety")
    object TicketRefundRoute : ScreenRoute(value = "/profil/moi_bilety/kartochka_sobytiya/bilety/vozvrat_zakaza")
    object PlayerDlcRoute : ScreenRoute(value = "/pleer_dlc")
    object FavoritesRoute : ScreenRoute(value = "/profil/izbrannoe")
    object OnlineRoute : ScreenRoute(value = "/onlain")
    object ArAfishaRoute : ScreenRoute(value = "/servisy/ar_afisha")
    object CitySelectRoute : ScreenRoute(value = "/afisha/vybor_goroda")

    /**
     * Маршрут для страницы подборки.
     * slug будет равен "/afisha/kollekciya/{collectionId}".
     */
    class CollectionRoute(
        collectionId: String
    ) : ScreenRoute("/afisha/kollekciya/$collectionId")

    /**
     * Маршрут для страницы экскурсии.
     * slug будет равен "/onlain/onlain_ekskursii/{dlcId}".
     */
    class ExcursionRoute(
        private val dlcId: String
    ) : ScreenRoute("/onlain/onlain_ekskursii/$dlcId")

    /**
     * Маршрут для старта экскурсии.
     * slug будет равен "/onlain/onlain_ekskursii/{dlcId}/nachat".
     */
    class ExcursionStartRoute(
        private val dlcId: String
    ) : ScreenRoute("/onlain/onlain_ekskursii/${dlcId}/nachat")

    /**
     * Произвольный маршрут.
     * slug совпадает с переданным url.
     */
    class UrlRoute(
        private val url: String
    ) : ScreenRoute(url)

    /**
     * A null id falls back to "0", so EventCardRoute(null) gives
     * "/profil/servisy/kartochka_sobytiya/0", and every call without an id reports that same slug.
     */
    class EventCardRoute(
        id: String?
    ) : ScreenRoute("/profil/servisy/kartochka_sobytiya/${id ?: "0"}")
    /**
     * The Int id is written in decimal, e.g. PersonaRoute(42) gives "/afisha/persona/42"; a
     * negative id keeps its minus sign.
     */
    class PersonaRoute(private val personId: Int) : ScreenRoute("/afisha/persona/$personId")
    class VenueRoute(private val venueId: Int) : ScreenRoute("/afisha/ploschadka/$venueId")

    /**
     * The id is inserted without escaping, so a "/" inside it adds extra path segments to the
     * slug.
     */
    class PromoRoute(promoId: String) : ScreenRoute("/promo/$promoId")
    class RecommendationRoute(
        modelName: String
    ) : ScreenRoute("/afisha/recomendaciya/${modelName}")

    /**
     * Extends the AnnouncementRoute path, e.g. liveId "7" gives
     * "/afisha/product_card/announcement/7".
     */
    class LiveAnnouncementRoute(
        private val liveId: String
    ) : ScreenRoute("/afisha/product_card/announcement/${liveId}")

    /**
     * Sits under the EventCardRoute prefix, with the venue id appended after the "ploschadka"
     * segment.
     */
    class ProfileVenueRoute(
        venueId: String
    ) : ScreenRoute("/profil/servisy/kartochka_sobytiya/ploschadka/$venueId")

    companion object {
        /** A route of any path, as the callers that name a screen by its path build it (a [UrlRoute]). */
        operator fun invoke(value: String): ScreenRoute = UrlRoute(value)

        /** The feed home, as the feed reports it: the Afisha route. */
        val Feed: ScreenRoute get() = AfishaRoute
    }
}
