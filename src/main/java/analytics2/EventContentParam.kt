package analytics2

/**
 * Open and internal, so content values may be subclassed within this module.
 */
internal open class EventContentParam(value: String) : BaseParam("eventContent", value)
