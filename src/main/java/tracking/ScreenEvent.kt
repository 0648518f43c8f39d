package tracking

/** The welcome presenter's name for the screen-view events (ScreenEvent5 and its companion's names). */
typealias ScreenEvent = app.events2.ScreenEvent5
