// Out of the build: the schedule screen's navigator definition, moved verbatim out of
// EventScheduleModule.kt (inside scope<EventScheduleFragment>, after the renderer factory) while
// EventScheduleEventHandler waits for feed's feedevent.FeedEventScreen (the buy link's page).
// Move these lines back there when FeedEventScreen builds, then delete this file.

        // One nav handler per fragment scope. It routes through the tab-level router.
        scoped<NavHandler>(named<EventScheduleFragment>()) {
            EventScheduleEventHandler(get<NavRouter>(named(NavLevel.Tab)))
        }

