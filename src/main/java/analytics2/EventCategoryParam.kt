/*
 * Lists the eventCategory values used by analytics events as shared singleton parameters, each
 * reporting the name eventCategory and its own fixed value. The class stays open with a public
 * constructor, so other categories can be built from any string alongside these predefined
 * objects.
 */
package analytics2

/**
 * Any string, including an empty one, is passed through unchanged as the value; nothing here
 * checks it against the predefined set.
 */
open class EventCategoryParam(ecValue: String): BaseParam("eventCategory", ecValue) {
    /**
     * Predefined categories are internal, visible only within this module.
     */
    internal data object Onboarding: EventCategoryParam("onboarding")
    internal data object OnlineTour: EventCategoryParam("onlain_ekskursii")
    internal data object Ar: EventCategoryParam("ar_afisha")
    /**
     * EventReview and ContentRating carry the same value, so they report identically, yet as
     * separate data objects they compare unequal.
     */
    internal data object EventReview: EventCategoryParam("ocenka_sobytiya")
    internal data object SplitTests: EventCategoryParam("split_tests")
    internal data object Afisha: EventCategoryParam("afisha")
    internal data object AppRating: EventCategoryParam("ocenka_prilozheniya")
    internal data object ContentRating: EventCategoryParam("ocenka_sobytiya")
    internal data object FeedDetail: EventCategoryParam("podborka")
    internal data object Auth: EventCategoryParam("avtorizaciya")
    internal data object Banner: EventCategoryParam("banner")
    internal data object Category: EventCategoryParam("kategoriya")
    internal data object City: EventCategoryParam("vybor_goroda")
    internal data object Cross: EventCategoryParam("kross_elementy")
    internal data object Date2: EventCategoryParam("data")
    internal data object DocumentsViewer: EventCategoryParam("bilety_i_dokumenty")
    internal data object Event: EventCategoryParam("kartochka_sobytiya")
    internal data object Events: EventCategoryParam("servisy")
    internal data object KartochkaDlc: EventCategoryParam("kartochka_dlc")
    internal data object Search2: EventCategoryParam("poisk")
    internal data object Filter2: EventCategoryParam("filters")
    internal data object Genre: EventCategoryParam("zhanry")
    internal data object MyOrders: EventCategoryParam("moi_zakazy")

    internal data object Online: EventCategoryParam("online")
    internal data object Person: EventCategoryParam("persona")
    internal data object PleerDlc: EventCategoryParam("pleer_dlc")
    internal data object ProductCard: EventCategoryParam("product_card")
    internal data object Sort: EventCategoryParam("sortirovka")
    internal data object Tnps: EventCategoryParam("tnps")
    internal data object Venue: EventCategoryParam("ploschadka")
    internal data object Wishlist: EventCategoryParam("izbrannoe")
    internal data object TicketRefund: EventCategoryParam("vozvrat_zakaza")
}
