/*
 * Turns typed event parameters and a raw string map into one read-only Map<String, String> of
 * analytics event params. The class constructor collects every non-null typed slot, adds the raw
 * entries whose value is not null, and keys each by its NameValue name; every Map call then reads
 * that single map. The Java-facing constructor turns a null raw map into an empty one before
 * delegating. The top-level EventParams functions only rename arguments and forward to the primary
 * constructor, so actionGroup, filterName, bannerName, touchPoint, promoLabel and raw params can
 * be set only through the class constructors. When both spellings are given, value wins over
 * eventValue, productId over productID, and buttonLocation over screenMode.
 */
package analytics

import analytics2.ActionGroup
import analytics2.BannerName
import analytics2.ButtonLocation
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventContentParam
import analytics2.EventContextParam
import analytics2.EventLabel
import analytics2.EventValueParam
import analytics2.FilterNameParam
import analytics2.ProductIdParam
import analytics2.ProductNameParam
import analytics2.PromoLabelParam
import analytics2.ScreenRoute
import analytics2.TouchPoint
import app.header.NameValue
import app.header.toNameValue

/**
 * Implements Map by delegation, so an instance can go wherever string params are expected; its
 * contents are fixed once init has run.
 */
class EventParams(
    screenRoute: ScreenRoute? = null,
    actionGroup: ActionGroup? = null,
    eventCategory: EventCategoryParam? = null,
    eventAction: EventAction? = null,
    eventLabel: EventLabel? = null,
    buttonLocation: ButtonLocation? = null,
    eventContext: EventContextParam? = null,
    productName: ProductNameParam? = null,
    productId: ProductIdParam? = null,
    eventContent: EventContentParam? = null,
    filterName: FilterNameParam? = null,
    eventValue: EventValueParam? = null,
    bannerName: BannerName? = null,
    touchPoint: TouchPoint? = null,
    promoLabel: PromoLabelParam? = null,
    params: Map<String, String?> = mapOf(),
) : Map<String, String> {
    /**
     * Holds no null values, because init drops null typed slots and null raw values.
     */
    private val params: Map<String, String>

    init {
        // union returns a set, so an identical NameValue given twice is kept once. associate then
        // keeps the last pair for each key, so a raw entry whose key equals a typed slot's name
        // replaces that slot's value. For example, raw mapOf("a" to "1", "b" to null) adds only
        // a=1.
        this.params = listOf(
            screenRoute,
            actionGroup,
            eventCategory,
            eventAction,
            eventLabel,
            buttonLocation,
            eventContext,
            productName,
            productId,
            eventContent,
            filterName,
            eventValue,
            bannerName,
            touchPoint,
            promoLabel
        ).filterNotNull().union(
            params.mapNotNull { (key, value) -> value?.let { (key to it).toNameValue() } }
        ).associate(NameValue::toPair)
    }

    /**
     * The form that Java events call: every slot given, then the bits of the slots left at their
     * defaults and an unused marker. Every default is null but that of params, an empty map.
     */
    constructor(
        screenRoute: ScreenRoute?,
        actionGroup: ActionGroup?,
        eventCategory: EventCategoryParam?,
        eventAction: EventAction?,
        eventLabel: EventLabel?,
        buttonLocation: ButtonLocation?,
        eventContext: EventContextParam?,
        productName: ProductNameParam?,
        productId: ProductIdParam?,
        eventContent: EventContentParam?,
        filterName: FilterNameParam?,
        eventValue: EventValueParam?,
        bannerName: BannerName?,
        touchPoint: TouchPoint?,
        promoLabel: PromoLabelParam?,
        params: Map<String, String?>?,
        defaults: Int,
        marker: Any?,
    ) : this(
        screenRoute, actionGroup, eventCategory, eventAction, eventLabel, buttonLocation,
        eventContext, productName, productId, eventContent, filterName, eventValue, bannerName,
        touchPoint, promoLabel, params ?: mapOf(),
    )

    /**
     * Since no value is null, this is true exactly when get returns a non-null value.
     */
    override fun containsKey(key: String): Boolean {
        return params.containsKey(key)
    }

    override fun containsValue(value: String): Boolean {
        return params.containsValue(value)
    }

    /**
     * Returns null only when the key is absent.
     */
    override fun get(key: String): String? {
        return params[key]
    }

    override fun isEmpty(): Boolean {
        return params.isEmpty()
    }

    override val size: Int
        get() = params.size
    /**
     * Iterates in insertion order: typed slots in constructor order, then raw entries, because the
     * map built by associate keeps that order.
     */
    override val entries: Set<Map.Entry<String, String>>
        get() = params.entries
    override val keys: Set<String>
        get() = params.keys
    override val values: Collection<String>
        get() = params.values

}

/**
 * The venue and person-events screens' names: route, category, action, label, ...; productID,
 * eventValue and screenMode are their other spellings of productId, value and buttonLocation.
 */
fun EventParams(
    route: ScreenRoute?,
    category: EventCategoryParam? = null,
    action: EventAction? = null,
    label: EventLabel? = null,
    buttonLocation: ButtonLocation? = null,
    context: EventContextParam? = null,
    productName: ProductNameParam? = null,
    productId: ProductIdParam? = null,
    content: EventContentParam? = null,
    value: EventValueParam? = null,
    productID: ProductIdParam? = null,
    eventValue: EventValueParam? = null,
    screenMode: ButtonLocation? = null,
) = EventParams(
    screenRoute = route,
    eventCategory = category,
    eventAction = action,
    eventLabel = label,
    buttonLocation = buttonLocation ?: screenMode,
    eventContext = context,
    productName = productName,
    productId = productId ?: productID,
    eventContent = content,
    eventValue = value ?: eventValue,
)

/** The venue events list's names: screenRoute with category, action, label, ... */
fun EventParams(
    screenRoute: ScreenRoute?,
    category: EventCategoryParam?,
    action: EventAction? = null,
    label: EventLabel? = null,
    buttonLocation: ButtonLocation? = null,
    context: EventContextParam? = null,
    productName: ProductNameParam? = null,
    productId: ProductIdParam? = null,
    content: EventContentParam? = null,
    value: EventValueParam? = null,
) = EventParams(route = screenRoute, category, action, label, buttonLocation, context, productName, productId, content, value)

/** The person page's names: categoryParam, actionAnalytics, contextEventParam, ... */
fun EventParams(
    screenRoute: ScreenRoute?,
    categoryParam: EventCategoryParam?,
    actionAnalytics: EventAction? = null,
    eventLabel: EventLabel? = null,
    buttonLocation: ButtonLocation? = null,
    contextEventParam: EventContextParam? = null,
    contentParam: EventContentParam? = null,
    productNameParam: ProductNameParam? = null,
    productIdParam: ProductIdParam? = null,
    value: EventValueParam? = null,
) = EventParams(route = screenRoute, categoryParam, actionAnalytics, eventLabel, buttonLocation, contextEventParam, productNameParam, productIdParam, contentParam, value)
