/*
 * Wraps a possibly null Location, keeping the caller's timestamp; a null receiver makes every
 * copied field fall back to its MIN_VALUE marker.
 */
package app.location2

import android.location.Location

/**
 * Float.MIN_VALUE and Double.MIN_VALUE are the smallest positive values, not negative ones, so
 * unset checks must compare for equality.
 */
fun Location?.toLocationWrapper(timestamp: Long) =
                LocationWrapper(
                timestamp = timestamp,
                origin = this,
                originTime = this?.time ?: Long.MIN_VALUE,
                latitude = this?.latitude ?: Double.MIN_VALUE,
                longitude = this?.longitude ?: Double.MIN_VALUE,
                accuracy = this?.accuracy ?: Float.MIN_VALUE
)
