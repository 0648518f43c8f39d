/*
 * Wraps an eventValue string as an analytics name-value parameter.
 */
package analytics2

class EventValueParam(value: String): BaseParam("eventValue", value)
