package app.content

/** The sale status of an event, from the schema's SaleStatus. */
enum class EventStatus {
    TicketsOnSale, TicketsPreSale, SoonSale, Unknown
}
