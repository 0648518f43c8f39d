package analytics2

/**
 * Open, so content values may be subclassed.
 */
open class EventContentParam(value: String) : BaseParam("eventContent", value)
