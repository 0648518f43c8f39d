package tickets

import app.content.Ticket
import orders.Route2

// The order's fields under the names the tickets screen reads them by; Route2 holds them under
// its own getters (see orders.OrderGqlModel: city is the order's number, points its tickets,
// isArchived the event's archive flag, isPaid the event-moved flag).
internal val Route2.number: String get() = city
internal val Route2.tickets: List<Ticket> get() = points
internal val Route2.isFinished: Boolean get() = isArchived
internal val Route2.isEventMoved: Boolean get() = isPaid
