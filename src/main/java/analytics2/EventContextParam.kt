package analytics2

// eventContext
class EventContextParam(value: String): BaseParam("eventContext", value)
