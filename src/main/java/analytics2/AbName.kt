/*
 * Builds the parameter keyed abName, passing the given value to BaseParam unchanged.
 */
package analytics2

class AbName(value: String) : BaseParam("abName", value) {
    companion object Factory
}
