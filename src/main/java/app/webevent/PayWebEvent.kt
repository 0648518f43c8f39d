/*
 * Builds a payment event from one JSON object with sixteen fields, fifteen of them required
 * strings and eventValue optional. Only eventValue, eventContent and eventContext are readable
 * from outside. The others exist only to take part in equality, hashing and the string form. parse
 * is the entry point from raw text, while the internal constructor lets code in the same module
 * build instances directly, including with a null eventValue.
 */
package app.webevent

import org.json.JSONObject

class PayWebEvent internal constructor(
    private val event: String,
    private val eventCategory: String,
    private val eventAction: String,
    private val eventLabel: String,
    val eventValue: String?,
    val eventContent: String,
    val eventContext: String,
    private val buttonLocation: String,
    private val filterName: String,
    private val actionGroup: String,
    private val productName: String,
    private val touchPoint: String,
    private val bannerName: String,
    private val bannerId: String,
    private val paymentType: String,
    private val eventProductPromoLabel: String
) : WebEvent {

    companion object {

        /**
         * No value is checked beyond its presence, so any absent required key or malformed JSON
         * throws JSONException and no partial event is returned.
         */
        fun parse(value: String): PayWebEvent =
            JSONObject(value).let {
                PayWebEvent(
                    it.getString("event"),
                    it.getString("eventCategory"),
                    it.getString("eventAction"),
                    it.getString("eventLabel"),
                    it.optString("eventValue", ""),
                    it.getString("eventContent"),
                    it.getString("eventContext"),
                    it.getString("buttonLocation"),
                    it.getString("filterName"),
                    it.getString("actionGroup"),
                    it.getString("productName"),
                    it.getString("touchPoint"),
                    it.getString("bannerName"),
                    it.getString("bannerId"),
                    it.getString("paymentType"),
                    it.getString("eventProductPromoLabel")
                )
            }

    }

    /**
     * Compares all sixteen fields, including the private ones, so two events that differ only in,
     * say, bannerId are unequal even though callers cannot read that field.
     */
    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is PayWebEvent) return false

        if (event != other.event) return false
        if (eventCategory != other.eventCategory) return false
        if (eventAction != other.eventAction) return false
        if (eventLabel != other.eventLabel) return false
        // The != here is null-safe, so two events whose eventValue is null on both sides still
        // count as equal.
        if (eventValue != other.eventValue) return false
        if (eventContent != other.eventContent) return false
        if (eventContext != other.eventContext) return false
        if (buttonLocation != other.buttonLocation) return false
        if (filterName != other.filterName) return false
        if (actionGroup != other.actionGroup) return false
        if (productName != other.productName) return false
        if (touchPoint != other.touchPoint) return false
        if (bannerName != other.bannerName) return false
        if (bannerId != other.bannerId) return false
        if (paymentType != other.paymentType) return false
        if (eventProductPromoLabel != other.eventProductPromoLabel) return false

        return true

    }

    /**
     * Uses the same fields as equals in declaration order, each step multiplying by 31, which
     * keeps equal events at equal hashes.
     */
    override fun hashCode(): Int {
        var result = event.hashCode()
        result = 31 * result + eventCategory.hashCode()
        result = 31 * result + eventAction.hashCode()
        result = 31 * result + eventLabel.hashCode()
        // eventValue is the only nullable field, so a null value contributes 0 instead of calling
        // hashCode on null.
        result = 31 * result + (eventValue?.hashCode() ?: 0)
        result = 31 * result + eventContent.hashCode()
        result = 31 * result + eventContext.hashCode()
        result = 31 * result + buttonLocation.hashCode()
        result = 31 * result + filterName.hashCode()
        result = 31 * result + actionGroup.hashCode()
        result = 31 * result + productName.hashCode()
        result = 31 * result + touchPoint.hashCode()
        result = 31 * result + bannerName.hashCode()
        result = 31 * result + bannerId.hashCode()
        result = 31 * result + paymentType.hashCode()
        result = 31 * result + eventProductPromoLabel.hashCode()
        return result
    }

    /**
     * Prints the private fields as well, so the full payload shows up wherever this string is
     * logged.
     */
    override fun toString(): String =
        "PayWebEvent(" +
            "event=$event, " +
            "eventCategory=$eventCategory, " +
            "eventAction=$eventAction, " +
            "eventLabel=$eventLabel, " +
            "eventValue=$eventValue, " +
            "eventContent=$eventContent, " +
            "eventContext=$eventContext, " +
            "buttonLocation=$buttonLocation, " +
            "filterName=$filterName, " +
            "actionGroup=$actionGroup, " +
            "productName=$productName, " +
            "touchPoint=$touchPoint, " +
            "bannerName=$bannerName, " +
            "bannerId=$bannerId, " +
            "paymentType=$paymentType, " +
            "eventProductPromoLabel=$eventProductPromoLabel" +
            ")"

}
