package services

import androidx.annotation.StringRes

/** A row of the services list (ServicesView): a section's title, the events and venues, the event-code card. */
interface ListItem

/** The list's row type under the name the design's delegates (app.ui2) give it. */
typealias TypographyTextMeasureUnit = ListItem

/** A line of text: a section's title or the empty list's message. */
data class TextItem(@StringRes val textRes: Int) : ListItem

/** A section's title, spaced as the first row (app.ui.decoration.SpacingItemDecoration). */
typealias SectionHeader = TextItem

/** The "add by event code" card, which opens the event-code entry. */
object EventCodeItem : ListItem
