/*
 * Turns a JSON array of event objects into a single ticket-purchase event by parsing every element
 * and keeping only the last one. That last element is then rejected unless its event, action and
 * label match fixed values. Equality, hashing and the string form are written by hand over all
 * seven fields, including the private ones.
 */
package app.webevent

import org.json.JSONArray

class BuyTicketsWebEvent(
    val event: String,
    private val eventCategory: String,
    val eventAction: String,
    val eventLabel: String,
    private val eventValue: String,
    private val eventContent: String,
    private val productId: String,
) : WebEvent {

    companion object {

        // Parses an array of events and accepts only a confirmed ticket purchase as the last one
        fun parse(value: String): BuyTicketsWebEvent {

            // The with block lets length() and getJSONObject() resolve against the array, and
            // malformed text throws JSONException already at construction.
            with(JSONArray(value)) {

                // Every element is built before last() is taken, so a missing key in an earlier
                // element still throws, and an empty array makes last() throw
                // NoSuchElementException.
                return (0 until length())
                    .map { this.getJSONObject(it) }
                    .map {
                        BuyTicketsWebEvent(
                            it.getString("event"),
                            it.getString("eventCategory"),
                            it.getString("eventAction"),
                            it.getString("eventLabel"),
                            it.getString("eventValue"),
                            it.getString("eventContent"),
                            it.getString("productId"),
                        )
                    }
                    .last().also {
                        // Each require throws IllegalArgumentException on a mismatch, and these
                        // checks apply only to the last element, never the earlier ones.
                        require(it.event == "mtsPurch")
                        require(it.eventAction == "confirmed")
                        require(it.eventLabel == "pokupka_bileta")
                    }

            }

        }

    }

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is BuyTicketsWebEvent) return false

        if (event != other.event) return false
        if (eventCategory != other.eventCategory) return false
        if (eventAction != other.eventAction) return false
        if (eventLabel != other.eventLabel) return false
        if (eventValue != other.eventValue) return false
        if (eventContent != other.eventContent) return false
        if (productId != other.productId) return false
        return true

    }

    /**
     * Folds the fields in declaration order with multiplier 31; for example, hashes 1 and 2 for
     * the first two fields give 31*1+2 = 33 before the next field is added.
     */
    override fun hashCode(): Int {
        var result = event.hashCode()
        result = 31 * result + eventCategory.hashCode()
        result = 31 * result + eventAction.hashCode()
        result = 31 * result + eventLabel.hashCode()
        result = 31 * result + eventValue.hashCode()
        result = 31 * result + eventContent.hashCode()
        result = 31 * result + productId.hashCode()
        return result
    }

    override fun toString(): String =
        "BuyTicketsWebEvent(" +
            "event=$event, " +
            "eventCategory=$eventCategory, " +
            "eventAction=$eventAction, " +
            "eventLabel=$eventLabel, " +
            "eventValue=$eventValue, " +
            "eventContent=$eventContent, " +
            "productId=$productId" +
            ")"

}
