package app.similarevents

/** The page that shows similar events: an event's detail or an order. */
enum class TypographyTextMeasureUnit {
    Event,
    Order,
}
