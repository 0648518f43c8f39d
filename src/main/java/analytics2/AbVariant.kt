/*
 * Builds the parameter keyed abVariant, passing the given value to BaseParam unchanged.
 */
package analytics2

class AbVariant(value: String) : BaseParam("abVariant", value) {
    companion object Factory
}
