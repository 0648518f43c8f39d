/*
 * A callback that receives a boolean each time availability changes.
 */
package support

interface AvailabilityListener {

    fun onAvailabilityChanged(isAvailable: Boolean)
}
