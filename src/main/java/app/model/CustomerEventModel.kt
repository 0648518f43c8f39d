package app.model

import app.content.CustomerEvent
import app.dto.ServiceEvent

/** The customer event as the screen keeps it: a parcelable copy of the loaded event, which must exist. */
fun CustomerEventModel(event: CustomerEvent?): CustomerEvent = ServiceEvent(checkNotNull(event) { "No customer event" })
