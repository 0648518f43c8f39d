/*
 * Builds the parameter keyed currentTariff, passing the given value to BaseParam unchanged.
 */
package analytics2

class CurrentTariff(value: String) : BaseParam("currentTariff", value)
