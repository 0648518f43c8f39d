/*
 * Reports region; the empty companion lets companion extensions be declared elsewhere.
 */
package analytics2

class RegionParam(value: String) : BaseParam("region", value) {

    companion object
}
