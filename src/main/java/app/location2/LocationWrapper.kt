/*
 * Location fix snapshot with capture timestamp; unset numeric fields hold their type's MIN_VALUE
 * marker, while hdop, pdop and satellites remain mutable.
 */
package app.location2

import android.location.Location

data class LocationWrapper(
    val timestamp: Long,
    val origin: Location? = null,
    val originTime: Long = Long.MIN_VALUE,
    val latitude: Double = Double.MIN_VALUE,
    val longitude: Double = Double.MIN_VALUE,
    val accuracy: Float = Float.MIN_VALUE,
    var hdop: Float = Float.MIN_VALUE,
    var pdop: Float = Float.MIN_VALUE,
    var satellites: Int = Int.MIN_VALUE
)
